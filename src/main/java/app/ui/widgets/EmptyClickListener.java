/*
 * Shared click listener whose onClick does nothing visible. Setting it on a view still makes that
 * view clickable.
 */
package app.ui.widgets;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        int defaultValue = IconItemView.DEFAULT_VALUE;
    }
}
