/*
 * Serializable state behind the order form: symbol info, per-symbol order settings and candle sets
 * keyed by short ids, plus the account and the current id. orderFor gives the settings for an id,
 * adding defaults on first use. hasTradingAccount tells the form whether the instant and slippage
 * inputs apply.
 */
package app.trade.order.form;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Copyable;
import app.chart.order.PricingChartFragment;
import app.chart.order.PricingSpeedView;
import app.mobile.settings.CandleSet;
import app.mobile.settings.OrderFlags;
import app.mobile.settings.OrderSettings;
import app.session.model.Record;
import app.util.core.MapUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderModel implements Copyable<OrderModel>, Serializable {
    public Map<Short, SymbolInfo> quotes;
    public Map<Short, OrderSettings> orders;
    public LinkedHashMap<Short, CandleSet> extras;
    public Record account;
    public OrderFlags settings = new OrderFlags();
    public Short orderId;

    public OrderModel() {
    }

    public OrderModel(final Record record) {
        this.account = record;
    }

    @Override
    public OrderModel copy() {
        // extras goes into a new map, while the account and the OrderFlags settings object are
        // shared with this model.
        final OrderModel order = new OrderModel();
        order.account = this.account;
        order.orders = MapUtils.copyOf(this.orders);
        order.settings = this.settings;
        order.quotes = MapUtils.copyOf(this.quotes);
        order.orderId = this.orderId;
        order.extras = new LinkedHashMap<Short, CandleSet>(this.extras);
        return order;
    }

    public boolean hasTradingAccount() {
        final Record.RecordIdentity id = (this.account == null) ? null : this.account.getId();
        // Identities are compared by reference; the result is false only when the account's
        // identity is the very object held by one of the two pricing view constants.
        return id != PricingSpeedView.VIEW_ID && id != PricingChartFragment.pricingChartScreen;
    }

    public OrderSettings orderFor(final Short orderId) {
        final OrderSettings item = MapUtils.<Short, OrderSettings>getOrNull(this.orders, orderId);
        if (item != null) {
            return item;
        }
        final OrderSettings fresh = OrderSettings.createDefault();
        fresh.setSymbolId(orderId);
        // With no orders map the default is returned but not kept, so each call gives a new
        // instance.
        if (this.orders != null) {
            this.orders.put(orderId, fresh);
        }
        return fresh;
    }
}
