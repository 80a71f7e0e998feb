/*
 * Generic base for panel models that carries the panel type, the order ticket and the symbol, and
 * gives subclasses reflective copying. It supplies the symbol id and price source that
 * OrderPriceFormatter asks for, plus an amount conversion through the ticket's eventHelper. The
 * self-referencing type parameter lets copy return the subclass type.
 */
package app.trade.order.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import app.trade.snapshot.AccountSnapshot;
import app.trading.order.OrderTicket;
import app.cache.company.model.SymbolInfo;
import app.margin.calc.TradingEvaluator;
import app.ids.calc.OrderPricing;
import app.chart.model2.Copyable;
import app.util.core.check.CheckException;

import java.math.BigDecimal;

public abstract class OrderPanelModel2<T extends OrderPanelModel2<T>> extends OrderPriceFormatter implements Copyable<T> {

    public OrderPanelType panelType;
    public OrderTicket session;
    public SymbolInfo order;

    public OrderPanelModel2(OrderPanelType type) {
        this.panelType = type;
    }

    /**
     * The three fields are copied by reference. copy() calls this method, so a subclass with more
     * state must override it, or that state is lost in copies.
     */
    public void copyTo(OrderPanelModel2 dest) {
        dest.panelType = panelType;
        dest.session = session;
        dest.order = order;
    }

    @Override
    public T copy() {
        try {
            OrderPanelModel2 copy;
            try {
                // newInstance needs an accessible no-argument constructor, which this class does
                // not have, so every subclass that gets copied must declare one.
                copy = getClass().newInstance();
            } catch (Throwable ex) {
                // A creation failure is wrapped here and then wrapped again by the outer catch, so
                // the cause chain reads "failed to copy", then "failed to create". Failures inside
                // copyTo get only the outer wrap.
                throw new CheckException("failed to create: " + this, ex);
            }
            copyTo(copy);
            return (T) copy;
        } catch (Throwable t) {
            throw new CheckException("failed to copy: " + this, t);
        }
    }

    @Override
    public final Short symbolId() {
        SymbolInfo t = order;
        return t == null ? null : t.symbolId;
    }

    @Override
    public final TradingEvaluator.Context2 priceSource() {
        return session;
    }

    public final BigDecimal convertAmount(BigDecimal raw) {
        final Short t = symbolId();
        // With no symbol this returns null without touching session; otherwise session, its
        // priceInfo and its eventHelper must all be set.
        if (t == null) {
            return null;
        } else {
            final OrderTicket c = session;
            final short symbolId = (short) t;
            final AccountSnapshot account = c.priceInfo.currentState();
            BigDecimal val = c.eventHelper.convertToBase(symbolId, account);
            if (val == null) {
                return null;
            }

            // If raw is given, the converted value and raw are passed to OrderPricing.roundDownTo;
            // if raw is null, the converted value is returned unrounded.
            if (raw != null) {
                return OrderPricing.roundDownTo(val, raw);
            }

            return val;
        }
    }

    /**
     * Returns false for every side unless a subclass overrides it.
     */
    public boolean supportsSide(Side side) {
        return false;
    }

}
