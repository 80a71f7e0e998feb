/*
 * One row of the detail list: a label resource, a text color that stays -1 unless DetailAdapter
 * sets it, and value text that setSpanned wraps in a SpannableString.
 */
package app.trade.view;

import android.text.SpannableString;
import android.text.Spanned;

import java.io.Serializable;

public class TextCell implements Serializable {

    public int labelRes;
    public int color = -1;
    public Spanned spanned;

    public TextCell() {

    }

    public TextCell(int labelRes) {
        this.labelRes = labelRes;
    }

    public void setSpanned(String value) {
        this.spanned = new SpannableString(value);
    }
}
