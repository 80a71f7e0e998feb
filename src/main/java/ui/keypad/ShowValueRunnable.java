/*
 * Posted by KeypadView.updateText to render a value on the keypad display. Null becomes empty
 * text, and any other value is shown in plain form. Any error indicator on the TextView is cleared
 * first.
 */
package ui.keypad;

import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Objects;

public final class ShowValueRunnable implements Runnable {

    public final KeypadView owner;
    public final TextView display;
    public final BigDecimal amount;

    public ShowValueRunnable(KeypadView owner, TextView display, BigDecimal amount) {
        this.owner = owner;
        this.display = display;
        this.amount = amount;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;
        TextView display = this.display;
        BigDecimal amount = this.amount;
        Objects.requireNonNull(owner);
        String text;
        if (amount == null) {
            text = "";
        } else {
            int scale = owner.config.scale;
            // toPlainString keeps the value's own scale and avoids exponent form. For example,
            // 1E+3 shows as 1000.
            text = amount.toPlainString();
        }
        display.setError(null);
        display.setText(text);
    }
}
