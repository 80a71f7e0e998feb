/*
 * Drives a one-symbol speed-order panel. setupViews wires the widgets, the dialogs and the
 * debounced click listeners. onEvent is the single refresh path, fed by quote ticks, trading-state
 * updates, lifecycle events and validation results. submitMarketOrder builds one batch market
 * order and either sends it through submitBulkOrder or first shows the bulk-order dialog. Orders
 * run as queued tasks on the PricingSpeedController, and their callbacks re-send the model and
 * open a detail screen. updateResult schedules a pulse task, and onDeleteResult later invalidates
 * or evicts that task's cache page.
 */
package app.chart.order;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.amount.LotAmountFormatter;
import app.cache.CacheService;
import app.cache.company.model.SymbolInfo;
import app.cache.impl.PageCache;
import app.chart.event.QuoteEvent;
import app.chart.event.QuoteListener;
import app.chart.model.ChartQuote;
import app.chart.orderpanel.QuoteButtonsView;
import app.chart.orderpanel.QuoteState;
import app.client.model.SymbolSubscription;
import app.ids.calc.OrderPricing;
import app.mobile.settings.CandleSet;
import app.mobile.settings.OrderSettings;
import app.order.validation.OrderValidator;
import app.request.session.AbstractTransferTask;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import task.core.Trackable;
import app.trade.contract.detail.ContractDetailFragment;
import app.trade.contract.detail.ContractDetailViewFragment;
import app.trade.contract.detail.OrderDetailScreen;
import app.trade.contract.detail.OrderDetailFragment;
import app.trade.input.SideSummary;
import app.trade.input.SummaryView;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BatchOrder;
import app.trading.response.order.AddOrderResponse;
import app.trading.snapshot.StateSubscriber;
import app.trading.snapshot.TradingListener;
import app.ui.mailsettings.screen.MailSettingsDialog;
import app.ui.mailsettings.screen.MailSettingsFragment;
import app.ui.prefs.dialog.ReadOnlyPrefsDialog;
import app.ui.prefs.dialog.BoundReadOnlyPrefsDialog;
import app.ui.prefs.dialog.ReadOnlyPrefsModel;
import app.ui.prefs.dialog.SummaryDialog;
import app.ui.prefs.dialog.SummaryDialogWrapper;
import app.ui.view.support.ViewUtils;
import app.util.cache.BoundedCache;
import app.util.core.ArrayUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import app.widget.refresh.listener.DropdownView;
import task.scheduled.BasicTask;
import ui.numberinput.NumberStepper;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import java.math.BigDecimal;
import java.util.Map;

import transport.api.Connection;

import jp.lightfx.fx.R;

/**
 * Speed-order panel for the symbol at the model's level. It shows bid/ask, position volume and a
 * quantity stepper, and sends market orders through the controller. The quote and trading
 * listeners are attached in updateResult and detached in onDestroyed.
 */
public class OrderEntryView extends ActionController implements QuoteListener, TradingListener {

    public static final int DEFAULT_STATE = 0;

    public FrameLayout headerPanel;
    public TextView actionLabel;
    public TextView volumeText;
    public ImageView statusIcon;
    public TextView bidText;
    public TextView askText;
    public FrameLayout marketPanel;
    public FrameLayout bulkPanel;
    public FrameLayout buyPanel;
    public FrameLayout sellPanel;
    public TextView valueText;
    public Button cancelButton;
    public Button submitButton;
    public DropdownView depthView;
    public QuoteButtonsView depthPresenter;
    public NumberStepper quantityInput;
    public TextView balanceText;

