/*
 * Lists the account's open positions, one row per symbol and side, in a pull-to-refresh list, and
 * shows the total position value in a title. On each tab event the rows are rebuilt from the
 * current account snapshot. Each row sums its contracts' amounts and averages their open price
 * weighted by gross value, and the rows are sorted and handed to the adapter. The action methods
 * queue bulk requests, pass a row to the order presenter, or change the selected side and product
 * in the shared PortfolioModel and ask the parent tab to refresh the contract view. markStarted
 * must run once the views are bound.
 */
package app.trade.detail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.analytics.AnalyticsReporter;
import app.bulletin.task.BaseFragment;
import app.chart.event.QuoteEvent;
import app.chart.model.ChartQuote;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.Position;
import app.mobile.settings.CandleSet;
import app.order.validation.OrderValidator;
import app.recycler.decoration.DashedDividerDecoration;
import app.state.LifecycleEvent;
import app.trade.action.MarketOrderFragment;
import app.trade.action.OrderConfirmFragment;
import app.trade.contract.detail.ContractDetailFragment;
import app.trade.contract.detail.ContractDetailViewFragment;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.view.OrderRow;
import app.trade.view.OrderRowAdapter;
import app.trading.order.PortfolioController;
import app.trading.order.PortfolioModel;
import app.trading.order.RowComparator;
import app.trading.order.TradeTabFragment;
import app.trading.order.ToggleFlagTask;
import app.ui.drawable.Animation2;
import app.ui.prefs.dialog.TogglePrefsDialog;
import app.ui.prefs.dialog.BoundTogglePrefsDialog;
import app.ui.view.support.ViewTransitions;
import app.ui.view.support.ViewUtils;
import app.util.cache.KeyedCache;
import app.util.core.BigDecimalUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.builder.FragmentBuilder;

public class PortfolioPositionFragment extends BaseFragment implements TradeTabFragment.TradeTabListener {
    public static final int DEFAULT_INDEX = 0;
    public TextView titleView;
    public PullToRefreshRecyclerViewEx refreshLayout;

    /**
     * These child fragments are built with this fragment; markStarted makes this fragment their
     * host.
     */
    public final TogglePrefsDialog ratesController = new BoundTogglePrefsDialog.Builder().build();
    public final ContractDetailFragment tradeController = new ContractDetailViewFragment.DetailFactory().build();
    public final OrderConfirmFragment positionPresenter;

    public OrderValidator adapter;
    public OrderRowAdapter listAdapter;

    public PortfolioPositionFragment() {
        FragmentBuilder factory = new MarketOrderFragment.Factory();
        MarketOrderFragment fragment = new MarketOrderFragment();
        fragment.setArguments(factory.args());
        // The presenter is a MarketOrderFragment given the factory's default arguments, and it is
        // kept for the fragment's whole life.
        positionPresenter = fragment;
    }

    // <editor-fold defaultstate="collapsed" desc="binding">

    @Override public String getName() { return "view.trading.portfolio.position"; }

