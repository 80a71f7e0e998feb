/*
 * Holds the state that the order-modification screen evaluates: the group summary, the instrument
 * and price maps, the candle tiers, a draft order bundle, and quote, position and account
 * subscriptions. A TradingEvaluator built over this model reads that state through the Context2
 * getters. publish runs the evaluator on the account subscription's current snapshot. copy and
 * copyModel both go through the copy constructor.
 */
package app.trading.order;

import app.ids.scale.lookup.ShortLookup;
import app.margin.calc.MarginLookups;
import app.margin.calc.TradingEvaluator;
import app.ids.calc.position.OrderBundle;
import app.mobile.settings.CandleSet;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.chart.event.QuoteSubscriber;
import app.chart.model.ChartQuote;
import app.client.model.SymbolSubscription;
import app.trade.snapshot.AccountSnapshot;
import app.trading.snapshot.TradingSubscriber;
import app.key.GroupScope;
import app.session.model.Model;
import app.request.session.BaseModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModifyOrderModel extends BaseModel
        implements TradingEvaluator.Context2 {
    public PositionSummary group;

    public GroupScope session;

    public Map<Integer, TradingPair> prices;

    /**
     * Built with this model as its context, so evaluation reads whatever the fields hold when
     * publish is called.
     */
    public TradingEvaluator eventBus = new TradingEvaluator(this);

    public OrderBundle orderDraft;

    /**
     * Keyed by short code in insertion order, as produced by CandleSet.index in the controller.
     */
    public LinkedHashMap<Short, CandleSet> tiers;

    public Map<Short, SymbolInfo> instruments;

    public QuoteSubscriber quotes;

    public SymbolSubscription positions;

    public TradingSubscriber accounts;

    /**
     * Only the draft and the three subscriptions are created here; the group, the maps and the
     * scope stay null until the controller's prepare fills them.
     */
    public ModifyOrderModel() {
        orderDraft = new OrderBundle();
        quotes = new QuoteSubscriber();
        positions = new SymbolSubscription();
        accounts = new TradingSubscriber();
    }

    /**
     * Builds this instance from dst. session is shared by reference, while the other fields go
     * through copyValue, copyLinkedMap or copyMap with false.
     */
    public ModifyOrderModel(ModifyOrderModel dst) {
        copyFields(dst, this);

        session = dst
                .session;
        group = copyValue
                (dst.group, false);

        orderDraft = copyValue
                (dst.orderDraft, false);

        quotes = copyValue
                (dst.quotes, false);

        positions = copyValue
                (dst.positions, false);

        tiers = copyLinkedMap(dst.tiers, false);

        instruments = copyMap(dst.instruments, false);

        accounts = copyValue
                (dst.accounts, false);

        prices = copyMap(dst.prices, false);
    }

    @Override
    public ModifyOrderModel copy() {
        return new ModifyOrderModel(this);
    }

    @Override
    public ShortLookup getFormulas() {
        // The quote subscription serves as the evaluator's formula lookup.
        return quotes;
    }

    @Override
    public Map<Integer, TradingPair> getRates() {
        return prices;
    }

    public final void publish() {
        // Evaluation uses the account snapshot at the moment of the call, which is why the
        // controllers apply new account data before calling publish.
        AccountSnapshot account = accounts.currentState();

        eventBus.evaluateAll(account);
    }

    @Override
    public SymbolInfo getOrderSpec(short code) {
        // Order and quote lookups are delegated to MarginLookups with this model as the source.
        return MarginLookups.getOrder(this, code);
    }

    @Override
    public ChartQuote getQuoteSpec(short code) {
        return MarginLookups.getQuote(this, code);
    }

    @Override
    public Map<Short, SymbolInfo> getOrderMap() {
        return instruments;
    }

    @Override
    public PositionSummary getGroup() {
        return group;
    }

    @Override
    public Model copyModel() {
        return new ModifyOrderModel(this);
    }
}
