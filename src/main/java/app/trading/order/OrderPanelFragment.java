/*
 * Drives an order-modify screen. onEvent rebuilds the entry form from the ModifyOrderModel, picks
 * one of five panel types from the draft's order count and transaction types, and shows a cached
 * panel of that type. updateResult schedules a pulse task and then subscribes the fragment to
 * quote and account updates, which onDestroyed clears. Those updates publish the model and rerun
 * onEvent with EVENT. submitModify sends a ModifyOrderTask whose ModifyCallback re-sends the
 * model. The pulse task's key links updateResult and onDeleteResult to one cache page.
 */
package app.trading.order;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.amount.Formatters;
import app.cache.CacheService;
import app.cache.company.model.SymbolInfo;
import app.cache.impl.PageCache;
import app.chart.event.QuoteEvent;
import app.chart.event.QuoteListener;
import app.chart.orderpanel.OrderEntryView;
import app.chart.orderpanel.TradeSnapshot;
import app.ids.calc.position.OrderBundle;
import app.order.validation.OrderValidator;
import app.request.session.AbstractTransferTask;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.trade.contract.detail.OptionDetailFragment;
import app.trade.contract.detail.OptionDetailViewFragment;
import app.trade.order.combo.BasicOrderInput;
import app.trade.order.combo.BasicOrderPanel;
import app.trade.order.combo.ComboIfdOrder;
import app.trade.order.combo.ComboIfdOrderPanel;
import app.trade.order.combo.ComboIfoOrder;
import app.trade.order.combo.ComboOcoOrder;
import app.trade.order.combo.ComboOcoPanel;
import app.trade.order.combo.ComboOrderPanel;
import app.trade.order.combo.LeaveOrder;
import app.trade.order.combo.LeaveOrderPanel;
import app.trade.order.panel.OrderPanelModel;
import app.trade.order.panel.SingleOrderPanel;
import app.trade.snapshot.TradingOrder;
import app.trading.snapshot.StateSubscriber;
import app.trading.snapshot.TradingListener;
import app.ui.prefs.dialog.ReadOnlyPrefsDialog;
import app.ui.prefs.dialog.BoundReadOnlyPrefsDialog;
import app.ui.view.support.ViewUtils;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;
import task.core.Trackable;
import task.scheduled.BasicTask;
import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTransactionType;
import jp.lightfx.fx.R;

import java.util.Map;
import org.androidannotations.api.builder.FragmentBuilder;

