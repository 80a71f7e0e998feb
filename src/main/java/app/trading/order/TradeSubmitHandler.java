/*
 * Handles a submit from the order panel, branching on trade type. For any type other than CLOSE,
 * it builds an OrderModel from the ticket's maps and settings and opens the size dialog with an
 * OrderSaveCallback. It does this only while the page is refreshable and its session is active.
 * For CLOSE it shows progress and enqueues a MarkFledgedTask on a copied ticket, listening for its
 * result.
 */
package app.trading.order;

import android.view.View;

import app.client.model.SymbolSubscription;
import app.trade.order.form.OrderModel;
import app.ui.mailsettings.screen.MailSettingsDialog;
import app.chart.model2.ValueVisitor;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

public final class TradeSubmitHandler implements ValueVisitor {
    
    public final OrderPanelFragment2 page;
    
    public TradeSubmitHandler(final OrderPanelFragment2 c) {
        page = c;
    }
    
    @Override
    public final void accept(Object obj) {
        final OrderPanelFragment2 page = this.page;
        View view = (View) obj;
        // A non-CLOSE submit made while the page is inactive is dropped; CLOSE skips that check.
        if (((OrderTicket) page.getModel()).tradeType != TradeType.CLOSE) {
            if (page.isRefreshable() && page.isSessionActive()) {
                PlaceOrderController rec = (PlaceOrderController) page.getComponent();
                MailSettingsDialog dialog = page.sizeController;
                OrderTicket m1 = (OrderTicket) page.getModel();
                OrderModel m2 = new OrderModel(page.view);
                m2.extras = m1.orderMap;
                SymbolSubscription orderSettings = m1.orderStore;
                m2.settings = orderSettings.margin;
                m2.quotes = m1.instrumentMap;
                m2.orders = orderSettings.symbols;
                m2.orderId = m1.instrumentId;
                dialog.showItem(m2, new OrderSaveCallback(page, rec));
            }
        } else {
            // The query and its listener receive the copied ticket, not the page's own model.
            OrderTicket c = (OrderTicket) page.getModel().copy();
            PlaceOrderController rec = (PlaceOrderController) page.getComponent();
            page.showProgress();
            MarkFledgedTask a = new MarkFledgedTask(rec, true, c);
            rec.enqueue("query", c, rec.tracing, a).addListener(new ResultCallback(page, true, c));
        }
    }
}
