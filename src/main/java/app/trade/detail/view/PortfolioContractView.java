/*
 * Shows a portfolio's contracts in a pull-to-refresh list with a total amount, a toggle switch,
 * and details and close buttons. Each tab event rebuilds the adapter's rows from the current
 * account snapshot, filtering by the model's side and symbol unless its dirty flag is set. It then
 * refreshes the total and, for non-quote events, the buttons and the toggle. The presenters are
 * built once in the constructor and markStarted wires them and the views, so the view fields must
 * be bound before markStarted runs. onUrgentOrderRequested builds an opposite-side market order
 * and may ask for confirmation first; placeUrgencyOrder enqueues it, and UrgencyCallback handles
 * the result.
 */
package app.trade.detail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BasicOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.client.model.SymbolSubscription;
import app.analytics.AnalyticsReporter;
import app.bulletin.task.BaseFragment;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.chart.event.QuoteEvent;
import app.chart.model.ChartQuote;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.Position;
import app.order.validation.OrderValidator;
import app.recycler.decoration.DashedDividerDecoration;
import app.recycler.tag.TagManager;
import app.recycler.tag.TrackedView;
import app.state.LifecycleEvent;
import app.trade.action.PositionFragment;
import app.trade.action.LimitOrderFragment;
import app.trade.confirm.ConfirmFragment;
import app.trade.confirm.ConfirmScreen;
import app.trade.contract.detail.ContractDetailFragment;
import app.trade.contract.detail.ContractDetailViewFragment;
import app.trade.detail.DetailFragment;
import app.trade.detail.DetailScreen;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BatchOrder;
import app.trade.view.Holding;
import app.trade.view.ItemComparator;
import app.trade.view.OrderAdapter;
import app.trading.order.PortfolioController;
import app.trading.order.PortfolioModel;
import app.trading.order.ToggleStateTask;
import app.trading.order.TradeTabFragment;
import app.ui.prefs.dialog.PrefsModel;
import app.ui.prefs.dialog.PrefsDialog;
import app.ui.prefs.dialog.BoundPrefsDialog;
import app.ui.view.support.ViewTransitions;
import app.ui.view.support.ViewUtils;
import app.ui.drawable.Animation2;
import app.util.cache.BoundedCache;
import app.util.core.BigDecimalUtils;
import app.util.core.CopyUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import jp.lightfx.fx.R;

import org.androidannotations.api.builder.FragmentBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements TradeTabListener, so the tab fragment drives it through onTabEvent; RefreshCallback
 * and UrgencyCallback also call back into it after a request completes.
 */
public class PortfolioContractView extends BaseFragment implements TradeTabFragment.TradeTabListener {
    /**
     * Built from the activity in markStarted. UrgencyCallback passes it on as the source of the
     * contract detail model, so it is null until the view has started.
     */
    public OrderValidator orderValidator;

    /**
     * Replaced by a new adapter on each markStarted; onTabEvent reads its data source, items,
     * quote map and tag manager.
     */
    public OrderAdapter adapter;

    /**
     * The view fields below are assigned from the layout by
     * PortfolioContractViewInjected.onViewChanged and set back to null in its onDestroyView.
     */
    public Button primaryButton;

    public Button secondaryButton;

    public CompoundButton toggleSwitch;

    public TextView amountText;

    public PullToRefreshRecyclerViewEx refreshList;

    /**
     * The presenters are final and built in the constructor, so they outlive a destroyed view;
     * markStarted points most of them back at this fragment as host.
     */
    public final PrefsDialog dialogPresenter;

    public final ContractDetailFragment executePresenter;

    public final DetailFragment detailFragment;

    public final ConfirmFragment modifyPresenter;

    public final PositionFragment positionFragment;

    /**
     * Three presenters are created directly and given the arguments of their generated builders,
     * while the dialog and contract detail presenters come from their own builders.
     */
    public PortfolioContractView() {
        dialogPresenter = new BoundPrefsDialog.Builder().build();
        executePresenter = new ContractDetailViewFragment.DetailFactory().build();
        FragmentBuilder detailBuilder = new DetailScreen.DetailScreenBinder();
        DetailScreen detail = new DetailScreen();
        detail.setArguments(detailBuilder.args());
        detailFragment = detail;
        FragmentBuilder confirmBuilder = new ConfirmScreen.ConfirmScreenBinder();
        ConfirmScreen confirm = new ConfirmScreen();
        confirm.setArguments(confirmBuilder.args());
        modifyPresenter = confirm;
        // The position fragment is a LimitOrderFragment; its host is set in onItemClicked, not in
        // markStarted.
        FragmentBuilder positionBuilder = new LimitOrderFragment.Factory();
        LimitOrderFragment position = new LimitOrderFragment();
        position.setArguments(positionBuilder.args());
        positionFragment = position;
    }

