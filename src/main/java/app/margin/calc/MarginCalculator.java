package app.margin.calc;

import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentMap;

/**
 * Memoises margin per (position summary, symbol) pair in one cache shared by all callers.
 */
public final class MarginCalculator {
  public static ConcurrentMap<Long, CacheEntry> cache = MapUtils.newWeightedCache(32);

  public static final BigDecimal calcMargin(final PositionSummary order, final SymbolInfo order2) {
    // cases follow the ordinal of the margin formula type
    switch (order2.marginFormula.ordinal()) {
      case 0: {
        CacheEntry cacheEntry;
        BigDecimal margin;
        // A hit is used only while the ids and versions still match. A stale entry under the
        // same key is recomputed and overwritten, and if two callers race, the last put wins.
        if ((cacheEntry = cache.get(CacheEntry.cacheKey(order, order2))) != null && cacheEntry.matches(order, order2)) margin = cacheEntry.margin;
        else {
          // Formulas 0 and 3 divide contractSize × orderMarginRatio by leverage. Formula 2 also
          // multiplies by tickPrice and divides by tickSize. Formula 1 uses contractSize ×
          // orderMarginRatio unscaled.
          cacheEntry = new CacheEntry(order, order2, OrderPricing.ratio(order2.contractSize.multiply(order2.orderMarginRatio), order.leverage));
          cache.put(CacheEntry.cacheKey(order, order2), cacheEntry);
          margin = cacheEntry.margin;
        }
        return margin;
      }
      case 2: {
        CacheEntry cacheEntry;
        BigDecimal margin;
        if ((cacheEntry = cache.get(CacheEntry.cacheKey(order, order2))) != null && cacheEntry.matches(order, order2)) margin = cacheEntry.margin;
        else {
          cacheEntry = new CacheEntry(order, order2, OrderPricing.ratio(order2.contractSize.multiply(order2.orderMarginRatio).multiply(order2.tickPrice), order2.tickSize));
          cache.put(CacheEntry.cacheKey(order, order2), cacheEntry);
          margin = cacheEntry.margin;
        }
        return margin;
      }
      case 1: {
        CacheEntry cacheEntry;
        BigDecimal margin;
        if ((cacheEntry = cache.get(CacheEntry.cacheKey(order, order2))) != null && cacheEntry.matches(order, order2)) margin = cacheEntry.margin;
        else {
          cacheEntry = new CacheEntry(order, order2, order2.contractSize.multiply(order2.orderMarginRatio));
          cache.put(CacheEntry.cacheKey(order, order2), cacheEntry);
          margin = cacheEntry.margin;
        }
        return margin;
      }
      case 3: {
        CacheEntry cacheEntry;
        BigDecimal margin;
        if ((cacheEntry = cache.get(CacheEntry.cacheKey(order, order2))) != null && cacheEntry.matches(order, order2)) margin = cacheEntry.margin;
        else {
          cacheEntry = new CacheEntry(order, order2, OrderPricing.ratio(order2.contractSize.multiply(order2.orderMarginRatio), order.leverage));
          cache.put(CacheEntry.cacheKey(order, order2), cacheEntry);
          margin = cacheEntry.margin;
        }
        return margin;
      }
      default:
        throw new CheckException("invalid margin formula type: " + order2);
    }
  }

  public static final class CacheEntry {
    public final BigDecimal margin;
    public PositionSummary order;
    public SymbolInfo        order2;

    // upper 32 bits: group id, lower 32 bits: symbol id
    public static long cacheKey(final PositionSummary order, final SymbolInfo group) {
      // The low 32 bits come from the SymbolInfo id and the high 32 bits from the
      // PositionSummary id. For example, 5 and 2 give (2L << 32) | 5 = 8589934597.
      return (group.id & 0xffffffffL) | ((long) order.id << 32 & ~0xffffffffL);
    }

    /**
     * A change to either object's version invalidates the entry even when the key is
     * unchanged.
     */
    public boolean matches(final PositionSummary order, final SymbolInfo order2) {
      return (this.order.id == order.id && this.order.version == order.version &&
          this.order2.id == order2.id && this.order2.version == order2.version);
    }

    public CacheEntry(final PositionSummary order, final SymbolInfo order2, final BigDecimal margin) {
      this.order = order;
      this.order2 = order2;
      this.margin = margin;
    }

  }
}
