/*
 * Runnable that sets the stepper's icon: a positive resource id is loaded and shown, while zero or
 * less hides the icon and leaves the old image in place.
 */
package ui.numberinput;

import android.view.View;

public final class UpdateIconTask
    implements Runnable
{
    public UpdateIconTask(final NumberStepper stepper, final int iconRes)
    {
        super();
        
        this.stepper = stepper;
        this.iconRes = iconRes;

        return;
    }

    @Override
    public final void run()
    {
        if (this.iconRes > 0)
        {
            this.stepper.iconView.setImageResource(this.iconRes);
        }
        this.stepper.iconView.setVisibility((this.iconRes > 0) ? View.VISIBLE : View.GONE);

        return;
    }

    public final NumberStepper stepper;

    public final int iconRes;
}
