/*
 * Keypad dialog result listener that keeps a reference to the stepper it was created for.
 */
package ui.numberinput;

public final class StepperCallback
    implements EditDialogFragment.ResultListener
{
    public StepperCallback(NumberStepper owner)
    {
        this.owner = owner;
    }

    //==================================================

    public final NumberStepper owner;
}
