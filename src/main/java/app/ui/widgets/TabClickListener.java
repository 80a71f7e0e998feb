/*
 * Click handler for the tabs of a TabStripView that asks the listener's fragment to select a page.
 */
package app.ui.widgets;

import android.view.View;

import app.bulletin.ViewBinder;
import app.ui.tooltip.view.LabelView;

public final class TabClickListener implements View.OnClickListener {
    public final TabStripView strip;

    public TabClickListener(TabStripView tabStripView) {
        this.strip = tabStripView;
    }

    @Override
    public final void onClick(View view) {
        TabStripView.TabListener tabListener = this.strip.listener;
        // With no listener set on the strip, taps are ignored.
        if (tabListener != null) {
            // The clicked LabelView's textSize field is used as the page number. The listener is
            // cast to ViewBinder, so any other TabListener type throws ClassCastException.
            int i = ((LabelView) view).textSize;
            ((ViewBinder) tabListener).fragment.selectPage(i, false, false);
        }
    }
}