    @Override public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // Android passes true here when the fragment becomes hidden, so the negated flag logs true
        // when it is shown.
        AnalyticsReporter.logTrace("view.trading.portfolio.position", "visible", !visible);

    }

    @Override public void markStarted() {
        super.markStarted();

        // This validator is later handed to the contract detail model as its source by
        // BulkRequestCallback.
        adapter = new OrderValidator(activity);
        ratesController.host = this;
        tradeController.host = this;


        // refreshLayout must already be bound, which the binding subclass does before calling
        // markStarted.
        RecyclerView pview = (RecyclerView) refreshLayout.refreshableView;
        RecyclerView.ItemDecoration deco = new DashedDividerDecoration();
        pview.setLayoutManager(new LinearLayoutManager(activity));
        pview.addItemDecoration(deco);
        // The adapter gets this fragment as its callback; onTabEvent reads the model back through
        // that callback.
        pview.setAdapter(listAdapter = new OrderRowAdapter(this, pview));
        pview.setHasFixedSize(true);

        refreshLayout.setMode(Animation2.RefreshMode.PULL_FROM_START);
        ViewUtils.setOnTouchListenerSafe(new ViewUtils.TouchForwarder(new TouchUpHandlerB(this), true), pview);
        // Touch-up handling is wired on both the inner list and the refresh container.
        ViewUtils.setOnTouchListenerSafe(new ViewUtils.TouchForwarder(new TouchUpHandler(this), true), refreshLayout);

        // When the order presenter is dismissed, a ModelRefreshListener tied to this fragment is
        // notified.
        positionPresenter.dismissCallback = new ModelRefreshListener(this);
        refreshLayout.onRefreshListener = new ViewTransitions.TransitionStartListener<RecyclerView>() {
            @Override
            public void onAnimationStart(Animation2 animation) {
                view.startNow();
            }
        };
        refreshLayout.onRefreshListener2 = null;//disable

    }

    @Override public void reset2() {
        // The null check covers calls that arrive after the views were cleared on destroy.
        if (refreshLayout != null) refreshLayout.onRefreshComplete();
    }

    @Override public void onTabEvent(Object event, Object... args) {

        if (!isRefreshable()) return;

        PortfolioModel model = getModel();
        // While the order presenter is showing it receives the updated model and the list is left
        // as it is.
        if (positionPresenter.showing) {
            positionPresenter.onOrderUpdated(model);
            return;
        }

        OrderRowAdapter adapter = this.listAdapter;

        adapter.setStubMode(true);
        PortfolioModel m = (PortfolioModel) adapter.callback.getModel();
        // The quotes are copied so this pass works on a fixed set; the copy becomes the adapter's
        // quotesByCode at the end.
        HashMap<Short, ChartQuote> positions = MapUtils.copyOf(m.positions.getQuotes());
        List<OrderRow> rows = adapter.items;
        Map<Short, ChartQuote> quotes = adapter.quotesByCode;
        List<OrderRow> all;

        AccountSnapshot snapshot = m.snapshots.currentState();
        // With no snapshot the row list is emptied rather than left stale.
        if (snapshot == null) all = new ArrayList<>(0);
        else {
            KeyedCache<List<Contract>> groups = new KeyedCache<>(MapUtils.capacityFor(4));

            for (Contract contract : MapUtils.valuesOf(snapshot.contracts)) {
                // Contracts with the same symbol and side share a key; for example a key of
                // 0x00030001 decodes below to symbol 3 and side byte 1.
                int key = BigDecimalUtils.packShorts(contract.symbolId, (short) contract.side.getValue().byteValue());
                KeyedCache.CacheEntry node = groups.getEntry(key);
                List<Contract> group = (List<Contract>) (node == null ? null : node.value);
                // A group list is created on the first contract seen for its key.
                if (group == null) groups.put(key, group = new ArrayList<>(4));
                group.add(contract);
            }

            CurrencyCode rc = snapshot.getCurrency();
            // One row is made per group, so the group count sizes the list.
            List<OrderRow> list = new ArrayList<>(groups.size());
            Iterator iterator = groups.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<Contract>> entry = (Map.Entry<Integer, List<Contract>>) iterator.next();

                // the key holds the symbol id in its high and the side in its low 16 bits
                short symbolId = (short) (entry.getKey() >>> 16 & 0xffff);
                CandleSet instrument = m.positionsById.get(symbolId);
                Side side = Side.parse((byte) (short) (0xffff & entry.getKey()));
                OrderRow row = new OrderRow(side, instrument);

                list.add(row);
                ChartQuote previousQuote = MapUtils.getOrNull(quotes, symbolId);
                // The row's quote comes from the copied map and is null when that symbol has no
                // quote.
                row.quote = MapUtils.getOrNull(positions, symbolId);
                row.currency = rc;

                // Zero amounts are skipped, so a field keeps its starting value when every
                // contract in the group is zero there.
                for (Contract e : entry.getValue()) {
                    if (!BigDecimalUtils.isZero(e.swap)) {
                        // A non-zero swap adds the contract's rounded-down value from OrderPricing
                        // to askAmount.
                        row.askAmount = BigDecimalUtils.sum(row.askAmount, OrderPricing.roundedDown(e));
                    }

                    if (!BigDecimalUtils.isZero(e.cachedAmount)) {
                        row.bidAmount = BigDecimalUtils.sum(row.bidAmount, e.cachedAmount);
                    }

                    if (!BigDecimalUtils.isZero(e.commission)) {
                        row.lowAmount = BigDecimalUtils.sum(row.lowAmount, e.commission);
                    }

                    if (!BigDecimalUtils.isZero(e.closingVolume)) {
                        row.netAmount = BigDecimalUtils.sum(row.netAmount, e.closingVolume);
                    }

                    // feeAmount totals gross value and highAmount totals gross value times open
                    // price; with 2 at 100 and 3 at 110 they reach 5 and 530.
                    BigDecimal gv = Position.GROSS_VALUE(e);
                    row.feeAmount = BigDecimalUtils.sum(row.feeAmount, gv);
                    row.highAmount = BigDecimalUtils.sum(row.highAmount, gv.multiply(e.openPrice));
                }

                BigDecimal v = row.feeAmount;
                // lowAmount, which holds the commissions, also takes in the bid and ask totals.
                row.lowAmount = BigDecimalUtils.sum(row.lowAmount, row.bidAmount, row.askAmount);
                // Dividing gives the weighted average open price, 530 / 5 = 106 in the example, at
                // the instrument's scale with HALF_UP. A zero total skips the division, which
                // would otherwise throw.
                if (!BigDecimalUtils.isZero(v)) row.highAmount = row.highAmount.divide(v, instrument.getScale(), RoundingMode.HALF_UP);
            }
            all = ListUtils.sortWith(list, RowComparator.INSTANCE);
        }

        // The adapter's own item list is overwritten in place with the sorted rows.
        ListUtils.setAll(rows, all);
        // Visible items are rebound with the recycler view only for a LifecycleEvent.EVENT whose
        // first argument is a QuoteEvent; other events pass null.
        boolean rebind = event == LifecycleEvent.EVENT && args[0] instanceof QuoteEvent;
        adapter.bindVisibleItems(rebind ? adapter.recyclerView : null);
        adapter.quotesByCode = positions;


        // The title uses the fragment's model and is left unchanged when that model has no
        // snapshot.
        AccountSnapshot current = model.snapshots.currentState();
        if (current == null) return;
        BigDecimal sum = model.sumValue(PortfolioModel.ViewMode.POSITION);
        CurrencyCode code = current.getCurrency();
        // The title is given the POSITION-mode sum and a CurrencyValueSupplier built from that sum
        // and the snapshot's currency.
        ViewUtils.setSpannedTextIfChanged(titleView, sum, new CurrencyValueSupplier(sum, code));
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="actions">

    public final void requestBulk(final TradingOrder order, final Short productId, final boolean checkQuoteState) {
        final PortfolioModel model = getModel();
        final PortfolioController ctrl = (PortfolioController) getComponent();
        final TradeTabFragment host = (TradeTabFragment) getParentFragment();

        // Progress is shown and the presenter is dismissed before the task is queued, so the reply
        // arrives to a cleared screen.
        host.showProgress();
        positionPresenter.markDismissed();
        final ToggleFlagTask task = new ToggleFlagTask(ctrl, true, model, checkQuoteState, order);
        // The request is queued under "bulk" and its reply goes to BulkRequestCallback. The parent
        // tab serves as both its enclosing controller and its tab, with retry allowed and data not
        // retained.
        ctrl.enqueue("bulk", model, ctrl.tracing, task).addListener(new BulkRequestCallback(this, host, true, false, model, productId, host));
    }

    public void openDetail(OrderRow item) {
        // The presenter's host is set again on each call before the row is handed over, and only
        // while the fragment is refreshable.
        if (isRefreshable()) {
            positionPresenter.host = this;
            positionPresenter.onPendingOrderSet(item);
        }
    }

    public void selectContract(OrderRow item) {

        final PortfolioModel model = getModel();
        final CandleSet newInstrument = item.instrument;

        Side side = model.side;
        Short productId = model.productId;

        // model.productId is unboxed here, so a product must already be selected. The refresh is
        // sent only when the row's side or symbol differs from the current one.
        if (side != item.side || productId.shortValue() != newInstrument.getSymbolId()) {
            model.side = item.side;
            model.productId = newInstrument.getSymbolId();

            TradeTabFragment host = (TradeTabFragment) view.getParent();
            // The parent tab is asked to refresh its CONTRACT view so it shows the newly selected
            // side and product.
            host.dispatchTabEvent(PortfolioModel.ViewMode.CONTRACT, LifecycleEvent.REFRESH);
        }
    }

    public void resetContract() {
        final PortfolioModel model = getModel();
        final Position contracts = model.contracts;
        final Side side = model.side;
        final Short productId = model.productId;

        // Nothing is cleared or dispatched unless a side, a product, the dirty flag or at least
        // one contract is present.
        if (side != null || productId != null || model.dirty || contracts.contracts.size() != 0) {
            model.dirty = false;
            model.side = null;
            model.productId = null;
            // The contract list is reset along with the selection, which the contracts-size check
            // above relies on next time.
            contracts.reset();

            TradeTabFragment host = (TradeTabFragment) view.getParent();
            host.dispatchTabEvent(PortfolioModel.ViewMode.CONTRACT, LifecycleEvent.REFRESH);
        }
    }

    // </editor-fold>
}
