/*
 * Holds one summary row: a number the adapter shows as a string resource id, text kept as a
 * Spanned, and a text color.
 */
package app.ui.prefs.dialog;

import android.text.SpannableString;
import android.text.Spanned;

public class ColoredText {
    public int number;
    public int color = -1;
    public Spanned text;

    public ColoredText() {
    }

    public ColoredText(int number, String text, int color) {
        this.number = number;
        this.color = color;
        this.text = new SpannableString(text);
    }

    /**
     * Leaves color at its default of -1.
     */
    public ColoredText(int number, Spanned text) {
        this.number = number;
        this.text = text;
    }
}
