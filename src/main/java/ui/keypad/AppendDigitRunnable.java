/*
 * Appends the pressed key's tag to the keypad display text. It rejects input that would exceed the
 * configured length or number of decimal places, and it replaces a lone leading zero. KeypadView
 * attaches one instance to each digit key through a repeating touch listener.
 */
package ui.keypad;

import android.view.View;

import app.util.core.StringUtils;

import java.util.Objects;

public final class AppendDigitRunnable implements Runnable {

    public final KeypadView owner;
    public final View view;

    public AppendDigitRunnable(KeypadView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;
        View v = this.view;
        Objects.requireNonNull(owner);
        String digit = String.valueOf(v.getTag());
        String text = owner.display.getText().toString();
        String newText = text.concat(digit);

        if (newText.length() > owner.config.maxLength) return;

        int pointIndex = newText.indexOf('.');
        // Counts the digits after the point. For example, "12.345" has its point at index 2 with
        // length 6, so the precision is 3. A point at index 0 counts as 0.
        int precision = pointIndex > 0 ? (newText.length() - pointIndex - 1) : 0;
        if (precision > owner.config.scale) return;

        // "0" followed by the "00" key changes nothing, so the display never shows "000".
        if (StringUtils.equalsNullSafe(text, "0") && StringUtils.equalsNullSafe(digit, "00")) return;
        if (text.isEmpty() && StringUtils.equalsNullSafe(digit, ".")) newText = "0.";
        if (text.isEmpty() && StringUtils.equalsNullSafe(digit, "00")) newText = "0";
        // A "." key writes only when decimals are allowed and the text has no point yet. Any other
        // key always writes. Without the replacement, "0" then "5" would give "05" instead of "5".
        if (!StringUtils.equalsNullSafe(digit, ".") ||
                (owner.config.scale > 0 && !text.contains("."))) {
            //remove 0 left side
            if (StringUtils.equalsNullSafe(text, "0") && !StringUtils.equalsNullSafe(digit, "."))
                newText = digit;

            owner.display.setText(newText);
        }
    }
}
