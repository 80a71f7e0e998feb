/*
 * Hosts a two-page pager with a board page and a panel page, and keeps two radio buttons in step
 * with the visible page. setupViews must run before the pages can get events: it builds the
 * adapter, adds the board at index 0 and the panel at index 1, and installs a listener that
 * refreshes a page while the pager scrolls and syncs the radios when a page is selected. Lifecycle
 * and quote events reach the pages through ChildPage.dispatchEvent. updateResult also turns
 * notification extras on the activity's intent into a message prompt.
 */
package app.chart.order;

import android.content.Intent;
import android.widget.RadioButton;

import app.activity.BaseActivity;
import app.bulletin.task.BaseFragment;
import app.chart.event.QuoteEvent;
import app.chart.event.QuoteListener;
import app.market.quotes.QuoteFooter;
import app.message.impl.AbstractMessageItem;
import app.message.impl.CompanyMessageItem;
import app.message.impl.CustomerMessageItem;
import app.metrics.event.MetricEvent;
import app.request.session.ActionController;
import app.request.session.PromptConfirmAction;
import app.state.ComponentState;
import app.state.LifecycleEvent;
import app.state.Named;
import app.state.Resettable;
import app.trading.order.OrderTicket;
import app.trading.order.PlaceOrderView;
import app.ui.pager.TabPagerAdapter;
import app.ui.quote.QuoteBoardFragment;
import app.ui.quote.QuoteBoardScreen;
import app.ui.quote.QuotePanelFragment;
import app.ui.quote.QuotePanelScreen;
import app.ui.view.support.ActivityHelper;
import app.ui.view.support.EmptyPageChangeListener;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.CompanyMessageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import java.util.Objects;

import jp.lightfx.fx.R;
import org.androidannotations.api.builder.FragmentBuilder;

public class TradePanelFragment extends ActionController implements QuoteListener {
    /**
     * Created in the constructor and added to the adapter first, so it sits at page index 0.
     */
    public final QuoteBoardFragment board;
    /**
     * Added second, so it sits at page index 1.
     */
    public final QuotePanelFragment quotePanelFragment;
    public android.support.v4.view.ViewPager pager;
    /**
     * Holds the last scroll state passed to onPageScrollStateChanged, not a page index. 0 means
     * the pager is idle.
     */
    public int currentSelection = 0;
    public RadioButton board_radio;
    public RadioButton panel_radio;

    /**
     * Stays null until setupViews assigns it.
     */
    public QuoteFooter adapter;

    /**
     * The radio buttons are checked only in the branch where pager.getCurrentItem() already equals the mode's
     * ordinal. The c callback registered in setupViews calls back in here with z false, which
     * reaches that branch.
     */
    public void selectMode(QuoteModel.ViewMode mode, boolean z) {
        int ordinal = mode.ordinal();
        android.support.v4.view.ViewPager viewPager = this.pager;
        // When the pager moves, the page change listener calls selectMode again with z false, and
        // on that pass the radio is checked.
        if (viewPager.getCurrentItem() != ordinal) {
            viewPager.setCurrentItem(ordinal);
            // z is true only from the radio click listeners in TradePanelViewFragment. onResumed
            // and onPageSelected pass false, so those paths never refresh.
            if (z) {
                dispatchToMode(mode, LifecycleEvent.REFRESH);
            }
        } else if (ordinal != 0) {
            if (ordinal == 1) {
                this.panel_radio.setChecked(true);
                if (z) {
                    dispatchToMode(mode, LifecycleEvent.REFRESH);
                }
            }
        } else {
            this.board_radio.setChecked(true);
            if (z) {
                dispatchToMode(mode, LifecycleEvent.REFRESH);
            }
        }
    }

    /**
     * Does nothing until isRefreshable(). The adapter item is cast to ChildPage, so every page
     * added in setupViews must implement it.
     */
    public void dispatchToMode(QuoteModel.ViewMode quoteType, LifecycleEvent lifecycle, Object... objects) {
        if (isRefreshable()) {
            ((ChildPage) this.adapter.getItem(quoteType.ordinal())).dispatchEvent(lifecycle, objects);
        }
    }

