/*
 * Holds one label/value row for an info list: a label resource id, Spanned value text and a text
 * color that defaults to -1.
 */
package app.trade.view;

import android.text.SpannableString;
import android.text.Spanned;

import java.io.Serializable;

public class DisplayRow implements Serializable {
    public int labelRes;

    public int textColor = -1;

    public Spanned text;

    public void setText(String s) {
        // Plain strings are wrapped so text is always Spanned.
        this.text = new SpannableString(s);
    }

    public DisplayRow() {
    }

    public DisplayRow(int i) {
        this.labelRes = i;
    }
}
