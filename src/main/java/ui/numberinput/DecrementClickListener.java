/*
 * Handles a click on the stepper's decrement button. When the stepper is enabled, it lowers the
 * shared stepper value by one step, clamps the result at the minimum, and posts the new text to
 * the field.
 */
package ui.numberinput;

import android.view.View;

import java.math.BigDecimal;

public final class DecrementClickListener
    implements View.OnClickListener
{
    public DecrementClickListener(final NumberStepper stepper)
    {
        super();

        this.stepper = stepper;
    }

    @Override
    public final void onClick(final View v)
    {
        final BigDecimal stepV = this.stepper.step;
        final BigDecimal baseV;

        if (!this.stepper.isEnabled())
        {
            return;
        }
        // The adjuster's result replaces the value first, so the step below is subtracted from
        // what the adjuster returned.
        if (this.stepper.adjuster != null)
        {
            this.stepper.value = this.stepper.adjuster.decrement(this.stepper, this.stepper.value, stepV);
        }
        baseV = this.stepper.value;
        // An empty value does not step: it jumps to minValue, and when there is no minimum nothing
        // is posted.
        if (baseV == null)
        {
            this.stepper.value = this.stepper.minValue;
            if (this.stepper.value == null)
            {
                return;
            }
        }
        else
        {
            // E.g. 1.00 minus step 0.25 at scale 2 gives 0.75; with minValue 0.80 the max lifts it
            // to 0.80.
            this.stepper.value = baseV.subtract(stepV).setScale(this.stepper.scale, this.stepper.roundingMode);
            if (this.stepper.minValue != null)
            {
                this.stepper.value = this.stepper.value.max(this.stepper.minValue);
            }
        }
        this.stepper.postText(this.stepper.textField, this.stepper.value, true);
    }

    public final NumberStepper stepper;
}