    /**
     * When logged out, asks for login before returning. When logged in but not refreshable, it
     * returns silently. Tickets built here are always OPEN trades and carry the model's rule map.
     */
    public void placeOrder(Short instrumentId) {
        // The login check comes first, so a logged-out user sees the message even when the
        // fragment is not refreshable.
        if (!isLoggedIn()) {
            showMessage(this.view.getId(), R.string.fu);
            return;
        } else if (!isRefreshable()) {
            return;
        }
        // getModel() must return a QuoteModel, or this cast throws.
        QuoteModel model = (QuoteModel) getModel();
        OrderTicket ticket = new OrderTicket();
        ticket.instrumentId = instrumentId;
        ticket.instrumentMap = model.ruleMap;
        ticket.tradeType = TradeType.OPEN;
        // The ticket is handed to the place-order screen, and this method does nothing else with
        // it.
        dispatchAction(PlaceOrderView.SCREEN_ID, ticket);
    }

    /**
     * adapter is null until setupViews runs, so an earlier reset only resets the base state. After
     * binding, every ViewMode must have a page at its ordinal.
     */
    @Override
    public void reset2() {
        super.reset2();
        TabPagerAdapter baseFragmentPagerAdapter = this.adapter;
        if (baseFragmentPagerAdapter != null) {
            // With two modes, this resets the page at index 0 and then the one at index 1.
            for (QuoteModel.ViewMode viewMode : QuoteModel.ViewMode.values()) {
                ((ChildPage) baseFragmentPagerAdapter.getItem(viewMode.ordinal())).reset2();
            }
        }
    }

