package app.chart.order;

import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.amount.Formatters;
import app.cache.company.model.SymbolInfo;
import app.chart.event.ChartCache;
import app.chart.event.ChartEvent;
import app.chart.event.ChartListener;
import app.chart.event.QuoteEvent;
import app.chart.event.QuoteListener;
import app.chart.model.ChartQuote;
import app.chart.model2.Quote;
import app.chart.orderpanel.ChartSelectionHolder;
import app.chart.orderpanel.ChartSnapshot;
import app.chart.orderpanel.LineTypeToolbar;
import app.chart.orderpanel.OhlcInfoView;
import app.chart.orderpanel.QuoteButtonsView;
import app.chart.orderpanel.QuoteState;
import app.chart.series.IndicatorRegistry;
import app.ids.calc.OrderPricing;
import app.input.touch.Touch;
import app.line.Line;
import app.mobile.settings.CandleSet;
import app.mobile.settings.ChartSettings;
import app.mobile.settings.ChartState;
import app.mobile.settings.OrderSettings;
import app.order.validation.OrderValidator;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.trade.contract.detail.OrderDetailFragment;
import app.trade.contract.detail.OrderDetailScreen;
import app.trade.contract.detail.OrderViewState;
import app.trade.input.SideSummary;
import app.trade.input.SummaryInput;
import app.trade.input.SummaryView;
import app.trade.input.SummaryView2;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.ConditionalOrder;
import app.trading.response.order.AddOrderResponse;
import app.trading.snapshot.StateSubscriber;
import app.trading.snapshot.TradingListener;
import app.ui.dialog.grid.GridDialog;
import app.ui.dialog.grid.GridPickerDialog;
import app.ui.mailsettings.screen.MailSettingsDialog;
import app.ui.mailsettings.screen.MailSettingsFragment;
import app.ui.picker2.PickerFragment;
import app.ui.picker2.PickerScreen;
import app.ui.prefs.dialog.OrderDetailRows;
import app.ui.prefs.dialog.SummaryDialog;
import app.ui.prefs.dialog.SummaryDialogWrapper;
import app.ui.view.support.ViewUtils;
import app.util.core.MapUtils;
import app.view.zoom.ZoomSurfaceView;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.Painter;
import chart.action.RefreshAction;
import chart.action.ResetAction;
import chart.action.SetupAction;
import chart.action.TouchAction;
import chart.picker.ChartTypeDialog;
import chart.picker.ChartTypeDialogWrapper;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartLayout;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;
import jp.lightfx.fx.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Chart screen: the zoomable chart of the selected symbol, its header (symbol, chart type,
 * pattern, cursor), the line toolbar and, in the ORDER layout, the buy/sell panel. The chart
 * surface tells this fragment (its Painter) about the selected bar and the activated line; the
 * model's quote, trading and chart subscribers report their events here.
 */
