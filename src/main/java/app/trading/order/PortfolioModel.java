/*
 * Holds the portfolio screen's state: account, view mode, product specs, quote and trading
 * subscribers, and the set of selected contracts. It serves as the TradingEvaluator context,
 * answering its lookups from quotes, contractsById, positions and group. sumValue totals contract
 * values from the latest account snapshot, and buildRow assembles a Holding for one contract. The
 * copy constructor backs both copy and copyModel.
 */
package app.trading.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import app.util.core.BigDecimalUtils;
import app.util.core.MapUtils;
import app.util.cache.BoundedCache;
import app.ids.scale.lookup.ShortLookup;
import app.ids.calc.OrderPricing;
import app.margin.calc.MarginLookups;
import app.margin.calc.TradingEvaluator;
import app.ids.calc.position.Position;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.trading.snapshot.TradingSubscriber;
import app.chart.model.ChartQuote;
import app.chart.event.QuoteSubscriber;
import app.client.model.SymbolSubscription;
import app.cache.company.model.TradingPair;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.key.GroupScope;
import app.trade.view.Holding;
import app.session.model.Model;
import app.request.session.BaseModel;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Portfolio model holding the account's positions, contracts and contract selection.
 */
public class PortfolioModel extends BaseModel implements TradingEvaluator.Context2 {
    public GroupScope account;
    public ViewMode mode;

    public Side side;
    public Short productId;
    public PositionSummary group;
    public QuoteSubscriber positions;
    public LinkedHashMap<Short, CandleSet> positionsById;
    public TradingSubscriber snapshots;
    public Map<Short, SymbolInfo> quotes;
    public SymbolSubscription symbolSubscription;
    public Map<Integer, TradingPair> contractsById;

    /**
     * Selected contracts keyed by id; ToggleListener edits it, and sumValue in CONTRACT mode
     * counts only contracts present here.
     */
    public Position contracts;
    public boolean dirty = false;

    /**
     * Field initialisers run in every constructor that calls super, the copy constructor included,
     * so each instance, copies too, gets its own evaluator bound to itself.
     */
    public TradingEvaluator subscriber = new TradingEvaluator(this);

    @Override
    public ShortLookup getFormulas() {
        return positions;
    }

    @Override
    public PortfolioModel copy() {
        return new PortfolioModel(this);
    }

    public PortfolioModel() {
        this((ViewMode) null);
    }

    public PortfolioModel(ViewMode mode) {
        // Only the subscribers, symbolSubscription and contracts are created here. quotes,
        // positionsById, contractsById and group stay null until set elsewhere, and buildRow needs
        // the first two.
        this.mode = mode;
        positions = new QuoteSubscriber();
        symbolSubscription = new SymbolSubscription();
        contracts = new Position();
        snapshots = new TradingSubscriber();
    }

    public PortfolioModel(PortfolioModel other) {
        // BaseModel.copyFields runs first; then each portfolio field is copied, with the
        // subscribers and maps passed through copyValue or copyMap with false.
        BaseModel.copyFields(other, this);
        dirty = other.dirty;
        account = other.account;
        mode = other.mode;
        side = other.side;
        productId = other.productId;
        group = (PositionSummary) copyValue(other.group, false);
        positions = (QuoteSubscriber) copyValue(other.positions, false);
        positionsById = copyLinkedMap(other.positionsById, false);
        snapshots = (TradingSubscriber) copyValue(other.snapshots, false);
        contracts = (Position) copyValue(other.contracts, false);
        quotes = copyMap(other.quotes, false);
        symbolSubscription =
                (SymbolSubscription) copyValue(other.symbolSubscription, false);
        contractsById = copyMap(other.contractsById, false);
    }

    @Override
    public Model copyModel() {
        return new PortfolioModel(this);
    }

    /**
     * Gets the product specs by product id.
     *
     * @return the product spec map
     */
    @Override
    public Map<Short, SymbolInfo> getOrderMap() {
        return quotes;
    }

    /**
     * Gets the product spec of the product id.
     *
     * @param productId the product id
     * @return the product spec
     */
    @Override
    public SymbolInfo getOrderSpec(short productId) {
        return MarginLookups.getOrder(this, productId);
    }

    @Override
    public Map<Integer, TradingPair> getRates() {
        return contractsById;
    }

    /**
     * Sums the value of the current contracts; in contract mode only the selected ones count.
     *
     * @param mode the view mode selection
     * @return the summed value, or null when no account state has arrived yet
     */
    public BigDecimal sumValue(ViewMode mode) {
        AccountSnapshot as = snapshots.currentState();
        if (as == null) return null;

        BigDecimal sum = BigDecimal.ZERO;
        // The mode parameter shadows the field of the same name, so the caller's argument, not the
        // stored mode, decides the filtering.
        if (mode == ViewMode.CONTRACT) {
            Position state = contracts;
            if (state.contracts.size() == 0) return sum;
        }

        for (Contract op : MapUtils.valuesOf(as.contracts)) {
            if (mode == ViewMode.CONTRACT) {
                Position state = contracts;
                // Example: with contracts 7 and 9 in the snapshot and only 7 selected, CONTRACT
                // mode adds just the value of 7, while POSITION mode adds both.
                if (state.contracts.get(op.id) == null) continue;
            }
            // Each contract's value is its cached amount plus its swap rounded by OrderPricing plus
            // its commission.
            sum = BigDecimalUtils.sum(sum,
                    op == null ? null : BigDecimalUtils.sum(op.cachedAmount, OrderPricing.roundedDown(op), op.commission));
        }
        return sum;
    }

    public Holding buildRow(Contract order, boolean contract) {
        Holding holding = new Holding(order);
        short s = order.symbolId;
        holding.currency = order.depositCurrency;
        // The product spec and the CandleSet are looked up by the contract's symbolId in quotes
        // and positionsById.
        holding.product = quotes.get(s);
        holding.instrument = positionsById.get(s);
        if (contract) {
            AccountSnapshot as = snapshots.currentState();
            Contract issued = null;
            if (as != null) {
                BoundedCache<Contract> all = as.contracts;
                if (all != null) {
                    issued = all.get(order.id);
                }
            }
            // With contract set, holding.order becomes the snapshot's contract with the same id,
            // or null when there is no snapshot, no contract cache or no such id.
            holding.order = issued;
        }
        return holding;
    }

    @Override
    public ChartQuote getQuoteSpec(short s) {
        return MarginLookups.getQuote(this, s);
    }

    @Override
    public PositionSummary getGroup() {
        return group;
    }

    public final void resubscribe() {
        // Passes the latest account state, which may be null, to evaluateAll.
        subscriber.evaluateAll(snapshots.currentState());
    }

  /**
   * Only CONTRACT changes sumValue's behaviour; any other mode, null included, sums every
   * contract.
   */
  public enum ViewMode {POSITION, CONTRACT;}
}