    @Override
    public void setupViews() {
        // The board radio starts checked, to match the pager's first page at index 0.
        board_radio.setChecked(true);
        board_radio.setText(R.string.bo);
        panel_radio.setText(R.string.bo);
        // reset2, dispatchToMode and onEvent read this adapter, so it has to be set before any of
        // them runs.
        this.adapter = new QuoteFooter(getChildFragmentManager());

        QuotePresenter view = (QuotePresenter) this.view;
        BaseFragment boardPage = this.board;
        // Both pages get the same presenter as their view.
        boardPage.view = view;
        // The order of the two addFragment calls fixes the page indices that selectMode and the
        // scroll listener rely on.
        adapter.addFragment(pager, boardPage, true);
        BaseFragment panelPage = this.quotePanelFragment;
        panelPage.view = view;
        adapter.addFragment(pager, panelPage, true);

        // A limit of count - 1 (1 for two pages) keeps every page alive, so events can reach a
        // page that is not visible.
        this.pager.setOffscreenPageLimit(adapter.getCount() - 1);
        this.pager.setAdapter(adapter);
        this.pager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                int i2 = currentSelection;
                currentSelection = i;
                // refresh once when the pager leaves the idle state
                if (!(i2 == i || i2 != 0)) {
                    TabPagerAdapter pagerAdapter = adapter;
                    int selectedPage = pager.getCurrentItem();
                    QuoteModel.ViewMode viewMode = QuoteModel.ViewMode.PANEL;
                    // When page 1 is showing, BOARD's page gets the refresh. Otherwise PANEL's
                    // does.
                    if (selectedPage == 1) {
                        viewMode = QuoteModel.ViewMode.BOARD;
                    }
                    Objects.requireNonNull(pagerAdapter);
                    ((ChildPage) pagerAdapter.getItem(viewMode.ordinal())).dispatchEvent(LifecycleEvent.REFRESH, new Object[0]);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Maps the page index to the mode with the same ordinal. An index with no matching
                // mode is ignored.
                for (QuoteModel.ViewMode viewMode : QuoteModel.ViewMode.values()) {
                    if (viewMode.ordinal() == i) {
                        selectMode(viewMode, false);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Ignored until isRefreshable(). When currentSelection is 0, only the page at pager.getCurrentItem() gets the
     * event. Otherwise every page in the adapter gets it.
     */
    @Override
    public void onEvent(LifecycleEvent lifecycle, Object... objects) {
        if (isRefreshable()) {
            // An idle pager (state 0) targets the visible page. While it scrolls, selectedPage
            // stays -1 and every page gets the event.
            int i = currentSelection;
            int selectedPage = -1;
            if (i == 0) {
                selectedPage = pager.getCurrentItem();
            }
            TabPagerAdapter baseFragmentPagerAdapter = this.adapter;
            if (selectedPage >= 0) {
                ((ChildPage) baseFragmentPagerAdapter.fragments.get(selectedPage)).dispatchEvent(lifecycle, objects);
            } else {
                int count = baseFragmentPagerAdapter.getCount();
                int pageIndex = 0;
                // With two pages, index 0 gets the event first and then index 1.
                while (pageIndex < count) {
                    ChildPage childPage = (ChildPage) baseFragmentPagerAdapter.getItem(pageIndex);
                    pageIndex++;
                    childPage.dispatchEvent(lifecycle, objects);
                }
            }

        }
    }

    /**
     * This fragment is registered as the rules listener even when not refreshable.
     * onDestroyed undoes it.
     */
    @Override
    public void updateResult(RemotingResult remotingResult) {
        ((QuoteModel) getModel()).rules.listener = this;
        if (isRefreshable()) {
            TabPagerAdapter baseFragmentPagerAdapter = this.adapter;
            int i = this.pager.getCurrentItem();
            LifecycleEvent event = LifecycleEvent.CREATE;
            Objects.requireNonNull(baseFragmentPagerAdapter);
            QuoteModel.ViewMode[] viewModeArr = QuoteModel.ViewMode.values();
            // The loop bound is fixed at 2, so only the first two ViewMode values are visited.
            // Each one whose ordinal differs from pager.getCurrentItem() gets CREATE.
            int i3 = 2;
            for (int i2 = 0; i2 < i3; i2 = i2 + 1) {
                QuoteModel.ViewMode viewMode = viewModeArr[i2];

                // For example, if the current item is 0, only the page at ordinal 1 gets CREATE,
                // and the visible page gets nothing.
                if (viewMode.ordinal() != i) {
                    ((ChildPage) baseFragmentPagerAdapter.getItem(viewMode.ordinal())).dispatchEvent(event, new Object[0]);
                }
            }
        }
        // The intent's message is handled even when the fragment is not refreshable. Only a
        // finished activity skips it.
        if (!ActivityHelper.isBaseActivityFinished(this.activity)) {
            BaseActivity baseActivity = this.activity;
            Intent intent = baseActivity.getIntent();
            AbstractMessageItem abstractMessageItem = null;
            if (intent != null) {
                try {
                    String cookie = intent.getStringExtra("cookie");
                    String body = intent.getStringExtra("body");
                    // A message item is built only when body, type and domain are all non-empty.
                    // cookie may be null.
                    if (!StringUtils.isEmpty(body)) {
                        String type = intent.getStringExtra("type");
                        if (!StringUtils.isEmpty(type)) {
                            String domain = intent.getStringExtra("domain");
                            if (!StringUtils.isEmpty(domain)) {
                                // The hash comparison only narrows the choice, and equals()
                                // decides. "COMPANY" gives 0, "CUSTOMER" gives 1, and any other
                                // domain stays -1 and builds no item.
                                int hashCode = domain.hashCode();
                                int ordinal = -1;
                                if (hashCode != 1388802014) {
                                    if (hashCode == 1668466781 && domain.equals("COMPANY")) {
                                        ordinal = 0;
                                    }
                                } else if (domain.equals("CUSTOMER")) {
                                    ordinal = 1;
                                }
                                if (ordinal != 0) {
                                    if (ordinal == 1) {
                                        // Enum valueOf throws for an unknown name. The catch below
                                        // then records the extras, and no item is built.
                                        CustomerMessageType customerType = CustomerMessageType.valueOf(type);
                                        if (customerType != null) {
                                            CustomerMessageItem customerMessageItem = new CustomerMessageItem();
                                            customerMessageItem.summary = body;
                                            customerMessageItem.cookie = cookie;
                                            customerMessageItem.type = customerType;
                                            abstractMessageItem = customerMessageItem;
                                        }
                                    }
                                } else {
                                    CompanyMessageType companyType = CompanyMessageType.valueOf(type);
                                    if (companyType != null) {
                                        CompanyMessageItem companyMessageItem = new CompanyMessageItem();
                                        companyMessageItem.summary = body;
                                        companyMessageItem.cookie = cookie;
                                        companyMessageItem.type = companyType;
                                        abstractMessageItem = companyMessageItem;
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable unused) {
                    // Every Throwable from the parsing lands here and is recorded with the
                    // intent's extras.
                    baseActivity.analytics.record(MetricEvent.INTERNAL_ERROR, "message: " + intent.getExtras(), 1L);
                } finally {
                    if (intent != null) {
                        // The four extras are removed whether or not parsing worked. A later
                        // updateResult call then finds no body and shows nothing again.
                        ActivityHelper.removeExtras(intent, "body", "type", "domain", "cookie");
                    }
                }
            }
            boolean successful = false;
            // Unlike SaveResultListener, a null result counts as unsuccessful here.
            if (remotingResult != null && remotingResult.isSuccessful()) {
                successful = true;
            }
            if (!(abstractMessageItem == null || !successful)) {
                String summary = abstractMessageItem.summary;
                String title = getString(abstractMessageItem.getTitle());
                String buttonText = getString(R.string.bh);
                String descriptionText = getString(abstractMessageItem.getDescriptionRes());
                // An item with no section gets a simple status prompt. Otherwise a prompt with a
                // button and a description is shown, and its answer goes to PromptConfirmAction.
                if (abstractMessageItem.getSection() == null) {
                    queryStatus(title, summary);
                } else {
                    queryWithParams(title, summary, buttonText, descriptionText).addListener(new PromptConfirmAction(this, abstractMessageItem));
                }
            }
        }
    }

    @Override
    public void onResumed() {
        // Puts the pager and radios back to the model's mode without a refresh. A null mode leaves
        // them as they are.
        QuoteModel.ViewMode viewMode = ((QuoteModel) getModel()).mode;
        if (viewMode != null) {
            selectMode(viewMode, false);
        }
    }

    /**
     * Clears the rules listener set in updateResult, so the model stops holding this fragment.
     */
    @Override
    public void onDestroyed() {
        ((QuoteModel) getModel()).rules.listener = null;
    }

    @Override
    public void onQuoteEvent(QuoteEvent event) {
        // Quote events are dropped while the view is still being created, as well as when the
        // fragment is not refreshable.
        boolean creating = view.getStatus() == ComponentState.CREATING;
        if (!isRefreshable() || creating)
            return;
        // The quote event is passed on as the only argument of an EVENT dispatch.
        onEvent(LifecycleEvent.EVENT, event);
    }


    public TradePanelFragment() {
        super();
        // Both child screens are built once per fragment instance, with the arguments their
        // builders produce. The final fields keep the same pages across view recreation.
        FragmentBuilder boardHolder = new QuoteBoardScreen.BoardHolder();
        QuoteBoardScreen boardScreen = new QuoteBoardScreen();
        boardScreen.setArguments(boardHolder.args());
        board = boardScreen;
        FragmentBuilder panelHolder = new QuotePanelScreen.PanelHolder();
        QuotePanelScreen panelScreen = new QuotePanelScreen();
        panelScreen.setArguments(panelHolder.args());
        quotePanelFragment = panelScreen;
    }

    /**
     * Every page put in the adapter must implement this, because all dispatch and reset paths cast
     * to it.
     */
    public static interface ChildPage extends Named, Resettable {

        void dispatchEvent(LifecycleEvent lifecycle, Object... objects);
    }
}
