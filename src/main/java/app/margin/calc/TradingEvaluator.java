/*
 * Values positions and converts amounts between currencies, using rates, quotes, symbol data and a
 * position summary supplied through Context2. convert and convertForSide look up a TradingPair by
 * hash and feed one or two quote prices into its ConvertOperation, picking bid or ask from the
 * amount's sign or from the order side. evaluate2 turns a contract's remaining volume and price
 * move into profit in its deposit currency, and evaluateAll stores that on each contract of a
 * snapshot. convertToBase divides free margin by a per-order margin from orderMargin and
 * MarginCalculator.
 */
package app.margin.calc;

import cn.zaldetec.erebor.mid.app.domain.glossary.ConvertOperation;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.analytics.AnalyticsReporter;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.chart.model.ChartQuote;
import app.ids.calc.OrderPricing;
import app.ids.scale.lookup.ShortLookup;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.AccountSummary;
import app.trade.snapshot.Contract;
import app.util.core.BigDecimalUtils;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TradingEvaluator {
  public static final Logger LOG = LoggerFactory.getLogger(TradingEvaluator.class);
  public final MetricsRecorder log;
  public final Context2 context;

  /**
   * Rates are keyed by TradingPair.computeHash of alias and currency pair; quotes and SymbolInfo
   * are keyed by short symbol id.
   */
  public interface Context2 {
    Map<Integer, TradingPair>    getRates();

    PositionSummary    getGroup();

    Map<Short, SymbolInfo> getOrderMap();

    @SuppressWarnings("rawtypes")
    ShortLookup    getFormulas();

    @SuppressWarnings("rawtypes")
    ChartQuote     getQuoteSpec(short symbol);

    SymbolInfo            getOrderSpec(short orderId);
  }

  public TradingEvaluator(final Context2 context) {
    this.context = context;
    this.log = MetricsRegistry.getOrCreate("trading.evaluator");
  }

  /**
   * Equal currencies only rescale the quantity to the target scale with HALF_UP, and a null
   * quantity stays null. Otherwise MUL and DIV use one rate from the base quote, and any other
   * operation also takes a second rate from the quote-currency quote. Each rate is chosen through
   * pickRate by the quantity's sign.
   */
  public BigDecimal convert(final SymbolAlias product, final CurrencyCode baseCurrency, final CurrencyCode quoteCurrency, final BigDecimal quantity) {
    BigDecimal result;
    if (baseCurrency == quoteCurrency) {
      final int precision = quoteCurrency.getScale();
      result = null == quantity ? null : quantity.setScale(precision, RoundingMode.HALF_UP);
    }
    else {
      final TradingPair tradingPair = context.getRates().get(TradingPair.computeHash(product, baseCurrency, quoteCurrency));
      final ConvertOperation conversionOp = tradingPair.convertOperation;
      final BigDecimal firstRate = pickRate(quantity, conversionOp.getV1(), context.getQuoteSpec(tradingPair.baseId));
      if (conversionOp == ConvertOperation.MUL || conversionOp == ConvertOperation.DIV)
        result = conversionOp.eval(quantity, firstRate, null, quoteCurrency.getScale());
      else {
        final BigDecimal secondRate = pickRate(quantity, tradingPair.convertOperation.getV2(), context.getQuoteSpec(tradingPair.quoteId));
        result = conversionOp.eval(quantity, firstRate, secondRate, quoteCurrency.getScale());
      }
    }
    return result;
  }

  /**
   * Differs from convert by choosing prices from the side: BUY reads ask and any other side reads
   * bid. A missing quote passes a null price into eval instead of stopping early.
   */
  public BigDecimal convertForSide(final SymbolAlias symbolAlias, final CurrencyCode sourceCurrency, final CurrencyCode targetCurrency, final BigDecimal amount, final Side orderSide) {
    if (sourceCurrency == targetCurrency) {
      BigDecimal middlePrice = amount;
      if (middlePrice != null)
        middlePrice = amount.setScale(targetCurrency.getScale(), RoundingMode.HALF_UP);
      return middlePrice;
    }

    final TradingPair tradingPair = context.getRates().get(TradingPair.computeHash(symbolAlias, sourceCurrency, targetCurrency));
    final ConvertOperation conversionOp = tradingPair.convertOperation;
    BigDecimal topPrice = null;
    BigDecimal bottomPrice;
    final ChartQuote quote = context.getQuoteSpec(tradingPair.baseId);
    if (quote == null) bottomPrice = null;
    else {
      bottomPrice = (orderSide == Side.BUY ? quote.ask : quote.bid);
    }
    if (conversionOp == ConvertOperation.MUL || conversionOp == ConvertOperation.DIV)
      return conversionOp.eval(amount, bottomPrice, null, targetCurrency.getScale());
    else {
      final ChartQuote quote2 = context.getQuoteSpec(tradingPair.quoteId);
      if (quote2 != null) {
        topPrice = (orderSide == Side.BUY ? quote2.ask : quote2.bid);
      }
      return conversionOp.eval(amount, bottomPrice, topPrice, targetCurrency.getScale());
    }
  }
  
  /**
   * Remaining volume is open minus closed, minus closing as well unless the trigger is null or
   * URGENCY. Example: BUY with open 10, closed 2, closing 3 and a non-URGENCY trigger gives 5;
   * with bid 1.2 and open price 1.1 the raw profit is 0.1 × 5 = 0.5, passed through Side.sign,
   * then converted from the symbol's quote currency to the deposit currency.
   */
  public final BigDecimal evaluate2(final Contract position, final TradingPlaceType triggerCondition) {
    if (position == null) return null;
    final short productId = position.symbolId;
    BigDecimal result = null;
    try {
      final ChartQuote quoteSpec = context.getQuoteSpec(productId);
      if (quoteSpec == null) return null;
      final SymbolInfo orderSpec = context.getOrderMap().get(productId);
      if (orderSpec == null) return null;
      final Side positionSide = position.side;
      BigDecimal quoteDiff = position.openVolume;
      if (!BigDecimalUtils.isZero(position.closedVolume))
        quoteDiff = quoteDiff.subtract(position.closedVolume);
      if (triggerCondition != null && triggerCondition != TradingPlaceType.URGENCY && !BigDecimalUtils.isZero(position.closingVolume))
        quoteDiff = quoteDiff.subtract(position.closingVolume);
      // A long position exits at the bid and a short one at the ask.
      final BigDecimal exitPrice = positionSide == Side.BUY ? quoteSpec.bid : quoteSpec.ask;
      BigDecimal profitAmount = exitPrice.subtract(position.openPrice).multiply(quoteDiff);
      profitAmount = positionSide.sign(profitAmount);
      result = convert(orderSpec.alias, orderSpec.quoteCurrency, position.depositCurrency, profitAmount);
    } catch (final Throwable e) {
      AnalyticsReporter.logException("trading.evaluator", "evaluate(" + triggerCondition + "," + position + ")", e);
      final String message = "[trading.evaluator]failed to evaluate: " + position + ", " + triggerCondition;
    }
    return result;
  }

  /**
   * Passes a null trigger, so closing volume is never subtracted; a contract that fails to
   * evaluate gets null in cachedAmount.
   */
  public final void evaluateAll(final AccountSnapshot order) {
    if (order == null) return;
    for (final Contract element : MapUtils.valuesOf(order.contracts))
      element.cachedAmount = evaluate2(element, null);
  }

  /**
   * Formula 0 returns the calculated margin as is, while formulas 1 to 3 scale it by qty; a
   * missing group or symbol gives null.
   */
  public BigDecimal orderMargin(final Short orderId, final BigDecimal qty) {
    final PositionSummary group = context.getGroup();
    final SymbolInfo order = context.getOrderMap().get(orderId);
    if (group == null || order == null) return null;
    final BigDecimal marginAmount;
    switch (order.marginFormula.ordinal()) {
      case 0:
        marginAmount = MarginCalculator.calcMargin(group, order);
        break;
      case 1:
      case 2:
      case 3:
        marginAmount = MarginCalculator.calcMargin(group, order).multiply(qty);
        break;
      default:
        throw new CheckException("failed to get order margin: " + order);
    }
    return marginAmount;
  }

  /**
   * A null quote returns null before the operation is checked. For a positive quantity MUL takes
   * bid and DIV takes ask; for zero or negative the sides swap. Any other operation throws.
   */
  public BigDecimal pickRate(final BigDecimal quantity, final ConvertOperation conversionOp, final ChartQuote quoteSpec) {
    if (quoteSpec == null) return null;
    final boolean takeAsk = quantity.compareTo(BigDecimal.ZERO) > 0;
    if (takeAsk) {
      if (conversionOp == ConvertOperation.MUL)
        return quoteSpec.bid;
      if (conversionOp == ConvertOperation.DIV)
        return quoteSpec.ask;
    }
    else {
      if (conversionOp == ConvertOperation.MUL)
        return quoteSpec.ask;
      if (conversionOp == ConvertOperation.DIV)
        return quoteSpec.bid;
    }
    throw new CheckException("failed to convert, operation: " + conversionOp);
  }

  /**
   * Divides free margin by the margin converted to the group currency at BUY prices, flooring to
   * the symbol's scale. Example: free margin 1000 and converted margin 300 at scale 2 give 3.33. A
   * null input, a non-positive margin or result, or any exception gives null.
   */
  public final BigDecimal convertToBase(final short symbolId, final AccountSnapshot position) {
    if (position == null) return null;
    final PositionSummary qos = context.getGroup();
    if (qos == null) return null;
    final ChartQuote quoteSpec = context.getFormulas().lookup(symbolId);
    if (quoteSpec == null) return null;
    final SymbolInfo orderSpec = context.getOrderSpec(symbolId);
    if (orderSpec == null) return null;
    final AccountSummary account = position.statement;
    if (account == null) return null;

    final SymbolAlias product = orderSpec.alias;
    final int scale = OrderPricing.scaleOf(orderSpec);
    final BigDecimal risk = quoteSpec.ask;
    final BigDecimal availableMargin = account.freeMargin;
    BigDecimal result = null;
    try {
      // The quote's ask price is what is passed as the quantity here.
      final BigDecimal marginAmount = orderMargin(symbolId, risk);
      final BigDecimal convertedMargin = convertForSide(product, orderSpec.baseCurrency, qos.currency, marginAmount, Side.BUY);
      if (!BigDecimalUtils.isPositive(convertedMargin)) return null;
      result = availableMargin.divide(convertedMargin, scale, RoundingMode.FLOOR);
      if (!BigDecimalUtils.isPositive(result)) result = null;
    } catch (final Throwable e) {
      final String message = "[trading.evaluator]failed to convert: " + orderSpec.baseCurrency + "," + qos.currency;
      LOG.warn(message, e);
    }
    return result;
  }
}
