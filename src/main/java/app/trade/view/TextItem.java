/*
 * Serializable holder for one detail row: a title resource id, a text colour that ItemAdapter
 * applies (default -1), and spanned text that setText wraps from a plain string.
 */
package app.trade.view;

import android.text.SpannableString;
import android.text.Spanned;

import java.io.Serializable;

public class TextItem implements Serializable {
    public int titleRes;
    public int alignment = -1;
    public Spanned text;

    public TextItem() {
    }

    public TextItem(int titleId) {
        titleRes = titleId;
    }

    public void setText(String str) {
        text = new SpannableString(str);
    }
}
