/*
 * Holds order panel state (panel type, the ModifyOrderModel store and the symbol) on top of
 * OrderPriceFormatter, and supplies the symbol id and price source that formatter needs. copy
 * builds a fresh instance of the runtime class by reflection and fills it through copyTo, so a
 * subclass adding fields must extend copyTo and keep an accessible no-arg constructor.
 */
package app.trade.order.panel;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Copyable;
import app.ids.calc.OrderPricing;
import app.margin.calc.TradingEvaluator;
import app.trade.snapshot.AccountSnapshot;
import app.trading.order.ModifyOrderModel;
import app.util.core.check.CheckException;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;

import java.math.BigDecimal;

public abstract class OrderPanelModel<T extends OrderPanelModel<T>> extends OrderPriceFormatter implements Copyable<T> {
    public OrderPanelType panelType;
    public ModifyOrderModel store;
    public SymbolInfo quote;

    @Override
    public final Short symbolId() {
        // null when no symbol is set, which makes the formatter's price methods return null.
        return quote == null ? null : quote.symbolId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T copy() {
        try {
            T copy;
            try {
                copy = (T) this.getClass().newInstance();
            }
            catch (Throwable e) {
                // A creation failure wrapped here is caught and wrapped again by the outer catch.
                throw new CheckException("failed to create: " + this, e);
            }
            this.copyTo(copy);
            return copy;
        }
        catch (Throwable e) {
            throw new CheckException("failed to copy: " + this, e);
        }
    }

    public OrderPanelModel(OrderPanelType panelType) {
        this.panelType = panelType;
    }

    /**
     * Converts through the store's event bus for the current account snapshot, then applies
     * OrderPricing.roundDownTo against margin when one is given; returns null with no symbol or no
     * converted price.
     */
    public final BigDecimal calcPrice(BigDecimal margin) {
        Short symbolId = this.symbolId();
        if (symbolId == null) return null;

        ModifyOrderModel store = this.store;
        short id = symbolId;
        AccountSnapshot snapshot = store.accounts.currentState();
        BigDecimal price = store.eventBus.convertToBase(id, snapshot);
        if (price == null) return null;

        if (margin != null) price = OrderPricing.roundDownTo(price, margin);
        return price;
    }

    @Override
    public final TradingEvaluator.Context2 priceSource() {
        return store;
    }

    /**
     * store and quote are shared by reference with the copy, not duplicated.
     */
    public void copyTo(OrderPanelModel that) {
        that.panelType = panelType;
        that.store = store;
        that.quote = quote;
    }
}
