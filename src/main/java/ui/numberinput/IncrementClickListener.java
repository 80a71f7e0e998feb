/*
 * Handles a click on the stepper's increment button. When the stepper is enabled, it raises the
 * shared stepper value by one step, clamps the result at the maximum, and posts the new text to
 * the field.
 */
package ui.numberinput;

import android.view.View;

import java.math.BigDecimal;

public final class IncrementClickListener
    implements View.OnClickListener
{
    public IncrementClickListener(final NumberStepper stepper)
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
        // The adjuster's result replaces the value first, so the step below is added to what the
        // adjuster returned.
        if (this.stepper.adjuster != null)
        {
            this.stepper.value = this.stepper.adjuster.increment(this.stepper, this.stepper.value, stepV);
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
            // E.g. 1.50 plus step 0.25 at scale 2 gives 1.75; with maxValue 1.60 the min cuts it
            // to 1.60.
            this.stepper.value = baseV.add(stepV).setScale(this.stepper.scale, this.stepper.roundingMode);
            if (this.stepper.maxValue != null)
            {
                this.stepper.value = this.stepper.value.min(this.stepper.maxValue);
            }
        }
        this.stepper.postText(this.stepper.textField, this.stepper.value, true);
    }

    public final NumberStepper stepper;
}
