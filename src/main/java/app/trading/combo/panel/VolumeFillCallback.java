package app.trading.combo.panel;

import android.view.View;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

public final class VolumeFillCallback implements ValueVisitor {
    public final OrderPanelHost panel;

    public VolumeFillCallback(OrderPanelHost orderPanelHost) {
        this.panel = orderPanelHost;
    }

    @Override // app.chart.model2.ValueVisitor
    public final void accept(Object obj) {
        OrderPanelHost orderPanelHost = this.panel;
        View view = (View) obj;
        // The visited View is not used. A null amount leaves the current volume untouched.
        BigDecimal amount = orderPanelHost.formatter.convertAmount(orderPanelHost.volumeInput.step);
        if (amount != null) {
            orderPanelHost.volumeInput.setValue(amount);
        }
    }
}