    /**
     * Ignored unless isRefreshable. Otherwise the position fragment is pointed at this fragment
     * again and given the clicked row as its model.
     */
    public void onItemClicked(Holding row) {
        if (isRefreshable()) {
            PositionFragment positionFragment = this.positionFragment;
            positionFragment.host = this;
            positionFragment.setModel(row);
        }
    }

    @Override
    public void markStarted() {
        super.markStarted();
        // Needs the activity, so it is created here rather than in the constructor.
        this.orderValidator = new OrderValidator(activity);
        this.primaryButton.setBackgroundResource(R.drawable.aw);
        this.dialogPresenter.host = this;
        this.executePresenter.host = this;
        this.detailFragment.host = this;
        this.modifyPresenter.host = this;
        this.primaryButton.setText(R.string.w1);
        this.secondaryButton.setText(R.string.vg);
        // Both buttons start disabled; only updateButtons, run from a non-quote tab event, can
        // enable them.
        this.primaryButton.setEnabled(false);
        this.secondaryButton.setEnabled(false);
        RecyclerView recyclerView = (RecyclerView) this.refreshList.refreshableView;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DashedDividerDecoration());
        // The adapter gets this fragment and the recycler view, and the field keeps it for
        // onTabEvent.
        recyclerView.setAdapter(this.adapter = new OrderAdapter(this, recyclerView));
        recyclerView.setHasFixedSize(true);
        this.refreshList.setMode(Animation2.RefreshMode.PULL_FROM_START);
        // The switch listener, both click listeners and the dismiss callback each receive this
        // fragment; both click handlers are wrapped in ViewUtils.DebouncedClickListener with a 600
        // ms value.
        this.toggleSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        this.secondaryButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ClosePositionClickListener(this)));
        this.primaryButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ShowDetailsClickListener(this)));
        this.positionFragment.dismissCallback = new RefreshOnEventListener(this);
        Animation2 refreshLayout = this.refreshList;
        // A pull from the start of the list restarts loading through view.startNow; reset2 later
        // ends the refresh animation.
        refreshLayout.onRefreshListener = new ViewTransitions.TransitionStartListener<RecyclerView>() {
            @Override
            public void onAnimationStart(Animation2 refreshView) {
                PortfolioContractView.this.view.startNow();
            }
        };
        refreshLayout.onRefreshListener2 = null;
    }

    @Override
    public void reset2() {
        // refreshList is null after onDestroyView, so a late reset2 does nothing.
        if (this.refreshList != null) {
            this.refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onTabEvent(Object source, Object... args) {
        // Events are dropped while isRefreshable is false.
        if (!isRefreshable()) {
            return;
        }
        PortfolioModel model = (PortfolioModel) getModel();
        // While the position fragment is showing, it alone gets the model and the list is not
        // rebuilt.
        if (this.positionFragment.isShowingNow()) {
            this.positionFragment.onUpdate(model);
            return;
        }
        OrderAdapter adapter = this.adapter;
        adapter.setStubMode(true);
        PortfolioModel adapterModel = (PortfolioModel) adapter.dataSource.getModel();
        // Quotes, side, symbol and snapshot come from the adapter's data source model, while the
        // total and the buttons below use getModel.
        HashMap quotes = MapUtils.copyOf(adapterModel.positions.getQuotes());
        List items = adapter.items;
        Map oldQuotes = adapter.quoteMap;
        Short symbolId = adapterModel.productId;
        Side side = adapterModel.side;
        AccountSnapshot snapshot = adapterModel.snapshots.currentState();
        BoundedCache contracts;
        // Without a snapshot there are no contracts, and the new list starts with capacity 0.
        if (snapshot == null) {
            contracts = null;
        } else {
            contracts = snapshot.contracts;
        }
        ArrayList arrayList = new ArrayList<>(contracts == null ? 0 : contracts.size());
        for (Iterator iterator = MapUtils.valuesOf(contracts).iterator(); iterator.hasNext();) {
            Contract place = (Contract) iterator.next();
            // Unless all contracts are shown, keep only those matching the selected side and symbol
            if (!adapterModel.dirty && side != null && !CopyUtils.equalsOrBothNull(place.side, side)
                    || !adapterModel.dirty && symbolId != null && !CopyUtils.equalsOrBothNull(place.symbolId, symbolId)) {
                // For example, with side and symbol both set and dirty false, a contract on the
                // other side is skipped; with dirty true, every contract is kept.
                continue;
            }
            // Each kept contract becomes a row through the model, and the row takes its quote by
            // the contract's symbol id.
            Holding buildRow = adapterModel.buildRow(place, false);
            arrayList.add(buildRow);
            buildRow.quote = (ChartQuote) MapUtils.getOrNull(oldQuotes, place.symbolId);
            buildRow.quote = (ChartQuote) MapUtils.getOrNull(quotes, place.symbolId);
        }
        // The rows are sorted with ItemComparator and then replace the adapter's item list.
        ListUtils.setAll(items, ListUtils.sortWith(arrayList, ItemComparator.INSTANCE));
        // Tracked views are released and their tags cleared unless this is an EVENT and the data
        // source is refreshable (it can regenerate its rows). Rows then bind from scratch.
        if (source != LifecycleEvent.EVENT || !adapter.dataSource.isRefreshable()) {
            TagManager tagManager = adapter.tagManager;
            tagManager.openedId = -1L;
            for (TrackedView view : tagManager.views) {
                view.close(true, true);
                view.setTag(view.getId(), null);
            }
            tagManager.views.clear();
        }
        LifecycleEvent event = LifecycleEvent.EVENT;
        // Only a quote event passes the recycler view for binding: the source must be EVENT and
        // the first argument a QuoteEvent. Any other source passes null, and args[0] is read only
        // when the source is EVENT.
        adapter.bindVisibleItems(source == event && args[0] instanceof QuoteEvent ? adapter.recyclerView : null);
        // The quote map is swapped only after binding, so during the row loop oldQuotes still held
        // the previous map.
        adapter.quoteMap = quotes;
        // The total is summed in CONTRACT mode and shown in the snapshot's currency; with no
        // current snapshot, the amount text keeps its old value.
        BigDecimal totalFor = model.sumValue(PortfolioModel.ViewMode.CONTRACT);
        AccountSnapshot currentState = model.snapshots.currentState();
        if (currentState != null) {
            CurrencyCode currency = currentState.getCurrency();
            ViewUtils.setSpannedTextIfChanged(this.amountText, totalFor, new FormattedValueSupplier(totalFor, currency));
        }
        // Quote events stop here, so price updates leave the buttons and the toggle untouched.
        if (source != event || !(args[0] instanceof QuoteEvent)) {
            Side p = model.side;
            Short s2 = model.productId;
            updateButtons();
            // The tag marks the following checked-state change as programmatic
            this.toggleSwitch.setTag(Boolean.TRUE);
            this.toggleSwitch.setChecked(model.dirty);
            // The toggle can be used only when both a symbol and a side are chosen, and its
            // checked state mirrors the dirty flag.
            this.toggleSwitch.setEnabled(s2 != null && p != null);
            this.toggleSwitch.setTag(Boolean.FALSE);
        }
    }

    /**
     * Details need exactly one contract with a non-zero amount, and a group summary with
     * advanceSwap set. Close needs known symbol info, a contract with positive value, and market or
     * instant ordering in the symbol config.
     */
    public final void updateButtons() {
        // Does nothing while isRefreshable is false.
        if (!isRefreshable()) {
            return;
        }
        PortfolioModel model = (PortfolioModel) getModel();
        Position position = model.contracts;
        int count = position.contracts.size();
        boolean showPrimary = true;
        // Starts as 0 (VISIBLE) and changes only when the group summary hides the details button.
        int visibility = 0;
        // Details are only available for a single contract
        if (count != 1) {
            // The enabled state is written only when it changes.
            if (this.primaryButton.isEnabled()) {
                this.primaryButton.setEnabled(false);
            }
        } else {
            Contract single = position.singleContract();
            // With exactly one contract, details are enabled when its net value is not zero:
            // disabled at a net value of 0, enabled at 1500.
            this.primaryButton.setEnabled(!BigDecimalUtils.isZero(OrderPricing.netValue(single)));
        }
        // stepIndex is the key used to look up symbol info in the model's quotes.
        Short symbolId = position.stepIndex;
        SymbolInfo symbolInfo = model.quotes.get(symbolId);
        BasicOrderConfig config = null;
        // With no contracts or unknown symbol info, close is disabled and config stays null, which
        // also makes both order flags below false.
        if (count != 0 && symbolInfo != null) {
            // The symbol info is stored on the position as its market, a side effect of this
            // check.
            position.market = symbolInfo;
            config = symbolInfo.basicConfig;
            BoundedCache contracts = position.contracts;
            boolean z = false;
            if (contracts.size() != 0) {
                Iterator it = contracts.values().iterator();
                while (it.hasNext()) {
                    Contract contract = (Contract) it.next();
                    // The scan stops at the first contract whose value is above zero; if every
                    // value is zero or below, close is disabled.
                    if (TradingPlaceType.URGENCY != null
                            ? Position.GROSS_VALUE(contract).compareTo(BigDecimal.ZERO) > 0
                            : Position.NET_VALUE(contract).compareTo(BigDecimal.ZERO) > 0) {
                        z = true;
                        break;
                    }
                }
            }
            ViewUtils.setEnabledIfChanged(z, this.secondaryButton);
        } else if (this.secondaryButton.isEnabled()) {
            this.secondaryButton.setEnabled(false);
        }
        boolean z2 = config != null && config.isMarketEnabled();
        boolean z3 = config != null && config.isInstantEnabled();
        PositionSummary summary = model.group;
        if (summary == null || !summary.advanceSwap) {
            showPrimary = false;
        }
        // This check runs after the contract scan, so a symbol config allowing neither market nor
        // instant ordering overrides an enable from there.
        if (!z2 && !z3) {
            this.secondaryButton.setEnabled(false);
        }
        // A missing group summary or a false advanceSwap likewise overrides the enable from the
        // single-contract check.
        if (!showPrimary) {
            this.primaryButton.setEnabled(false);
        }
        // Visibility 8 is GONE, 0 is VISIBLE. The details button disappears rather than greys out
        // when the group summary has no advanceSwap.
        if (!showPrimary) {
            visibility = 8;
        }
        // Visibility is written only when it changes.
        if (this.primaryButton.getVisibility() != visibility) {
            this.primaryButton.setVisibility(visibility);
        }
    }

    /**
     * The parent fragment must be a TradeTabFragment and the component a PortfolioController, or
     * the casts fail. Shows the parent's progress, then enqueues a ToggleStateTask under the name
     * urgency. The attached UrgencyCallback receives the tab fragment both as outer instance and
     * as its tabs field.
     */
    public void placeUrgencyOrder(TradingOrder order, SymbolInfo symbolInfo, boolean confirmed) {
        TradeTabFragment tradeTabFragment = (TradeTabFragment) getParentFragment();
        tradeTabFragment.showProgress();
        PortfolioModel model = (PortfolioModel) getModel();
        PortfolioController controller = (PortfolioController) getComponent();
        ToggleStateTask task = new ToggleStateTask(controller, true, model, confirmed, order);
        controller.enqueue("urgency", model, controller.tracing, task).addListener(new UrgencyCallback(this, tradeTabFragment, true, false, model, symbolInfo, tradeTabFragment));
    }

    /**
     * Returns without any message when the fragment is not refreshable, or when the row lacks a
     * contract, its symbol info or a quote spec for the contract's symbol.
     */
    public void onUrgentOrderRequested(Holding row) {
        if (!isRefreshable()) {
            return;
        }
        PortfolioModel model = (PortfolioModel) getModel();
        SymbolSubscription marginBalance = model.symbolSubscription;
        Contract contract = row.order;
        if (contract == null) {
            return;
        }
        SymbolInfo symbolInfo = row.product;
        if (symbolInfo == null) {
            return;
        }
        ChartQuote chartQuote = model.getQuoteSpec(contract.symbolId);
        if (chartQuote == null) {
            return;
        }
        // Market order on the opposite side for the remaining amount of the contract
        BatchOrder batch = new BatchOrder();
        long id = contract.id;
        Side side = contract.side;
        // Volume is what remains open: 10000 opened and 4000 closed gives 6000.
        batch.volume = BigDecimalUtils.subtract(contract.openVolume, contract.closedVolume);
        ArrayList<Long> ids = new ArrayList<>(1);
        batch.ids = ids;
        ids.add(Long.valueOf(id));
        batch.productId = contract.productId;
        // The quote id ties the order to the current quote spec of the contract's symbol.
        batch.quoteId = chartQuote.id;
        // The order takes the opposite side; a null side stays null.
        batch.side = side == null ? null : side.flip();
        batch.placeType = TradingPlaceType.URGENCY;
        batch.executeType = TradingExecuteType.MARKET;
        TradingOrder order = TradingOrder.ofBulk(batch);
        // Without the urgency flag, the order is placed at once, unconfirmed. Otherwise a dialog
        // is shown first.
        if (!marginBalance.margin.isUrgent()) {
            placeUrgencyOrder(order, symbolInfo, false);
        } else {
            // The order is built before asking, so PlaceOrderListener receives it ready-made
            // together with the symbol info.
            PrefsModel dialogConfig = new PrefsModel();
            dialogConfig.applyTextRes = R.string.r9;
            dialogConfig.descriptionRes = R.string.r_;
            this.dialogPresenter.setData(dialogConfig, new PlaceOrderListener(this, order, symbolInfo));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs true when the fragment becomes visible and false when it is hidden, under the same
        // name that getName returns.
        AnalyticsReporter.logTrace("view.trading.portfolio.contract", "visible", !hidden);
    }

    @Override
    public String getName() {
        return "view.trading.portfolio.contract";
    }
}
