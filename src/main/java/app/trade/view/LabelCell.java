/*
 * One row of a label list: a label string resource, a text color starting at -1, and value text
 * that setSpanned wraps from a plain string into a SpannableString.
 */
package app.trade.view;

import android.text.SpannableString;
import android.text.Spanned;

import java.io.Serializable;

public class LabelCell implements Serializable {

    public int labelRes;
    public int color = -1;
    public Spanned spanned;

    public LabelCell() {

    }

    public LabelCell(int labelRes) {
        this.labelRes = labelRes;
    }

    public void setSpanned(String value) {
        this.spanned = new SpannableString(value);
    }
}
