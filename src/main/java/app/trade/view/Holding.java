/*
 * Bundles one contract with its product info, instrument, currency and latest quote for display.
 * It also derives the remaining volume and net value from the order. Both derived values fall back
 * to zero when no order is attached, so rows can be built for an empty holding.
 */
package app.trade.view;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import app.chart.model.ChartQuote;
import app.cache.company.model.SymbolInfo;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.Contract;
import app.ids.calc.OrderPricing;
import app.util.core.BigDecimalUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import java.io.Serializable;
import java.math.BigDecimal;

public class Holding implements Serializable {
    public static final int DEFAULT_TYPE = 0;
    /**
     * OrderAdapter shows the bid for a BUY order and the ask for any other side, and shows no
     * price while this is null.
     */
    public ChartQuote quote;

    /**
     * The order's volume left to close: openVolume less closedVolume and closingVolume. Zero when
     * no order is attached.
     */
    public BigDecimal netAmount() {
        if (this.order == null) {
            return BigDecimal.ZERO;
        }
        // reading the field makes sure OrderPricing is initialized
        TwoKeyCache<BigDecimal, BigDecimal, Integer> cache = OrderPricing.scaleCache;
        return BigDecimalUtils.subtract(BigDecimalUtils.subtract(this.order.openVolume, this.order.closedVolume), this.order.closingVolume);
    }

    /**
     * Zero without an order; both InfoRowAdapter's vw row and OrderAdapter's market value view
     * read this.
     */
    public BigDecimal marketValue() {
        if (this.order == null) {
            return BigDecimal.ZERO;
        }
        return OrderPricing.netValue(this.order);
    }

    /**
     * Supplies contractMarginRatio to InfoRowAdapter's leverage row, so it must be set whenever an
     * order is.
     */
    public SymbolInfo product;

    public CandleSet instrument;

    public CurrencyCode currency;

    public Contract order;

    public Holding() {
    }

    public Holding(Contract order) {
        this.order = order;
    }
}
