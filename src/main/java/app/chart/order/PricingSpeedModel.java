/*
 * Model for the pricing speed screen. It holds the group stats, the quote settings, the
 * subscription config, the indexed candle sets, the trading book and the symbol and pair maps, and
 * it serves them to a TradingEvaluator as that evaluator's context. evaluate runs the evaluator
 * over the book's current account state. Copies share the scope and the level, and pass every
 * other field through copyValue, copyLinkedMap or copyMap.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import app.ids.scale.lookup.ShortLookup;
import app.margin.calc.MarginLookups;
import app.margin.calc.TradingEvaluator;
import app.mobile.settings.CandleSet;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.chart.model.ChartQuote;
import app.chart.event.QuoteSubscriber;
import app.client.model.SymbolSubscription;
import app.trade.snapshot.AccountSnapshot;
import app.trading.snapshot.TradingSubscriber;
import app.key.GroupScope;
import app.session.model.Model;
import app.request.session.BaseModel;
import app.util.core.MapUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class PricingSpeedModel extends BaseModel implements TradingEvaluator.Context2 {

    /**
     * Field initializers also run in the copy constructor, so each copy gets its own evaluator
     * bound to itself.
     */
    public TradingEvaluator evaluator = new TradingEvaluator(this);

    public GroupScope session;

    /**
     * The selected symbol id. Null means none has been chosen yet, and prepare then takes one from
     * the stored risk settings.
     */
    public Short level;

    public PositionSummary group;
    public QuoteSubscriber settings;
    public SymbolSubscription speedConfig;
    public LinkedHashMap<Short, CandleSet> orders;

    public TradingSubscriber book;

    public Map<Short, SymbolInfo> speedGroups;
    public Map<Integer, TradingPair> speedLevels;

    public PricingSpeedModel() { this((Short)null); }

    public PricingSpeedModel(Short level) {
        this.level = level;
        settings = new QuoteSubscriber();
        speedConfig = new SymbolSubscription();
        book = new TradingSubscriber();
    }

    /**
     * session and level are shared with the source. Every other field goes through copyValue or
     * copyMap.
     */
    public PricingSpeedModel(PricingSpeedModel model) {
        // Base fields are copied first; the evaluator is already a new instance bound to this
        // copy.
        BaseModel.copyFields(model, this);

        session = model.session;

        level = model.level;

        group = copyValue(model.group, false);
        settings = copyValue(model.settings, false);
        speedConfig = copyValue(model.speedConfig, false);
        orders = copyLinkedMap(model.orders, false);

        book = copyValue(model.book, false);

        speedGroups = copyMap(model.speedGroups, false);
        speedLevels = copyMap(model.speedLevels, false);
    }

    @Override
    public ShortLookup getFormulas() {
        return settings;
    }

    @Override
    public Map<Integer, TradingPair> getRates() {
        return speedLevels;
    }

    @Override
    public SymbolInfo getOrderSpec(short symbolId) {
        return MarginLookups.getOrder(this, symbolId);
    }

    @Override
    public ChartQuote getQuoteSpec(short symbolId) {
        return MarginLookups.getQuote(this, symbolId);
    }

    @Override
    public Map<Short, SymbolInfo> getOrderMap() {
        return speedGroups;
    }

    @Override
    public PositionSummary getGroup() {
        return group;
    }

    public boolean canTrade(short quoteId, Side type, boolean forceEval) {
        // Without forceEval the answer is always false. With it, a missing account state also
        // gives false; otherwise the account decides whether it holds a contract for that quote id
        // and side.
        if (forceEval) {
            TradingSubscriber book = this.book;
            Boolean fallback = Boolean.FALSE;
            AccountSnapshot account = book.currentState();
            return account != null ? account.hasContract(quoteId, type) : fallback;
        }
        return false;
    }

    /**
     * copy and copyModel build the same kind of copy.
     */
    @Override
    public Model copy() {
        return new PricingSpeedModel(this);
    }

    @Override
    public Model copyModel() {
        return new PricingSpeedModel(this);
    }

    public final void evaluate() {
        evaluator.evaluateAll(book.currentState());
    }

    public SymbolInfo getSpeedFor(Short symbol) {
        // A null symbol returns null before the map is read.
        return symbol == null ? null : MapUtils.getOrNull(speedGroups, symbol);
    }
}
