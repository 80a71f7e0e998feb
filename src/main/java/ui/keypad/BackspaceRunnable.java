/*
 * Removes the last character from the keypad display, leaving empty text when one character or
 * none remains. It runs through a repeating touch listener, so holding the key keeps deleting.
 */
package ui.keypad;

public final class BackspaceRunnable implements Runnable {

    public final KeypadView owner;

    public BackspaceRunnable(KeypadView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;

        String text = owner.display.getText().toString();
        int length = text.length();
        owner.display.setText(length <= 1 ? "" : text.substring(0, length - 1));
    }
}
