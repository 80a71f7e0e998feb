package app.bulletin.heatmap;

import android.view.View;

/**
 * Holds no state, so the one INSTANCE can be set on any number of views.
 */
public final class ViewClickListener implements View.OnClickListener {
    public static final ViewClickListener INSTANCE = new ViewClickListener();

    // Consumes the click without any further action.
    @Override
    public void onClick(View view) {
        int state = BulletinHeatmapFragment.DEFAULT_STATE;
    }
}
