/*
 * Action for the decrement button's repeat listener. Passing null makes KeypadView.decrement step
 * by one unit of the configured scale.
 */
package ui.keypad;

public final class DecrementRunnable implements Runnable {

    public final KeypadView owner;

    public DecrementRunnable(KeypadView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        KeypadView owner = this.owner;

        owner.decrement(null);
    }
}
