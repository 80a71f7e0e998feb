/*
 * Clears the keypad by passing null to KeypadView.setValue, which drops the stored value and posts
 * empty text.
 */
package ui.keypad;

public final class ClearRunnable implements Runnable {

    public final KeypadView owner;

    public ClearRunnable(KeypadView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;

        owner.setValue(null);
    }
}
