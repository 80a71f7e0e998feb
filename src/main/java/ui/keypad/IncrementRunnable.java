/*
 * Action for the increment button's repeat listener. Passing null makes KeypadView.increment step
 * by one unit of the configured scale.
 */
package ui.keypad;

public final class IncrementRunnable implements Runnable {

    public final KeypadView owner;

    public IncrementRunnable(KeypadView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;

        owner.increment(null);
    }
}
