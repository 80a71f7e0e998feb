/*
 * Runnable posted by NumberStepper.setScale. When it runs, it rebuilds the text field's input type
 * from the stepper's current scale and sign, choosing decimal input when scale is above zero.
 */
package ui.numberinput;

import app.ui.view.support.TextInputUtils;

public final class ScaleInputTypeTask
    implements Runnable
{
    public ScaleInputTypeTask(final NumberStepper stepper)
    {
        super();
        
        this.stepper = stepper;

        return;
    }

    @Override
    public final void run()
    {
        this.stepper.textField.setInputType(
            TextInputUtils.buildInputType((this.stepper.scale > 0), this.stepper.signed)
        );

        return;
    }

    public final NumberStepper stepper;
}
