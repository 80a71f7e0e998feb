/*
 * Adapts a Runnable to View.OnClickListener for RepeatClickListener. Each click runs the action
 * and ignores the clicked view.
 */
package ui.keypad;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.run();
    }
}
