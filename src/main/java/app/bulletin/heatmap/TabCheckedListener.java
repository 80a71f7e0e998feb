/*
 * Reacts to a tab toggle being checked on BulletinHeatmapFragment. It records an analytics trace
 * for the chosen tab, clears the heatmap selection when the heatmap tab is chosen, refreshes the
 * fragment, and then shows either the content layout or the symbol list according to which toggle
 * was checked.
 */
package app.bulletin.heatmap;

import android.view.View;
import android.widget.CompoundButton;

import app.analytics.AnalyticsReporter;
import app.state.LifecycleEvent;
import app.ui.view.support.ViewUtils;
import app.util.core.StringUtils;

public final class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BulletinHeatmapFragment fragment;

    public TabCheckedListener(BulletinHeatmapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        BulletinHeatmapFragment fragment = this.fragment;

        // Only the check event does work; the toggle being unchecked is ignored.
        if (!checked) {
            return;
        }

        // The tabs are identified by comparing view ids with the fragment's two toggles.
        boolean heatmapTab = (button.getId() == fragment.heatmapToggle.getId());
        boolean listTab = (button.getId() == fragment.listToggle.getId());
        String name = fragment.getName();
        // The trace key joins the page name, a dot and the tab, for example name plus ".country"
        // for the heatmap tab.
        String tab = (heatmapTab ? "country" : "ranking");

        AnalyticsReporter.logTrace(StringUtils.concat3(name, ".", tab),
                                   "visible", !heatmapTab);

        AnalyticsReporter.logTrace(StringUtils.concat3(name, ".", tab),
                                   "visible", !listTab);

        // The selection is cleared before dispatchEvent, so the refresh sees no selection.
        if (heatmapTab) {
            fragment.heatmapLayout.clearSelection();
        }

        fragment.dispatchEvent(LifecycleEvent.REFRESH);

        // Each layout is visible only for its own tab; a button matching neither toggle hides
        // both.
        ViewUtils.setVisibilityIfChanged(fragment.contentLayout, heatmapTab ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibilityIfChanged(fragment.symbolList, listTab ? View.VISIBLE : View.GONE);
    }
}
