/*
 * Stores order preferences for one symbol (close, two-way and instant flags, volume, slippage,
 * expiry, and stop-loss and take-profit deviations) and renders them as a one-line description.
 * formatDescription reads these fields together with a symbol's pricing to fill a localized format
 * string, while createDefault and copy produce new instances with preset or duplicated values.
 */
package app.mobile.settings;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.amount.PipsFormatter;
import app.chart.model2.Copyable;
import app.ids.calc.OrderPricing;
import app.strings.StringLookup;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

import jp.lightfx.fx.R;

/**
 * The generic Copyable type lets copy return OrderSettings directly.
 */
public class OrderSettings implements Copyable<OrderSettings>, Serializable {
    private boolean close = false;
    private boolean twoWay = true;
    private boolean instant = false;
    private BigDecimal volume = BigDecimal.ONE;
    /**
     * Null until set; createDefault leaves it null too.
     */
    private BigDecimal slippage = null;
    private TradingExpireType expiry = TradingExpireType.GTC;
    private BigDecimal slDeviation;
    private BigDecimal tpDeviation;
    @Deprecated
    private OrderFlags confirm = new OrderFlags();
    private short symbolId;
    private String mobileVersion;

    /**
     * A null symbol gives an empty string. Stop-loss and take-profit values are built only when
     * close is true and the matching deviation is set, each passed through
     * OrderPricing.clampPrice; otherwise null reaches formatPips. For example, close false with
     * slDeviation 20 still formats sl from null.
     */
    public String formatDescription(final app.cache.company.model.SymbolInfo symbol) {
        if (symbol == null) {
            return "";
        }

        final BigDecimal sl = this.close && this.slDeviation != null ?
                OrderPricing.clampPrice(symbol, this.slDeviation) : null;
        final BigDecimal tp = this.close && this.tpDeviation != null ?
                OrderPricing.clampPrice(symbol, this.tpDeviation) : null;

        // 描述
        final String typ1 = StringLookup.getString(R.string.pe);
        final String typ2 = StringLookup.getString(R.string.pd);
        final String tpStr = PipsFormatter.PIPS.formatPips(tp, symbol, typ2);
        final String slStr = PipsFormatter.PIPS.formatPips(sl, symbol, typ2);
        // Placeholder order is typ1 when twoWay is true, else typ2, then the take-profit text,
        // then the stop-loss text.
        final String ret = String.format(StringLookup.getString(R.string.pf),
                this.twoWay ? typ1 : typ2,
                tpStr, slStr);
        return ret;
    }

    @Override
    public String toString() {
        // reading the field loads StringUtils
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Sets the same values the field initializers give; slippage, both deviations and symbolId
     * stay at null or zero.
     */
    public static OrderSettings createDefault() {
        final OrderSettings ret = new OrderSettings();
        ret.instant = false;
        ret.twoWay = true;
        ret.close = false;
        ret.volume = BigDecimal.ONE;
        ret.expiry = TradingExpireType.GTC;
        return ret;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setExpiry(TradingExpireType expiry) {
        this.expiry = expiry;
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
    }

    public void setSlDeviation(BigDecimal slDeviation) {
        this.slDeviation = slDeviation;
    }

    public void setSlippage(BigDecimal slippage) {
        this.slippage = slippage;
    }

    public void setSymbolId(short symbolId) {
        this.symbolId = symbolId;
    }

    public void setTpDeviation(BigDecimal tpDeviation) {
        this.tpDeviation = tpDeviation;
    }

    public void setTwoWay(boolean twoWay) {
        this.twoWay = twoWay;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    @Override
    public OrderSettings copy() {
        OrderSettings ret = new OrderSettings();
        ret.close = close;
        ret.expiry = expiry;
        ret.twoWay = twoWay;
        // BigDecimal is immutable, so sharing volume and the other decimals between copies cannot
        // let one copy change the other.
        ret.volume = volume;

        ret.instant = instant;
        ret.slippage = slippage;
        ret.slDeviation = slDeviation;
        ret.tpDeviation = tpDeviation;
        ret.mobileVersion = mobileVersion;
        ret.symbolId = symbolId;
        return ret;
    }

    /**
     * Returns the live flags object.
     */
    public OrderFlags getConfirm() {
        return confirm;
    }

    public TradingExpireType getExpiry() {
        return expiry;
    }

    public BigDecimal getSlDeviation() {
        return slDeviation;
    }

    public BigDecimal getSlippage() {
        return slippage;
    }

    public short getSymbolId() {
        return symbolId;
    }

    public BigDecimal getTpDeviation() {
        return tpDeviation;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isInstant() {
        return instant;
    }

    public boolean isTwoWay() {
        return twoWay;
    }
}