public class TradingChartFragment extends ActionController
        implements Painter, QuoteListener, TradingListener, ChartListener {

    public String title;
    public View headerView;
    public ZoomSurfaceView surfaceView;
    public LinearLayout infoLayout;
    public TextView primaryText;
    public TextView secondaryText;
    public ImageView iconView;
    public OhlcInfoView ohlcInfoView;
    public FrameLayout chartFrame;
    public CompoundButton toggleButton;
    public Button actionButton;
    public SummaryView2 secondSummaryView;
    public QuoteButtonsView quoteButtonsView;
    public LinearLayout bottomLayout;
    public ConstraintLayout contentLayout;
    public LineTypeToolbar lineTypeToolbar;
    public SummaryView summaryView;
    public ImageView patternButton;
    public ImageView patternIcon;

    public OrderValidator validator;
    /** Set while older bars are being fetched, so one fetch runs at a time. */
    public final AtomicBoolean seriesLoading = new AtomicBoolean(false);

    public ChartTypeDialog optionsPanel = new ChartTypeDialogWrapper.ChartTypeDialogComponent().build();
    public PickerFragment symbolPanel = new PickerScreen.Builder().build();
    public GridDialog symbolRefresh = new GridPickerDialog.GridPickerBuilder().build();
    public MailSettingsDialog pendingItem = new MailSettingsFragment.Builder().build();
    public SummaryDialog confirmDialog = new SummaryDialogWrapper.SummaryDialogBuilder().build();
    public OrderDetailFragment resultDialog = new OrderDetailScreen.Factory().build();

    @Override
    public void markStarted() {
        super.markStarted();
        validator = new OrderValidator(activity);
        optionsPanel.host = this;
        pendingItem.host = this;
        confirmDialog.host = this;
        resultDialog.host = this;
        symbolPanel.fragmentManager = getChildFragmentManager();
        symbolRefresh.fragmentManager = getChildFragmentManager();

        patternButton = headerView.findViewById(R.id.chart_pattern_button);
        patternIcon = contentLayout.findViewById(R.id.chart_pattern_icon);

        ChartView chart = surfaceView.renderThread;
        chart.painter = this;
        chart.actionQueue.offer(new SetupAction(null, new IndicatorRegistry()));
        lineTypeToolbar.model = surfaceView;
        lineTypeToolbar.unitSelector = this;
        quoteButtonsView.listener = this::onSideSelected;
        secondSummaryView.callback = new SummaryCallback(this);

        // Every tap target is wrapped in a 600 ms debounce, as on the other screens.
        infoLayout.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ChartRefreshListener(this)));
        secondaryText.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ChartLoadCallback(this)));
        patternButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ChartSymbolListener(this)));
        patternIcon.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ChartSymbolListener(this)));
        toggleButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new SaveButtonListener(this)));
        actionButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new CatalogClickListener(this)));
        contentLayout.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ResetSelectionListener(this)));
        bottomLayout.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new FlipClickListener(this)));
        chartFrame.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ChartOptionsListener(this)));
    }

    /**
     * Redraws the screen for a lifecycle event. CREATE, RESTART and REFRESH give the chart the
     * model's settings, bars and lines again; VALIDATE carries a failed AddOrderResponse.
     */
    @Override
    public void onEvent(LifecycleEvent event, Object... args) {
        if (!isRefreshable()) return;
        PricingChartModel model = getModel();
        ChartSettings quote = model.chartData.quote;
        Short key = model.getSelectedKey();
        ChartView chart = surfaceView.renderThread;

        if (event == LifecycleEvent.CREATE || event == LifecycleEvent.RESTART || event == LifecycleEvent.REFRESH) {
            ChartCache cache = model.indicatorSettings.source;
            ChartState state = model.findOrCreateSeries(false);
            chart.actionQueue.offer(new ResetAction(model.buildChartConfig(),
                    cache == null ? null : cache.charts.values(), state == null ? null : state.getShapes()));
            model.chartSettings.listener = this;
            model.chartState.listener = this;
            model.indicatorSettings.listener = this;
            showSurface();
            onLoadFinished();
        }
        if (event == LifecycleEvent.CREATE || event == LifecycleEvent.RESTART) {
            scheduleTask(true, "pulse", ((ChartController) getComponent()).getCacheTimeout(), new ChartReadyRunnable(this));
        }
        if (event != LifecycleEvent.EVENT && event != LifecycleEvent.PULSE) {
            CandleSet candles = MapUtils.getOrNull(model.seriesMap, key);
            primaryText.setText(candles == null ? "---" : candles.getName());
            iconView.setImageBitmap(candles == null ? null : candles.getIcon());
            secondaryText.setText(Formatters.displayName(quote.getType(), "---"));
            int patternRes = Formatters.displayOr(quote.getPattern(), 0);
            patternButton.setTag(quote.getPattern());
            patternButton.setImageResource(patternRes);
            patternIcon.setTag(quote.getPattern());
            patternIcon.setImageResource(patternRes);
            toggleButton.setChecked(quote.isCursor());
            // The order panel shows only in the ORDER layout.
            int order = model.chartLayout == ChartLayout.ORDER ? View.VISIBLE : View.GONE;
            quoteButtonsView.setVisibility(order);
            secondSummaryView.setVisibility(order);
            summaryView.setVisibility(order);
        }

        QuoteState quotes = new QuoteState(key);
        quotes.quotes = model.chartSettings.getQuotes();
        quoteButtonsView.render(quotes, event);
        AccountSnapshot snapshot = isLoggedIn() ? model.chartState.currentState() : null;
        if (key != null) {
            SummaryInput input = new SummaryInput();
            input.contract = model.getOrderSpec(key);
            input.quote = model.chartData.getSymbol(key, true);
            input.price = snapshot == null ? null : model.chartHelper.convertToBase(key, snapshot);
            input.book = model;
            input.position = snapshot;
            secondSummaryView.bind(input, event);
            summaryView.showSummary(SideSummary.build(key, snapshot, model));
        }

        if (event == LifecycleEvent.VALIDATE && args.length > 0) {
            String error = ((AddOrderResponse) args[0]).extras.remove("volume");
            if (error != null) secondSummaryView.numberStepper.showError(validator.resolveMessage(error));
        }

        // Scrolled back to the oldest bar: fetch the bars before it.
        if (chart.scrolledToStart && seriesLoading.compareAndSet(false, true)) {
            ChartController controller = getComponent();
            controller.enqueue("load", model, controller.tracing, new ChartDataTask(controller, false, model))
                    .addListener(new SeriesLoadCallback(this, true));
        }
    }

    @Override
    public void onQuoteEvent(QuoteEvent event) {
        if (!isRefreshable()) return;
        ((PricingChartModel) getModel()).refreshChart();
        onEvent(LifecycleEvent.EVENT, event);
    }

    /**
     * Trading state changed: the evaluation runs on a copy, which then becomes the model.
     */
    @Override
    public void onUpdate(StateSubscriber state) {
        if (!isRefreshable()) return;
        PricingChartModel copy = (PricingChartModel) getModel().copy();
        copy.refreshChart();
        sendRequest(copy, true);
        onEvent(LifecycleEvent.EVENT, state);
    }

    /**
     * New or updated bars go straight to the chart's queue.
     */
    @Override
    public void onChartEvent(ChartEvent event) {
        surfaceView.renderThread.actionQueue.offer(new RefreshAction(new ArrayList<Quote>(event.charts)));
    }

    /**
     * The bar under the cursor changed: its prices go to the OHLC row.
     */
    @Override
    public void render(ChartView view, Quote quote) {
        if (!isRefreshable()) return;
        PricingChartModel model = getModel();
        ChartSnapshot snapshot = new ChartSnapshot();
        snapshot.series = model.seriesMap;
        snapshot.priceBar = quote;
        snapshot.seriesInfo = model.chartData.quote;
        ohlcInfoView.bindData(snapshot);
    }

    /**
     * A line was activated on the chart: the toolbar shows the current style.
     */
    @Override
    public void applyLayer(ChartView view, Line line) {
        if (!isRefreshable()) return;
        lineTypeToolbar.bindSelection(new ChartSelectionHolder(null));
    }

    /**
     * Gives the chart the model's settings again (pattern, cursor), keeping its bars.
     */
    public void reload() {
        if (!isRefreshable()) return;
        surfaceView.renderThread.actionQueue.offer(new SetupAction(((PricingChartModel) getModel()).buildChartConfig(), null));
    }

    /**
     * Ends the line selection on the chart before a dialog takes over.
     */
    public void clearPending() {
        surfaceView.renderThread.updateStyle(null, true);
        lineTypeToolbar.bindSelection(new ChartSelectionHolder(null));
    }

    /**
     * Cancels the touch in progress (cursor, drag), as if the finger had left the chart.
     */
    public void pauseSurface() {
        Touch cancel = new Touch();
        cancel.type = MotionEvent.ACTION_CANCEL;
        surfaceView.renderThread.actionQueue.offer(new TouchAction(cancel));
    }

    public void showSurface() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * The surface is drawn above the window, so it is hidden while the screen is paused.
     */
    public void hideSurface() {
        pauseSurface();
        surfaceView.setVisibility(View.INVISIBLE);
    }

    /**
     * A reload of the chart's data started: the progress dialog shows until its result arrives.
     */
    public void onLoadStarted() {
        showProgress();
    }

    public void onLoadFinished() {
        activity.controller.holder.dismiss(activity);
    }

    /**
     * Buy or sell tapped on the order panel: a market order for the stepper's quantity. With the
     * open-confirmation flag on, the confirm dialog comes first. A logged-out user is asked to log
     * in.
     */
    public void onSideSelected(Side side, ChartQuote quote) {
        if (!isLoggedIn()) {
            showMessage(PricingChartFragment.pricingChartScreen, R.string.fu);
            return;
        }
        if (!isRefreshable() || quote == null) return;
        PricingChartModel model = getModel();
        short symbolId = quote.getSymbolId();
        SymbolInfo symbol = model.getOrderSpec(symbolId);
        if (symbol == null || !validator.validateQuantity(secondSummaryView.numberStepper, symbol, null, null, null)) return;
        OrderSettings settings = model.chartData.getSymbol(symbolId, true);
        ConditionalOrder candidate = new ConditionalOrder();
        candidate.quoteId = quote.id;
        candidate.productId = quote.productId;
        candidate.side = side;
        candidate.placeType = settings.isTwoWay() ? TradingPlaceType.REGULAR : TradingPlaceType.OFFSETTING;
        candidate.volume = secondSummaryView.numberStepper.value.multiply(symbol.contractSize);
        // The stop loss and take profit deviations apply only with the close flag.
        BigDecimal sl = OrderPricing.clampPrice(symbol, settings.getSlDeviation());
        BigDecimal tp = OrderPricing.clampPrice(symbol, settings.getTpDeviation());
        if (settings.isClose() && sl != null) candidate.slDeviation = sl;
        if (settings.isClose() && tp != null) candidate.tpDeviation = tp;
        TradingOrder order = TradingOrder.ofMarket(candidate);
        if (!model.chartData.margin.isOpen()) {
            submitOpenOrder(order, false);
        } else {
            OrderDetailRows rows = new OrderDetailRows();
            rows.candles = MapUtils.getOrNull(model.seriesMap, symbolId);
            rows.order = order;
            rows.quote = quote;
            rows.context = model;
            confirmDialog.setData(rows, new ItemSelectListener(this, order));
        }
    }

    /**
     * Places the order under the "open" key; confirm is the open-confirmation flag to store.
     */
    public void submitOpenOrder(TradingOrder order, boolean confirm) {
        PricingChartModel model = getModel();
        ChartController controller = getComponent();
        controller.enqueue("open", model, controller.tracing, new ChartSaveTask(controller, true, model, confirm, order))
                .addListener(new PlaceOrderCallback(true, model));
    }

    /**
     * Shows the result of a placed order; its dialog's answer goes to RefreshClickListener.
     */
    public class PlaceOrderCallback extends ActionController.BaseCallback {
        public final TradingChartFragment fragment = TradingChartFragment.this;
        public final PricingChartModel model;

        public PlaceOrderCallback(boolean validateResult, PricingChartModel model) {
            super(validateResult);
            this.model = model;
        }

        @Override
        public void onResult(RemotingResult result, Object data) {
            sendRequest(model, true);
            AddOrderResponse response = (AddOrderResponse) data;
            OrderViewState state = new OrderViewState();
            state.account = validator;
            state.order = response;
            resultDialog.showOrder(state, new RefreshClickListener(this, response));
        }
    }

    /**
     * Set as the order panel's callback; its buy and sell buttons reach onSideSelected through it.
     */
    public static class SummaryCallback implements SummaryView2.Callback {
        public final TradingChartFragment owner;

        public SummaryCallback(TradingChartFragment owner) {
            this.owner = owner;
        }
    }
}
