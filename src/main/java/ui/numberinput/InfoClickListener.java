/*
 * Shows the stepper's info tooltip when the info icon, to which NumberStepper's constructor
 * attaches this listener, is clicked.
 */
package ui.numberinput;

import android.view.View;

public final class InfoClickListener
    implements View.OnClickListener
{
    public InfoClickListener(final NumberStepper stepper)
    {
        super();

        this.stepper = stepper;
    }

    @Override
    public final void onClick(final View v)
    {
        this.stepper.infoHelper.show();

        return;
    }

    public final NumberStepper stepper;
}
