/*
 * Runnable posted by NumberStepper.setSigned. It rebuilds the field's input type the same way as
 * ScaleInputTypeTask, from the scale and sign read when it runs.
 */
package ui.numberinput;

import app.ui.view.support.TextInputUtils;

public final class SignedInputTypeTask
    implements Runnable
{
    public SignedInputTypeTask(final NumberStepper stepper)
    {
        super();
        
        this.stepper = stepper;

        return;
    }

    @Override
    public final void run()
    {
        this.stepper.textField.setInputType(TextInputUtils.buildInputType((this.stepper.scale > 0), this.stepper.signed));

        return;
    }

    public final NumberStepper stepper;
}