public class OrderPanelFragment extends ActionController implements QuoteListener, TradingListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Made in the constructor; setupViews sets its host back to this fragment.
     */
    public final OptionDetailFragment optionDetail;
    public final ReadOnlyPrefsDialog orderRequester;
    /**
     * Holds one panel view per OrderPanelType; each is added to panelContainer once and reused by
     * later onEvent calls.
     */
    public final Map<OrderPanelType, SingleOrderPanel> panelCache;
    public OrderValidator dataHelper;
    public TextView statusText;
    public ScrollView scrollContainer;
    /**
     * The visible panel; it stays null until onEvent first resolves a panel type.
     */
    public SingleOrderPanel currentPanel;
    public OrderEntryView orderForm;
    public Button queryButton;
    public TextView panelTypeLabel;
    public FrameLayout panelContainer;
    /**
     * The latest task from updateResult; it must be a BasicTask, since its key names the cache
     * page that is evicted or invalidated.
     */
    public Trackable pulseSubscription;
    public Button confirmButton;

    /**
     * Each dialog gets the arguments of a freshly made builder before any other use.
     */
    public OrderPanelFragment() {
        // build the dialogs with their builders' arguments
        FragmentBuilder requesterArgs = new BoundReadOnlyPrefsDialog.Builder();
        BoundReadOnlyPrefsDialog requester = new BoundReadOnlyPrefsDialog();
        requester.setArguments(requesterArgs.args());
        this.orderRequester = requester;
        FragmentBuilder detailArgs = new OptionDetailViewFragment.OptionFactory();
        OptionDetailViewFragment detail = new OptionDetailViewFragment();
        detail.setArguments(detailArgs.args());
        this.optionDetail = detail;
        this.panelCache = MapUtils.newHashMap(8);
    }

    /**
     * queryButton, statusText and confirmButton are dereferenced here, so the view fields must be
     * bound first, as OrderPanelScreen.onViewChanged does.
     */
    @Override
    public void setupViews() {
        queryButton.setVisibility(View.VISIBLE);
        statusText.setText(R.string.si);

        dataHelper = new OrderValidator(activity);

        orderRequester.host = this;
        optionDetail.host = this;

        // Confirm clicks pass through a debouncing wrapper before they reach
        // OrderActionClickListener.
        confirmButton.setOnClickListener(
                new ViewUtils.DebouncedClickListener(600L, new OrderActionClickListener(this))
        );
    }

    @Override
    public void onEvent(final LifecycleEvent filter, final Object... extraArgs) {
        // When the fragment is not refreshable, nothing is bound, including the form and the
        // confirm state.
        if(!isRefreshable()) return;

        final ModifyOrderModel model = (ModifyOrderModel) getModel();
        final OrderBundle order = model.orderDraft;
        // Read before any change, so the label is rewritten below only when the type really
        // changes.
        final OrderPanelType linkedType = (OrderPanelType) panelTypeLabel.getTag();

        final SymbolInfo symbol = model.orderDraft.order;
        final TradeSnapshot snapshot = new TradeSnapshot();
        snapshot.orders = model.tiers;
        snapshot.quotes = model.quotes.getQuotes();
        snapshot.marketData = symbol;
        snapshot.instrumentId = symbol.symbolId;
        orderForm.bind(snapshot, filter);
        // Confirm is enabled only while the draft has at least one leg.
        confirmButton.setEnabled(!order.getLegs().isEmpty());

        // reset scroll position
        if (filter == LifecycleEvent.CREATE || filter == LifecycleEvent.REFRESH)
            scrollContainer.smoothScrollTo(0, 0);

        // inspect current order type
        OrderPanelType panelType = null;
        // Example: one order with a TIME leg gives BASIC; one with STOP gives LEAVE; two with OCO1
        // give COMBO_OCO; three with IFO1 give COMBO_IFO.
        int orderCount = order.getOrderCount();
        if (orderCount == 1) {
            if (order.findOrder(TradingTransactionType.TIME) != null)
                panelType = OrderPanelType.BASIC;
            else if (order.findOrder(TradingTransactionType.IFD2) != null
                    || order.findOrder(TradingTransactionType.STOP) != null
                    || order.findOrder(TradingTransactionType.LIMIT) != null)
                panelType = OrderPanelType.LEAVE;
        } else if (orderCount == 2) {
            // IFD types are checked first, so two orders that include both IFD2 and OCO1 map to
            // COMBO_IFD.
            if (order.findOrder(TradingTransactionType.IFD1) != null
                    || order.findOrder(TradingTransactionType.IFD2) != null)
                panelType = OrderPanelType.COMBO_IFD;
            else if (order.findOrder(TradingTransactionType.IFO2) != null
                    || order.findOrder(TradingTransactionType.IFO3) != null
                    || order.findOrder(TradingTransactionType.OCO1) != null
                    || order.findOrder(TradingTransactionType.OCO2) != null)
                panelType = OrderPanelType.COMBO_OCO;
        } else if (orderCount == 3) {
            if (order.findOrder(TradingTransactionType.IFO1) != null
                    || order.findOrder(TradingTransactionType.IFO2) != null
                    || order.findOrder(TradingTransactionType.IFO3) != null)
                panelType = OrderPanelType.COMBO_IFO;
        }
        // Other counts, such as 0 or 4, or unmatched types leave panelType null. The form and
        // confirm button are already updated, but the panel and label keep their old state.
        if (panelType == null) return;

        // create the panel model
        final SymbolInfo quote = model.orderDraft.order;
        OrderPanelModel $;
        // Each type chosen above has a branch here, so the throw is reached only for a type this
        // mapping never produces.
        if (panelType == OrderPanelType.COMBO_OCO)        $ = new ComboOcoOrder();
        else if (panelType == OrderPanelType.COMBO_IFD)  $ = new ComboIfdOrder();
        else if (panelType == OrderPanelType.COMBO_IFO)  $ = new ComboIfoOrder();
        else if (panelType == OrderPanelType.BASIC)      $ = new BasicOrderInput();
        else if (panelType == OrderPanelType.LEAVE)      $ = new LeaveOrder();
        else throw new CheckException("invalid order panel type: " + panelType);

        $.store = model;
        $.quote = quote;

        // swap with the panel of this type
        SingleOrderPanel newPanel = currentPanel;
        // If the visible panel already has this type, the swap is skipped and only its content is
        // refreshed below.
        if (newPanel == null || newPanel.panelType != panelType) {
            // hide old one
            if (newPanel != null) newPanel.setVisibility(View.GONE);
            // create the panel if not cached
            newPanel = panelCache.get(panelType);
            if (newPanel == null) {
                // A panel is built and added to the container only on its type's first use; later
                // uses come from panelCache.
                switch (panelType) {
                    case BASIC:
                        newPanel = new BasicOrderPanel(activity);
                        panelContainer.addView(newPanel);
                        break;
                    case COMBO_IFD:
                        newPanel = new ComboIfdOrderPanel(activity);
                        panelContainer.addView(newPanel);
                        break;
                    case COMBO_IFO:
                        newPanel = new ComboOrderPanel(activity);
                        panelContainer.addView(newPanel);
                        break;
                    case COMBO_OCO:
                        newPanel = new ComboOcoPanel(activity);
                        panelContainer.addView(newPanel);
                        break;
                    case LEAVE:
                        newPanel = new LeaveOrderPanel(activity);
                        panelContainer.addView(newPanel);
                        break;
                }
                // initialize & cache it
                newPanel.setVisibility(View.GONE);
                newPanel.controller = this;
                panelCache.put(panelType, newPanel);
            }
            // show new panel
            currentPanel = newPanel;
            newPanel.setVisibility(View.VISIBLE);
        }
        // Runs on every event, even when the panel did not change.
        currentPanel.setFormatter($, filter, extraArgs);

        // update panel type label
        if (linkedType == null || linkedType != panelType) {
            // The tag and the text change together, so the tag always names the type whose label
            // is shown.
            panelTypeLabel.setTag(panelType);
            panelTypeLabel.setText(Formatters.displayName(panelType, ""));
        }
    }

    /**
     * A new pulse task is scheduled on each call and replaces the stored one.
     */
    @Override
    public void updateResult(RemotingResult result) {
        ModifyOrderModel model = (ModifyOrderModel) getModel();
        ModifyOrderController controller = (ModifyOrderController) getComponent();

        // schedule the pulse task
        pulseSubscription = scheduleTask(true, "pulse", controller.getCacheTimeout(),
                new RefreshRunnable(this));
        // reset buttons
        if (result == null || !result.isSuccessful()) {
            // On a null or failed result, confirm is disabled and the cache page keyed by the new
            // pulse task is evicted.
            ViewUtils.setEnabledIfChanged(false, confirmButton);
            // evict data
            if (pulseSubscription != null)
                ((PageCache) controller.connectionState).evictPage(((BasicTask) pulseSubscription).key);
        }

        // ! bind update callback
        model.quotes.listener = this;
        // Update callbacks are attached only once a load result arrives. onDestroyed clears the
        // same two listeners.
        model.accounts.listener = this;
    }

    /**
     * When disconnected and the result is null or successful, the pulse page is invalidated, but
     * only if it is loaded. Otherwise any pulse page is evicted outright.
     */
    @Override
    public void onDeleteResult(RemotingResult result) {
        if (!isConnected() && (result == null || result.isSuccessful())) {
            CacheService source = ((AbstractTransferTask) getComponent()).connectionState;
            // flush page
            if (pulseSubscription != null && ((PageCache) source).isLoaded(((BasicTask) pulseSubscription).key))
                ((PageCache) source).invalidatePage(((BasicTask) pulseSubscription).key);

        } else if (pulseSubscription != null) {
            // Reached when connected or when the delete failed.
            CacheService source = ((AbstractTransferTask) getComponent()).connectionState;
            ((PageCache) source).evictPage(((BasicTask) pulseSubscription).key);
        }
    }

    /**
     * Clears the listeners set in updateResult, so the model no longer calls back into this
     * fragment.
     */
    @Override
    public void onDestroyed() {
        ModifyOrderModel model = (ModifyOrderModel) getModel();
        model.quotes.listener = null;
        model.accounts.listener = null;
    }

    /**
     * Scrolls the least distance needed to bring the view inside the container. Example: scrollY
     * 200, view top 50, container top 100 gives 200 + 50 - 100 = 150, so the view's top meets the
     * container's top.
     */
    public void scrollToView(final View clickedView) {
        int pageTop1 = scrollContainer.getScrollY();
        Rect r1 = ViewUtils.getScreenRect(clickedView);
        Rect r2 = ViewUtils.getScreenRect(scrollContainer);

        // The top check comes first, so a view taller than the container that also sticks out
        // above lines up by its top.
        if (r1.top < r2.top) {
            scrollContainer.smoothScrollTo(0, pageTop1 + r1.top - r2.top);
        } else if (r1.bottom > r2.bottom) {
            scrollContainer.smoothScrollTo(0, pageTop1 + r1.bottom - r2.bottom);
        }
    }

    @Override
    public void onUpdate(StateSubscriber event) {
        if(!isRefreshable()) return;

        // The copy, not the held model, is published and re-sent; onEvent then rebuilds from
        // getModel().
        ModifyOrderModel model = ((ModifyOrderModel) getModel()).copy();

        // publish update
        model.publish();
        sendRequest(model, true);
        onEvent(LifecycleEvent.EVENT, event);
    }

    /**
     * Unlike onUpdate, this publishes the held model in place and sends no request.
     */
    @Override
    public void onQuoteEvent(QuoteEvent event) {
        if(!isRefreshable()) return;

        ModifyOrderModel model = (ModifyOrderModel) getModel();

        // publish update
        model.publish();
        onEvent(LifecycleEvent.EVENT, event);
    }

    /**
     * Progress shows before enqueuing; the "modify" task gets the force flag and the order, and
     * ModifyCallback handles the reply.
     */
    public void submitModify(final TradingOrder side, final boolean force) {
        ModifyOrderModel model = (ModifyOrderModel) getModel();
        ModifyOrderController controller = (ModifyOrderController) getComponent();

        showProgress();

        final ModifyOrderTask $ = new ModifyOrderTask(controller, true, model, force, side);
        controller.enqueue("modify", model, controller.tracing, $)
                .addListener(new ModifyCallback(this, true, false, model));
    }
}
