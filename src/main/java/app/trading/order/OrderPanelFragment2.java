/*
 * Runs an order-entry screen whose pager holds one panel for each order kind that the ticket's
 * instrument, trade type and position allow. setupViews wires the views and buttons. rebuildTabs
 * recomputes the allowed panel kinds, reuses cached panel instances, and rebuilds the tabs and
 * pages only when that list changes. onEvent then refreshes the selected panel, the quote views,
 * the button states and the header, and every quote or trading-state callback ends by calling it.
 * validateOrder turns a side and a quote into an order, then either places it through placeOrder
 * or opens a confirmation dialog first. updateResult attaches this fragment as listener on the
 * ticket and onDestroyed detaches it.
 */
package app.trading.order;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BasicOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.ComboOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.LeaveOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import jp.lightfx.fx.R;

import app.cache.CacheService;
import app.cache.impl.PageCache;
import app.cache.company.model.SymbolInfo;
import app.chart.event.QuoteEvent;
import app.chart.event.QuoteListener;
import app.chart.model.ChartQuote;
import app.chart.orderpanel.OrderEntryView;
import app.chart.orderpanel.QuoteButtonsView;
import app.chart.orderpanel.QuoteState;
import app.chart.orderpanel.TradeSnapshot;
import app.ids.calc.position.Position;
import app.order.validation.OrderValidator;
import app.request.session.AbstractTransferTask;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.TradingOrder;
import app.trade.view.MinHeightLayout;
import app.trade.view.PageAdapter;
import app.ui.prefs.dialog.OrderDetailRows;
import app.trade.contract.detail.OrderDetailFragment;
import app.trade.contract.detail.OrderDetailScreen;
import app.trade.contract.detail.OrderViewState;
import app.ui.prefs.dialog.SummaryDialog;
import app.ui.prefs.dialog.SummaryDialogWrapper;
import app.trading.tabs.indicator.IndicatorView;
import app.trade.order.panel.DualOrderPanel;
import app.trade.order.panel.OrderPanelModel2;
import app.trade.order.panel.OrderPanelModel2;
import app.trading.combo.panel.BasicOrderPanel2;
import app.trading.combo.panel.ComboIfdPanel;
import app.trading.combo.panel.ComboIfoOrderPanel;
import app.trading.combo.panel.OrderFormPanel;
import app.trading.combo.panel.LeaveOrderPanel;
import app.trading.response.order.AddOrderResponse;
import app.trading.snapshot.StateSubscriber;
import app.trading.snapshot.TradingListener;
import app.ui.dialog.grid.GridDialog;
import app.ui.dialog.grid.GridPickerDialog;
import app.ui.mailsettings.screen.MailSettingsDialog;
import app.ui.mailsettings.screen.MailSettingsFragment;
import app.ui.view.support.EmptyPageChangeListener;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;
import app.util.core.MapUtils;
import task.core.Trackable;
import task.scheduled.BasicTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OrderPanelFragment2 extends ActionController implements QuoteListener, TradingListener {
	public static final Logger LOG = LoggerFactory.getLogger(OrderPanelFragment2.class);

	/**
	 * Panels keyed by type, created lazily in rebuildTabs and kept across rebuilds, so each type
	 * keeps one panel instance for the fragment's life.
	 */
	public final Map<OrderPanelType, DualOrderPanel> panelCache;

	// Top line

	public RelativeLayout headerLayout;
	/**
	 * Its tag holds the TradeType last shown, so onEvent rewrites the text and the confirm
	 * background only when the ticket's trade type changes.
	 */
	public TextView tradeTypeLabel;
	public Button confirmButton;

	// Main content

	public IndicatorView pageIndicator;
	public TabLayout tabLayout;
	public FrameLayout secondaryLayout;
	/**
	 * Its minHeight is set by updateIndicatorOffset.
	 */
	public MinHeightLayout panelPager;
	public OrderEntryView quotePanel;

	// Bottom line

	public Button submitButton;

	// Scroll root

	public NestedScrollView scrollView;

	public LayoutInflater inflater;
	public OrderValidator orderHelper;

	/**
	 * Quote buttons shown only while the BASIC tab is selected; their taps go to validateOrder.
	 */
	public QuoteButtonsView basicPanel1;
	/**
	 * Its pages list matches tabLayout's tabs one to one and in order, because rebuildTabs fills
	 * both in the same loop.
	 */
	public PageAdapter currentPanel;

	/**
	 * Panel the pager shows; null until rebuildTabs finds at least one page, and cleared by a
	 * forced reload or an empty tab list.
	 */
	public DualOrderPanel selectedPanel;
	/**
	 * Handle of the "pulse" task scheduled in updateResult; its key is used to evict or invalidate
	 * that task's page in the cache.
	 */
	public Trackable pulseSubscription;

	// Control refs

	public GridDialog gridDialog = new GridPickerDialog.GridPickerBuilder().build();
	/**
	 * The three dialog controllers are built when the fragment is created; setupViews then sets
	 * this fragment as their host.
	 */
	public OrderDetailFragment marketController = new OrderDetailScreen.Factory().build();
	public SummaryDialog priceController = new SummaryDialogWrapper.SummaryDialogBuilder().build();
	public MailSettingsDialog sizeController = new MailSettingsFragment.Builder().build();

	public OrderPanelFragment2() {
		// Capacity 8 leaves room for the five panel types rebuildTabs can create.
		panelCache = MapUtils.newHashMap(8);
	}

	@Override
	public void setupViews() {
		// The indicator must know the tab layout before rebuildTabs or a page change moves it.
		pageIndicator.tabLayout = tabLayout;
		confirmButton.setVisibility(View.VISIBLE);

		// Child fragment manager, so the grid dialog's fragments belong to this fragment.
		gridDialog.fragmentManager = getChildFragmentManager();

		inflater = LayoutInflater.from(activity);
		orderHelper = new OrderValidator(activity);

		// Starts with the opening-ticket background; onEvent switches it to the close background
		// when the ticket's trade type is CLOSE.
		confirmButton.setBackgroundResource(R.mipmap.c7);

		// Adapter starts empty; rebuildTabs fills its pages.
		currentPanel = new PageAdapter();
		panelPager.setAdapter(currentPanel);

		marketController.host = this;
		priceController.host = this;
		sizeController.host = this;

		// Each side button passes its side and quote to validateOrder.
		basicPanel1.listener = this::validateOrder;
		quotePanel.listener = new PresenterHolder(this);

		// Both buttons are wrapped in a 600 ms DebouncedClickListener.
		submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new TradeSubmitHandler(this)));

		confirmButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ScrollAction(this)));

		panelPager.addOnPageChangeListener(new EmptyPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				final OrderPanelFragment2 fragment = OrderPanelFragment2.this;

				// While the fragment is not refreshable a page change leaves selectedPanel and the
				// tabs untouched.
				if (!fragment.isRefreshable())
					return;

				// Pages and tabs share indices, so the same position selects both the panel and
				// its tab.
				fragment.selectedPanel = fragment.currentPanel.pages.get(position);

				fragment.pageIndicator.moveToTab(position);
				fragment.tabLayout.getTabAt(position).select();

				// REFRESH makes onEvent clear the pager's touch listener, recompute the minimum
				// height and scroll to the top.
				fragment.onEvent(LifecycleEvent.REFRESH);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The panel positions can shift while the pager settles, so the minimum height is
				// recomputed on every scroll-state change.
				updateIndicatorOffset();
			}
		});
	}

	/**
	 * A new pulse task is scheduled with the controller's cache timeout on every call, whatever
	 * the result, and the field then refers to the newest one.
	 */
	@Override
	public void updateResult(RemotingResult result) {
		final OrderTicket ticket = (OrderTicket) getModel();
		final PlaceOrderController controller = (PlaceOrderController) getComponent();

		pulseSubscription = scheduleTask(true, "pulse", controller.getCacheTimeout(), new RefreshRunnable2(this));

		// On a missing or failed result, ordering is shut down: basic sides and submit are
		// disabled, the pager gets a no-op touch listener, and the pulse page is evicted from the
		// cache.
		if (result == null || !result.isSuccessful()) {
			if (basicPanel1 != null)
				basicPanel1.setSideEnabled(null, false);

			ViewUtils.setEnabledIfChanged(false, submitButton);
			ViewUtils.setOnTouchListenerSafe(new ViewUtils.NoOpTouchListener(), panelPager);

			if (pulseSubscription != null) {
				final CacheService cache = controller.connectionState;
				((PageCache) cache).evictPage(((BasicTask) pulseSubscription).key);
			}
		}

		// Listeners are attached whatever the outcome; onDestroyed detaches them.
		ticket.contextInfo.listener = this;
		ticket.priceInfo.listener = this;
	}

	/**
	 * When connected, or when the result failed, the pulse page is evicted. Otherwise it is only
	 * invalidated, and only if it is loaded, so the entry stays in the cache. With no pulse
	 * subscription neither branch does anything.
	 */
	@Override
	public void onDeleteResult(RemotingResult result) {
		if (isConnected() || (result != null && !result.isSuccessful())) {
			if (pulseSubscription != null) {
				final AbstractTransferTask task = (AbstractTransferTask) getComponent();
				final CacheService cache = task.connectionState;

				((PageCache) cache).evictPage(((BasicTask) pulseSubscription).key);
			}
		}
		else {
			final AbstractTransferTask task = (AbstractTransferTask) getComponent();
			final CacheService cache = task.connectionState;

			if (pulseSubscription != null) {
				final PageCache pageCache = (PageCache) cache;

				if (pageCache.isLoaded(((BasicTask) pulseSubscription).key)) {
					pageCache.invalidatePage(((BasicTask) pulseSubscription).key);
				}
			}
		}
	}

	/**
	 * Central refresh, run for lifecycle changes and, with EVENT, after every quote or trading
	 * update; payload is passed on to the selected panel.
	 */
	@Override
	public void onEvent(LifecycleEvent lifecycle, Object... payload) {
		if (!isRefreshable())
			return;

		// Tabs are brought up to date first, so selectedPanel matches the panel kinds allowed now.
		rebuildTabs(false);

		final OrderTicket ticket = (OrderTicket) getModel();
		final Short instrumentId = ticket.instrumentId;

		OrderPanelType mainType = OrderPanelType.BASIC;

		// Opening tickets need an instrument to submit; closing tickets need a position whose
		// total net is positive.
		if (ticket.tradeType != TradeType.CLOSE) {
			submitButton.setEnabled(instrumentId != null);
		} else {
			final Position position = ticket.orderParams;

			submitButton.setEnabled(BigDecimalUtils.isPositive(position.totalNet()));
		}

		if (selectedPanel != null) {						// Update panel orders and prices

			final OrderPanelType panelType = selectedPanel.panelType;
			// The ticket builds a fresh model for the selected panel type on each event, and that
			// model decides which sides the basic buttons allow.
			final OrderPanelModel2 priceInfo = ticket.createPanel(panelType);

			selectedPanel.setFormatter(priceInfo, lifecycle, payload);

			if (panelType == OrderPanelType.BASIC) {
				final QuoteState quoteState = new QuoteState(ticket.instrumentId);
				quoteState.quotes = ticket.contextInfo.getQuotes();

				basicPanel1.render(quoteState, lifecycle);

				for (Side side : Side.values()) {
					basicPanel1.setSideEnabled(side, priceInfo.supportsSide(side));
				}
			}

			mainType = panelType;
		}

		// On BASIC the submit button is always disabled, overriding the step above, and orders go
		// through the side buttons instead. On any other type the side buttons are disabled. For
		// example, an opening ticket with an instrument on the BASIC tab is first enabled, then
		// disabled here.
		if (mainType == OrderPanelType.BASIC)
			submitButton.setEnabled(false);
		if (mainType != OrderPanelType.BASIC)
			basicPanel1.setSideEnabled(null, false);

		if (basicPanel1 != null) {
			basicPanel1.setVisibility(mainType == OrderPanelType.BASIC ? View.VISIBLE : View.GONE);
		}
		if (quotePanel != null && instrumentId != null) {
			final TradeSnapshot snapshot = new TradeSnapshot();
			// The quote panel is bound only once an instrument is set.
			final short instrument = ticket.instrumentId;
			final AccountSnapshot account = ticket.priceInfo.currentState();

			snapshot.amount = ticket.eventHelper.convertToBase(instrument, account);
			snapshot.marketData = ticket.instrumentMap.get(ticket.instrumentId);
			snapshot.quotes = ticket.contextInfo.getQuotes();
			snapshot.tradeType = ticket.tradeType;
			snapshot.instrumentId = ticket.instrumentId;
			snapshot.orders = ticket.orderMap;

			quotePanel.bind(snapshot, lifecycle);
		}
		if (secondaryLayout != null) {
			secondaryLayout.setVisibility(mainType == OrderPanelType.BASIC ? View.GONE : View.VISIBLE);
		}

		// CREATE, RESTART and REFRESH remove the no-op touch listener that rebuildTabs or a failed
		// updateResult installed. Plain EVENT updates leave the pager and the scroll position as
		// they are.
		if (lifecycle == LifecycleEvent.CREATE
				|| lifecycle == LifecycleEvent.RESTART
				|| lifecycle == LifecycleEvent.REFRESH) {

			ViewUtils.setOnTouchListenerSafe(null, panelPager);
			updateIndicatorOffset();

			scrollView.smoothScrollTo(0, 0);
		}

		// Update trading type

		TradeType tradeType = (TradeType) tradeTypeLabel.getTag();

		// A null tag means nothing has been shown yet, so the first call always sets the label and
		// background.
		if (tradeType == null || tradeType != ticket.tradeType) {
			tradeTypeLabel.setTag(ticket.tradeType);
			tradeTypeLabel.setText(ticket.tradeType != TradeType.CLOSE
					? R.string.u0
					: R.string.so);
			confirmButton.setBackgroundResource(ticket.tradeType != TradeType.CLOSE
					? R.mipmap.c7
					: R.mipmap.c5);
		}
	}

	@Override
	public void onQuoteEvent(QuoteEvent quoteEvent) {
		if (!isRefreshable())
			return;

		final Map<Short, ChartQuote> quoteMap = quoteEvent.quotes;
		final OrderTicket ticket = (OrderTicket) getModel();

		// Prices are refreshed before the open dialog and onEvent read them.
		ticket.refreshPrice();

		if (priceController.isShowingNow()) {
			priceController.updateItems(quoteMap);
		}

		// The quote event becomes the payload forwarded to the selected panel.
		onEvent(LifecycleEvent.EVENT, quoteEvent);
	}

	/**
	 * The request is built on a copy of the ticket: its position takes the account snapshot's
	 * contracts, prices are refreshed, and the copy is sent. onEvent then reads getModel again.
	 */
	@Override
	public void onUpdate(StateSubscriber state) {
		if (!isRefreshable())
			return;

		final OrderTicket ticket = ((OrderTicket) getModel()).copy();
		final Position position = ticket.orderParams;

		if (position != null && state != null) {
			final AccountSnapshot account = state.state;

			if (account != null) {
				position.syncContracts(account.contracts, true);
			}
		}

		ticket.refreshPrice();
		sendRequest(ticket, true);

		onEvent(LifecycleEvent.EVENT, state);
	}

	/**
	 * Sets the pager's minimum height to the vertical gap from the header's bottom edge to the top
	 * of the basic panel (BASIC tab) or of the secondary layout (other tabs). For example, a
	 * header at screen y 100 with height 60 and the basic panel at y 300 gives 300 - 100 - 60 =
	 * 140. The result can be negative if the target starts above the header's bottom.
	 */
	public void updateIndicatorOffset() {
		final DualOrderPanel selectedPanel = this.selectedPanel;

		if (selectedPanel == null)
			return;

		final int offset;

		if (selectedPanel.panelType == OrderPanelType.BASIC) {
			final int[] parentLocation = new int[2];
			headerLayout.getLocationOnScreen(parentLocation);

			final int[] basicLocation = new int[2];
			basicPanel1.getLocationOnScreen(basicLocation);

			offset = basicLocation[1] - parentLocation[1] - headerLayout.getHeight();
		} else {

			final int[] parentLocation = new int[2];
			headerLayout.getLocationOnScreen(parentLocation);

			final int[] containerLocation = new int[2];
			secondaryLayout.getLocationOnScreen(containerLocation);

			offset = containerLocation[1] - parentLocation[1] - headerLayout.getHeight();
		}

		panelPager.minHeight = offset;
	}

	/**
	 * side is null when called from the header confirm; quote may be null, and then the ticket
	 * supplies one.
	 */
	public void validateOrder(Side side, ChartQuote quote) {
		final OrderTicket ticket = (OrderTicket) getModel();
		final Short instrumentId = ticket.instrumentId;

		if (!isRefreshable() || !isVisible() || selectedPanel == null)
			return;

		if (quote == null) {
			quote = ticket.getQuoteSpec(instrumentId);
		}

		// The header Confirm gives no side. On the basic tab a closing ticket takes the one opposite
		// its position, as the multi-contract close does; an opening ticket has none to place.
		if (side == null && selectedPanel.panelType == OrderPanelType.BASIC) {
			if (ticket.tradeType != TradeType.CLOSE)
				return;
			side = ticket.orderParams.side.flip();
		}

		// The selected panel returns null when it has no order to build, and then nothing is
		// placed or shown.
		final OrderPanelModel2 section = selectedPanel.createPanel(side, quote);

		if (section == null)
			return;

		final TradingOrder order = section.createPriceRow(side, quote);
		final boolean opening = ticket.tradeType != TradeType.CLOSE;

		// Without confirmation for this trade type the order is placed directly
		if (!opening && !ticket.orderStore.margin.isClose()
				|| opening && !ticket.orderStore.margin.isOpen()) {
			placeOrder(order, false);
		} else {
			// Only opening orders with a market, instant or time part check for a contract on the
			// opposite side.
			final boolean checkOpposite = opening
					&& (order.marketOrder != null || order.instantOrder != null || order.timeOrder != null);

			final OrderDetailRows request = new OrderDetailRows();
			request.candles = instrumentId == null ? null : MapUtils.getOrNull(ticket.orderMap, instrumentId);
			request.order = order;
			request.quote = quote;
			request.context = ticket;

			if (checkOpposite) {
				final short id = instrumentId;
				final Side opposite = side.flip();
				boolean hasPosition = false;

				// hasPosition stays false unless the order is not offsetting and the current
				// account holds a contract of this instrument on the opposite side. For example,
				// an opening BUY with an existing SELL contract gives enabled = true.
				if (order.isNotOffsetting()) {
					final AccountSnapshot account = ticket.priceInfo.currentState();
					hasPosition = account != null ? account.hasContract(id, opposite) : Boolean.FALSE;
				}

				request.enabled = hasPosition;
			}

			// The dialog shows the rows, and DetailListener receives this order for the dialog's
			// response.
			priceController.setData(request, new DetailListener(this, order));
		}
	}

	/**
	 * Shows progress, then queues a CloseOrderTask under "place" with the controller's tracing;
	 * confirmed tells the task whether the user has confirmed. PlaceCallback handles the answer.
	 */
	public final void placeOrder(TradingOrder order, boolean confirmed) {
		final OrderTicket ticket = (OrderTicket) getModel();
		final PlaceOrderController controller = (PlaceOrderController) getComponent();

		// showProgress runs before submitting.
		showProgress();

		final CloseOrderTask task = new CloseOrderTask(controller, true, ticket, confirmed, order);
		controller.enqueue("place", ticket, controller.tracing, task)
				.addListener(new PlaceCallback(true, false, ticket));
	}

	/**
	 * Hides both panel containers, returns the pager to its first page and detaches the listeners
	 * that updateResult attached.
	 */
	@Override
	public void onDestroyed() {
		final OrderTicket ticket = (OrderTicket) getModel();

		ViewUtils.setVisibilityIfChanged(secondaryLayout, View.GONE);
		ViewUtils.setVisibilityIfChanged(basicPanel1, View.GONE);

		if (panelPager != null && panelPager.getCurrentItem() != 0) {
			panelPager.setCurrentItem(0);
		}

		ticket.contextInfo.listener = null;
		ticket.priceInfo.listener = null;
	}

	/**
	 * Builds the list of allowed panel types, then chooses one of three paths: a forced reload of
	 * an unchanged, non-empty list jumps to the first tab; an unchanged list without forcing does
	 * nothing; a changed list rebuilds all tabs and pages.
	 */
	public void rebuildTabs(boolean forceReload) {
		if (tabLayout == null)
			return;

		final OrderTicket ticket = (OrderTicket) getModel();
		final List<OrderPanelType> types = new ArrayList<>(5);

		// Types are checked in enum order, so tabs follow declaration order.
		for (OrderPanelType type : OrderPanelType.values()) {

			boolean allow = false;

			// With no instrument, or one missing from instrumentMap, no type is allowed and the
			// tab list becomes empty.
			final SymbolInfo info = ticket.instrumentId == null ? null
					: MapUtils.getOrNull(ticket.instrumentMap, ticket.instrumentId);

			if (info != null) {
				// Is panel enabled at all

				final BasicOrderConfig basicConfig = info.basicConfig;
				final ComboOrderConfig comboConfig = info.comboConfig;
				final LeaveOrderConfig leaveConfig = info.leaveConfig;

				// Ordinals 0 and 1 need one of their config flags; ordinals 2, 3 and 4 test the
				// bits 2, 1 and 4 of comboConfig.value. Any other ordinal stays disallowed.
				switch (type.ordinal()) {
					case 0:
						allow = basicConfig.isMarketEnabled() || basicConfig.isInstantEnabled();
						break;
					case 1:
						allow = leaveConfig.isStopEnabled() || leaveConfig.isLimitEnabled();
						break;
					case 2:
						allow = (comboConfig.value & 2) != 0;
						break;
					case 3:
						allow = (comboConfig.value & 1) != 0;
						break;
					case 4:
						allow = (comboConfig.value & 4) != 0;
						break;
				}

				// Do we have an appropriate position to act on

				if (allow) {
					final TradeType tradeType = ticket.tradeType;
					final TradingPlaceType placeType = ticket.placeType;
					final Position orderParams = ticket.orderParams;

					// Second filter on the ticket: ordinal 0 always passes, 1 and 2 only when the
					// position is not opened, and 3 and 4 only for regular OPEN trades. A null
					// trade type makes requireNonNull throw here.
					switch (type.ordinal()) {
						case 0:
							break;
						case 1:
						case 2:
							allow = !orderParams.opened;
							break;
						case 3:
						case 4:
							allow = Objects.requireNonNull(tradeType) == TradeType.OPEN
									&& placeType == TradingPlaceType.REGULAR;
							break;
						default:
							allow = false;
					}
				}
			}

			if (allow) {
				types.add(type);
			}
		}

		// True for any ticket that is not closing; it chooses the LEAVE caption below.
		final boolean singleUpdate = ticket.tradeType != TradeType.CLOSE;

		// Check whether the tab list is unchanged

		boolean fullUpdate = types.size() == currentPanel.getCount();

		if (fullUpdate) {
			final int count = types.size();
			boolean allEquals = true;

			for (int i = 0; i < count; i++) {
				allEquals &= types.get(i) == currentPanel.getPage(i).panelType;
			}

			fullUpdate = allEquals;
		}

		// Keeps the tabs but returns to the first page and gives every panel a fresh model from
		// the ticket.
		if (forceReload && fullUpdate && currentPanel.getCount() > 0) {
			tabLayout.getTabAt(0).select();
			pageIndicator.moveToTab(0);
			panelPager.setCurrentItem(0);

			selectedPanel = currentPanel.getPage(0);

			final int count = currentPanel.getCount();

			for (int i = 0; i < count; i++) {
				final DualOrderPanel panel = currentPanel.getPage(i);
				panel.setFormatterOnly(ticket.createPanel(panel.panelType));
			}

			return;
		}

		if (fullUpdate) {
			return;
		}

		getView().getId();

		// The list changed, so tabs and pages are rebuilt from scratch.
		currentPanel.pages.clear();
		tabLayout.removeAllTabs();

		final int types_count = types.size();
		for (int i = 0; i < types_count; i++) {
			final OrderPanelType type = types.get(i);

			int caption = 0;

			switch (type.ordinal()) {
				case 0:
					caption = R.string.v7;
					break;
				case 1:
					caption = R.string.va;
					break;
				case 2:
					caption = R.string.vd;
					break;
				case 3:
					caption = R.string.v9;
					break;
				case 4:
					caption = R.string.v_;
					break;
			}

			// A LEAVE tab on a closing ticket gets its own caption.
			if (type == OrderPanelType.LEAVE && !singleUpdate) {
				caption = R.string.q6;
			}

			final View tabView = inflater.inflate(R.layout.gp, tabLayout, false);
			final TextView captionText = (TextView) tabView.findViewById(R.id.vy);

			// The index tag is what the tab's click listener below reads to move the pager.
			tabView.setTag(i);
			captionText.setText(caption);

			// Update cache and pager adapter

			DualOrderPanel panel = panelCache.get(type);

			if (panel == null) {
				switch (type.ordinal()) {
					case 0:
						panel = new BasicOrderPanel2(activity);
						break;
					case 1:
						panel = new LeaveOrderPanel(activity);
						break;
					case 2:
						panel = new OrderFormPanel(activity);
						break;
					case 3:
						panel = new ComboIfdPanel(activity);
						break;
					case 4:
						panel = new ComboIfoOrderPanel(activity);
						break;
				}

				panel.controller = this;
				panelCache.put(type, panel);
			}

			currentPanel.pages.add(panel);

			// Add the tab

			final TabLayout.Tab tab = tabLayout.newTab();
			tab.setCustomView(tabView);
			tabLayout.addTab(tab);
		}

		// Set pager active position

		int position = 0;

		// With a forced reload or no pages, no earlier selection is kept, so position stays 0.
		if (forceReload || currentPanel.getCount() == 0) {
			selectedPanel = null;
		}

		// With no pages the basic panel stays visible, the secondary layout is hidden and
		// selectedPanel stays null.
		if (currentPanel != null && currentPanel.getCount() == 0) {
			if (basicPanel1 != null) {
				basicPanel1.setVisibility(View.VISIBLE);
			}
			if (secondaryLayout != null) {
				secondaryLayout.setVisibility(View.GONE);
			}
		}
		else {
			final int count = currentPanel.getCount();

			// The earlier selection keeps its tab if its type is still present; otherwise position
			// stays 0. For example, a selected LEAVE panel now at index 1 gives position 1.
			for (int i = 0; i < count; i++) {
				final DualOrderPanel panel = currentPanel.getPage(i);

				if (selectedPanel != null && selectedPanel.panelType == panel.panelType) {
					position = i;
				}

				panel.setFormatterOnly(ticket.createPanel(panel.panelType));
			}

			currentPanel.notifyDataSetChanged();
			panelPager.setCurrentItem(position);
			pageIndicator.moveToTab(position);

			selectedPanel = currentPanel.getPage(position);

			final OrderPanelType panelType = selectedPanel.panelType;

			if (basicPanel1 != null) {
				basicPanel1.setVisibility(panelType == OrderPanelType.BASIC ? View.VISIBLE : View.GONE);
			}
			if (secondaryLayout != null) {
				secondaryLayout.setVisibility(panelType == OrderPanelType.BASIC ? View.GONE : View.VISIBLE);
			}
		}

		final int pageCount = tabLayout == null ? 0 : tabLayout.getTabCount();

		if (panelPager != null) {
			// Installs a no-op touch listener on the pager; onEvent clears it on CREATE, RESTART
			// or REFRESH.
			ViewUtils.setOnTouchListenerSafe(new ViewUtils.NoOpTouchListener(), panelPager);
		}
		if (pageIndicator != null) {
			// The indicator is shown only when there are at least two tabs.
			ViewUtils.setVisibilityIfChanged(pageIndicator, pageCount > 1 ? View.VISIBLE : View.GONE);
		}

		if (tabLayout != null) {
			for (int i = 0; i < pageCount; i++) {
				final TabLayout.Tab tab = tabLayout.getTabAt(i);

				if (tab.getCustomView() == null) {
					continue;
				}

				if (i == position) {
					tab.select();
				}

				// A tab click moves the pager to the tab's tagged index, and onPageSelected then
				// updates the selection.
				tab.getCustomView().setOnClickListener(new ViewUtils.DebouncedClickListener() {
					@Override
					public final void dispatchClick(View view) {
						final OrderPanelFragment2 fragment = OrderPanelFragment2.this;
						if (fragment.isRefreshable()) {
							final Integer pos = (Integer) view.getTag();
							if (pos != null) {
								fragment.panelPager.setCurrentItem(pos);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Scrolls only as far as needed to show the view. For a view below the viewport, the smaller
	 * of the bottom overflow and the top offset is used, so a view taller than the viewport is
	 * aligned by its top. For example, a viewport 0..1000 with a view at 900..1200 and scrollY 50
	 * scrolls to 50 + min(200, 900) = 250; a view at 400..1600 scrolls by min(600, 400) = 400.
	 */
	public void scrollIntoView(View view) {
		final int dy = scrollView.getScrollY();

		final Rect viewRect = ViewUtils.getScreenRect(view);
		final Rect scrollRect = ViewUtils.getScreenRect(scrollView);

		if (viewRect.top < scrollRect.top) {
			scrollView.smoothScrollTo(0, dy + viewRect.top - scrollRect.top);
		} else if (viewRect.bottom > scrollRect.bottom) {
			scrollView.smoothScrollTo(0, dy + Math.min(viewRect.bottom - scrollRect.bottom,
					viewRect.top - scrollRect.top));
		}
	}

	@Override
	public void onResumed() {
		// A forced rebuild, so resuming returns to the first tab when the tab list is unchanged.
		rebuildTabs(true);
	}

	/**
	 * Handles the answer to placeOrder: it resends the ticket it was created with, then shows the
	 * response in the order detail screen.
	 */
	public class PlaceCallback extends BaseCallback {

		public final OrderPanelFragment2 fragment = OrderPanelFragment2.this;

		private final OrderTicket model;

		public PlaceCallback(boolean loader, boolean transit, OrderTicket model) {

			super(loader, transit);

			this.model = model;
		}

		@Override
		public void onResult(RemotingResult outcome, Object result) {
			// The ticket is resent before the response is shown.
			OrderPanelFragment2.this.sendRequest(this.model, true);

			final AddOrderResponse response = (AddOrderResponse) result;
			final OrderViewState orderState = new OrderViewState();

			final SymbolInfo info = model.instrumentId == null
					? null : MapUtils.getOrNull(model.instrumentMap, model.instrumentId);

			orderState.product = model.orderParams;
			orderState.account = orderHelper;
			orderState.tradingPlaceType = model.placeType;
			orderState.tradeType = model.tradeType;

			// An active response refreshes the screen afterwards; any other response asks for
			// validation.
			final LifecycleEvent lifecycle = response.isActive()
					? LifecycleEvent.REFRESH
					: LifecycleEvent.VALIDATE;

			orderState.order = response;

			marketController.showOrder(orderState, new RefreshAction(this, lifecycle, response));
		}
	}
}