    public CompoundButton lockToggle;
    public String lotFormat;
    public int headerColor;
    public Trackable pulseHandle;
    /**
     * Created in setupViews. Both order callbacks hand it to their detail screens, and onEvent
     * uses it to resolve volume validation messages.
     */
    public OrderValidator valueFormatter;
    /**
     * Each dialog is built once per view, and setupViews makes this view its host.
     */
    public SummaryDialog tradeHistoryModel = new SummaryDialogWrapper.SummaryDialogBuilder().build();
    public ContractDetailFragment closeOrderRequest = new ContractDetailViewFragment.DetailFactory().build();
    public OrderDetailFragment openOrderRequest = new OrderDetailScreen.Factory().build();
    public ReadOnlyPrefsDialog bulkOrderRequest = new BoundReadOnlyPrefsDialog.Builder().build();
    public MailSettingsDialog model = new MailSettingsFragment.Builder().build();

    public SummaryView eventBus;

    public OrderEntryView() {
    }

    @Override
    public void setupViews() {

        submitButton.setVisibility(View.VISIBLE);
        actionLabel.setText(R.string.m1);
        headerPanel.setBackgroundColor(headerColor);

        // Must exist before any order completes, because the callbacks read it from this view.
        valueFormatter = new OrderValidator(activity);

        tradeHistoryModel.host = this;

        bulkOrderRequest.host = this;
        openOrderRequest.host = this;
        closeOrderRequest.host = this;
        model.host = this;

        cancelButton.setVisibility(View.INVISIBLE);
        // Looked up before the listeners below are attached, since the lock code further down and
        // onEvent dereference these views.
        lockToggle = (CompoundButton) headerPanel.findViewById(R.id.j7);
        balanceText = (TextView) bulkPanel.findViewById(R.id.o8);

        ViewUtils.setTextResource((TextView) headerPanel.findViewById(R.id.j6), R.string.m6);
        ViewUtils.setTextResource((TextView) buyPanel.findViewById(R.id.o8), R.string.m3);
        ViewUtils.setTextResource((TextView) sellPanel.findViewById(R.id.o8), R.string.m4);

        depthPresenter.listener = new OrderPlacementListener(this);

        // Unchecked before its change listener is attached further down, so this initial state
        // does not reach SaveCheckListener.
        lockToggle.setChecked(false);
        depthPresenter.setSideEnabled(null, true);
        depthView.itemClickListener = new SaveListener(this);

        lockToggle.setOnCheckedChangeListener(new SaveCheckListener(this));
        submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new DetailOpenListener(this)));
        marketPanel.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new SpeedClickListener(this)));
        bulkPanel.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ResetListener(this)));
        buyPanel.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new BuyClickListener(this)));
        sellPanel.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new SellClickListener(this)));

        // Trade panels and the stepper start disabled. onEvent enables them once connection,
        // lock and trade permission are known.
        buyPanel.setEnabled(false);
        sellPanel.setEnabled(false);
        bulkPanel.setEnabled(false);
        quantityInput.setEnabled(false);
        // A null value passes through as null, so an empty stepper stays empty; otherwise the
        // value goes to OrderPricing together with the stepper's step.
        quantityInput.adjuster = new NumberStepper.ValueAdjuster() {
            @Override
            public BigDecimal increment(NumberStepper stepper, BigDecimal value, BigDecimal step) {
                return value == null ? null : OrderPricing.roundDownOrNull(value, step);
            }

            @Override
            public BigDecimal decrement(NumberStepper stepper, BigDecimal value, BigDecimal step) {
                return value == null ? null : OrderPricing.roundUpOrNull(value, step);
            }
        };
    }

    @Override
    public void onQuoteEvent(QuoteEvent event) {

        // Ticks that arrive while the view cannot refresh are dropped by this return.
        if (!isRefreshable()) {
            return;
        }

        Map<Short, ChartQuote> quotes = event.quotes;
        ((PricingSpeedModel) getModel()).evaluate();

        // The trade-history dialog receives the raw quotes only while it is showing.
        if (tradeHistoryModel.showing) {
            tradeHistoryModel.updateItems(quotes);
        }

        // Passing the QuoteEvent as data[0] makes onEvent skip the lock and enable
        // recomputation on every tick.
        onEvent(LifecycleEvent.EVENT, event);
    }

    /**
     * Whether the connection to the broker is up. The base's isConnected is the application's idle
     * (background) test that the other screens' onDeleteResult reads; this screen asks for the link.
     */
    @Override
    public boolean isConnected() {
        return ((AbstractTransferTask) getComponent()).configProvider.getStatus() == Connection.State.CONNECTED;
    }

    /**
     * Returns without sending when the view is not refreshable or is disconnected, when the level
     * is null, when no quote exists for the level, or when no contract matches the level and side.
     * Otherwise one batch covers all matching contract ids. When the margin setting is bulk, the
     * order waits behind the bulk-order dialog via PageResultForwarder; otherwise it goes straight
     * to submitBulkOrder with smartClose false.
     */
    public void submitMarketOrder(Side side) {

        PricingSpeedModel model = (PricingSpeedModel) getModel();
        Short level = model.level;
        if (!isRefreshable()) return;
        if (!isConnected()) return;

        SymbolSubscription config = model.speedConfig;

        TradingOrder order = null;
        if (level != null) {
            ChartQuote quote = model.settings.lookup(level);
            AccountSnapshot book = model.book.currentState();
            BoundedCache<Contract> matched = book == null ? null : book.findContractsBySymbol(level, side);

            if (quote != null && !MapUtils.isEmptyCache(matched)) {
                // market order on the opposite side for every matching contract
                BatchOrder batch = new BatchOrder();
                if (side != null) {
                    // With a null side, the batch side stays unset.
                    batch.side = side.flip();
                }
                batch.placeType = TradingPlaceType.URGENCY;
                batch.executeType = TradingExecuteType.MARKET;

                batch.productId = quote.productId;
                batch.quoteId = quote.id;

                batch.ids = ListUtils.sortAscending(ListUtils.copyOf(matched.keySet()));
                order = TradingOrder.ofBulk(batch);
            }
        }

        if (order == null) {
            return;
        }

        if (config.margin.isBulk()) {
            ReadOnlyPrefsModel param = new ReadOnlyPrefsModel();
            bulkOrderRequest.setData(param, new PageResultForwarder(this, order));
        } else {
            submitBulkOrder(order, false);
        }
    }

    /**
     * Shows progress, then queues a SaveTask under "bulk" on the controller with the model and the
     * smartClose flag. BulkOrderCallback handles the result.
     */
    public void submitBulkOrder(TradingOrder order, boolean smartClose) {

        PricingSpeedModel session = (PricingSpeedModel) getModel();
        PricingSpeedController component = (PricingSpeedController) getComponent();

        // showProgress runs before the task is enqueued.
        showProgress();

        SaveTask action = new SaveTask(component, true, session, smartClose, order);
        component.enqueue("bulk", session, component.tracing, action).addListener(new BulkOrderCallback(this, true, session));
    }

    /**
     * Same flow as submitBulkOrder, but it queues a PricingSaveTask under "open" and
     * OpenOrderCallback handles the result.
     */
    public void submitOpenOrder(TradingOrder order, boolean smartClose) {

        PricingSpeedModel session = (PricingSpeedModel) getModel();
        PricingSpeedController component = (PricingSpeedController) getComponent();

        showProgress();

        PricingSaveTask action = new PricingSaveTask(component, true, session, smartClose, order);
        component.enqueue("open", session, component.tracing, action).addListener(new OpenOrderCallback(this, true, session));
    }

    /**
     * Single refresh path for the panel. The four lifecycle events rebuild the depth list, labels
     * and stepper. Every call refreshes position volume, depth buttons, the side summary and
     * bid/ask. Enable flags and the lock toggle are skipped for quote ticks, and VALIDATE also
     * shows a volume error taken from data[0].
     */
    @Override
    public void onEvent(LifecycleEvent event, Object... data) {

        if (!isRefreshable()) return;

        boolean connected = isConnected();
        PricingSpeedModel session = (PricingSpeedModel) getModel();

        Short level = session.level;
        SymbolInfo speed = session.getSpeedFor(level);
        OrderSettings setting = session.speedConfig.getSymbol(level, true);
        CandleSet ohlcv = MapUtils.getOrNull(session.orders, level);
        app.mobile.settings.SymbolInfo risk = session.speedConfig.risk;

        if (LifecycleEvent.LAYOUT == event || LifecycleEvent.CREATE == event || LifecycleEvent.RESTART == event || LifecycleEvent.REFRESH == event) {
            quantityInput.setEnabled(connected);

            depthView.bindData(CandleSet.forSymbol(session.orders, session.level));

            // With no candle set for the level, the balance label shows "---".
            balanceText.setText(ohlcv == null ? "---" : ohlcv.getName());
            if (speed != null) valueText.setText(setting.formatDescription(speed));

            statusIcon.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);

            // LAYOUT refreshes labels but keeps the stepper's current value. The other three
            // events reset the stepper to the symbol's configured volume, or clear it with null
            // when disconnected.
            if (LifecycleEvent.LAYOUT != event) {
                BigDecimal vol = setting.getVolume();
                OrderPricing.fillOrderView(quantityInput, speed, null, null);
                quantityInput.setValue(connected ? OrderPricing.roundDownTo(vol, quantityInput.step) : null);
            }
        }

        // The last shown volume is kept in the view's tag, so the text is rebuilt only on a
        // change. BigDecimal.equals also compares scale: 2.0 after 2.00 counts as a change and the
        // text is rewritten, while 2.0 after 2.0 is skipped.
        BigDecimal lastVol = (BigDecimal) volumeText.getTag();
        BigDecimal vol = connected ? session.evaluator.convertToBase(level, session.book.currentState()) : null;
        // When disconnected or when no volume is computed, the tag is cleared so that the next
        // real volume always redraws.
        if (vol == null) {
            volumeText.setTag(null);
            volumeText.setText(String.format(lotFormat, "- Lot"));
        } else if (lastVol == null || !lastVol.equals(vol)) {
            int scale = OrderPricing.scaleOf(speed);
            volumeText.setTag(vol);
            volumeText.setText(String.format(lotFormat, LotAmountFormatter.INSTANCE.spannedAmount(vol, scale, "- Lot")));
        }

        // Short-circuit evaluation means data[0] is not read for any event other than EVENT, so
        // calls with no data are fine here.
        if (LifecycleEvent.EVENT != event || !(data[0] instanceof QuoteEvent)) {

            // While disconnected, the toggle's own state is kept as the lock and both trade flags
            // are false, so all three panels end up disabled.
            boolean locked = connected ? risk.isLocked() : lockToggle.isChecked();
            // Each side is asked separately, so the bulk panel stays enabled when either side can
            // trade.
            boolean bought = connected && session.canTrade(level, Side.BUY, true);
            boolean sold = connected && session.canTrade(level, Side.SELL, true);

            buyPanel.setEnabled(!locked && bought);
            sellPanel.setEnabled(!locked && sold);
            bulkPanel.setEnabled(!locked && (bought || sold));
            depthPresenter.setSideEnabled(null, !locked);

            // The tag is TRUE only for the duration of this setChecked call, so a change listener
            // can tell that the check change was made here.
            lockToggle.setTag(Boolean.TRUE);
            lockToggle.setChecked(locked);
            lockToggle.setTag(Boolean.FALSE);
        }

        QuoteState state = new QuoteState();
        state.selectedId = session.level;
        state.quotes = session.settings.getQuotes();
        depthPresenter.render(state, event);

        // When disconnected, the snapshot is null, so the summary is built without account data.
        AccountSnapshot snapshot = !connected ? null : session.book.currentState();
        eventBus.showSummary(SideSummary.build(session.level, snapshot, session));

        ChartQuote ticker = session.settings.lookup(level);
        if (ticker == null) {
            bidText.setTag(null);
            bidText.setText("---");
            askText.setTag(null);
            askText.setText("---");
        } else {
            // The bid label shows the quote's low field and the ask label shows its high field.
            BigDecimal bidPrice = ticker.low;
            BigDecimal askPrice = ticker.high;
            ViewUtils.setTextIfChanged(bidText, bidPrice, new FormattedValueSupplier(bidPrice, ticker));
            ViewUtils.setTextIfChanged(askText, askPrice, new PriceSupplier(askPrice, ticker));
        }

        // VALIDATE carries an AddOrderResponse as data[0]. Its "volume" extra is removed from the
        // response's map and shown as a stepper error through the validator, so a second pass over
        // the same response finds no entry.
        if (LifecycleEvent.VALIDATE == event) {

            if (!ArrayUtils.isEmpty(data)) {

                AddOrderResponse entity = (AddOrderResponse) data[0];
                Map<String, String> message = entity.extras;

                OrderValidator validator = valueFormatter;
                String volErr = message.remove("volume");
                if (!StringUtils.isEmpty(volErr)) {
                    quantityInput.showError(validator.resolveMessage(volErr));
                }
            }
        }
    }

    /**
     * Trading state changed: evaluate runs on a copy so the live model is left as is. Because
     * data[0] is the state and not a QuoteEvent, the enable flags are recomputed.
     */
    @Override
    public void onUpdate(StateSubscriber state) {

        if (!isRefreshable()) {
            return;
        }

        PricingSpeedModel clone = (PricingSpeedModel) getModel().copy();
        clone.evaluate();
        sendRequest(clone, true);

        onEvent(LifecycleEvent.EVENT, state);
    }

    /**
     * Runs on each result. The pulse task is scheduled first, so pulseHandle is set before the
     * failure branch evicts its cache page. A null or unsuccessful response disables the depth
     * buttons and all three trade panels. The quote and book listeners are attached whatever the
     * outcome.
     */
    @Override
    public void updateResult(RemotingResult response) {
        PricingSpeedModel model = (PricingSpeedModel) getModel();
        AbstractTransferTask component = (PricingSpeedController) getComponent();
        pulseHandle = scheduleTask(true, "pulse", component.getCacheTimeout(), new RefreshRunnable(this));
        if (response == null || !response.isSuccessful()) {
            QuoteButtonsView entryList = depthPresenter;
            if (entryList != null) {
                entryList.setSideEnabled(null, false);
            }

            for (View btn : new View[]{bulkPanel, buyPanel, sellPanel}) {
                ViewUtils.setEnabledIfChanged(false, btn);
            }

            Trackable task = pulseHandle;
            if (task != null) {
                CacheService cache = component.connectionState;
                String key = ((BasicTask) task).key;
                ((PageCache) cache).evictPage(key);
            }
        }

        model.settings.listener = this;
        model.book.listener = this;
    }

    /**
     * Unlike updateResult, this method counts a null response as success. On success while not
     * stopped, the pulse page is invalidated only if it is loaded; on failure or after a stop, the
     * page is evicted.
     */
    @Override
    public void onDeleteResult(RemotingResult response) {

        if (!stopped && (response == null || response.isSuccessful())) {
            CacheService cache = ((AbstractTransferTask) getComponent()).connectionState;
            Trackable task = pulseHandle;
            if (task != null) {
                String key = ((BasicTask) task).key;
                PageCache pages = (PageCache) cache;
                if (pages.isLoaded(key)) {
                    pages.invalidatePage(((BasicTask) pulseHandle).key);
                }
            }
        } else if (pulseHandle != null) {
            CacheService cache = ((AbstractTransferTask) getComponent()).connectionState;
            String key = ((BasicTask) pulseHandle).key;
            ((PageCache) cache).evictPage(key);
        }
    }

    /**
     * Detaches the listeners set in updateResult so that no callbacks reach an unbound view.
     */
    @Override
    public void onDestroyed() {
        PricingSpeedModel model = (PricingSpeedModel) getModel();
        model.settings.listener = null;
        model.book.listener = null;
    }

}
