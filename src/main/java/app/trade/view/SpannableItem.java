/*
 * Row model for StringListAdapter. It holds a label string resource, the value as Spanned text,
 * and style, which is applied as the value's text colour and starts at -1.
 */
package app.trade.view;

import android.text.SpannableString;
import android.text.Spanned;

import java.io.Serializable;

public class SpannableItem implements Serializable {
    public int labelRes;
    public Spanned text;
    public int style = -1;

    public SpannableItem() {
    }

    public SpannableItem(int labelRes) {
        this.labelRes = labelRes;
    }

    public void setText(String text) {
        // A plain String is wrapped in a SpannableString, so text always holds a Spanned.
        this.text = new SpannableString(text);
    }
}
