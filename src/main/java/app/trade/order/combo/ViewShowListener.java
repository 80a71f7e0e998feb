/*
 * Shows each visited view through ComboOrderPanel.show with true. The visited object must be a
 * View, or the cast throws ClassCastException.
 */
package app.trade.order.combo;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ViewShowListener implements ValueVisitor
{
    public final ComboOrderPanel panel;

    @Override
    public void accept(Object o)
    {
        panel.show((View) o, true);
    }

    public ViewShowListener(final ComboOrderPanel panel)
    {
        this.panel = panel;
    }
}
