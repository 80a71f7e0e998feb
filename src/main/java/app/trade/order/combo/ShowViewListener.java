/*
 * Visitor that casts each value it receives to a View and calls show on the ComboIfdOrderPanel
 * with true; a non-View value throws ClassCastException.
 */
package app.trade.order.combo;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ShowViewListener implements ValueVisitor
{
    public final ComboIfdOrderPanel panel;

    public ShowViewListener( ComboIfdOrderPanel comboIfdOrderPanel )
    {
        this.panel = comboIfdOrderPanel;
    }

    @Override
    public final void accept( Object view )
    {
        this.panel.show( (View) view, true );
    }
}
