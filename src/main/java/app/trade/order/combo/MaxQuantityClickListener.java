/*
 * Max-button visitor for ComboOcoPanel: it asks the formatter's calcPrice for a value using the
 * quantity stepper's step.
 */
package app.trade.order.combo;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

public final class MaxQuantityClickListener implements ValueVisitor
{
    public final ComboOcoPanel panel;

    public MaxQuantityClickListener( ComboOcoPanel comboOcoPanel )
    {
        this.panel = comboOcoPanel;
    }

    @Override
    public final void accept( Object view )
    {
        ComboOcoPanel target = this.panel;
        BigDecimal maxQty = target.formatter.calcPrice( target.quantityInput.step );
        // A null result leaves the quantity unchanged.
        if ( maxQty != null )
        {
            target.quantityInput.setValue( maxQty );
        }
    }
}
