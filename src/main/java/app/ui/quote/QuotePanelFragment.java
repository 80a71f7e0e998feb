/*
 * Shows panel quote items in a pull-to-refresh RecyclerView and keeps their quotes current.
 * markStarted sets up the list, a new SecondaryQuoteAdapter and the pull gesture, and has to run
 * before dispatchEvent, which reads that adapter. dispatchEvent either applies a QuoteEvent to the
 * adapter's existing items or reloads all items from the model's panel list using the current
 * quote snapshot, then rebinds the visible rows. reset2 ends a running pull-to-refresh.
 */
package app.ui.quote;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.analytics.AnalyticsReporter;
import app.chart.event.QuoteEvent;
import app.chart.model.ChartQuote;
import app.bulletin.task.BaseFragment;
import app.chart.order.QuoteModel;
import app.chart.order.TradePanelFragment;
import app.market.quotes.QuoteItem;
import app.market.quotes.SecondaryQuoteAdapter;
import app.state.LifecycleEvent;
import app.ui.drawable.Animation2;
import app.recycler.decoration.DashedDividerDecoration;
import app.ui.view.support.ViewTransitions;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.util.List;
import java.util.Map;

public class QuotePanelFragment extends BaseFragment implements TradePanelFragment.ChildPage {

    public static final int DEFAULT_VALUE = 0;

    /**
     * markStarted dereferences this, so it must be set first; while it is null, reset2 does
     * nothing.
     */
    public PullToRefreshRecyclerViewEx refreshView;

    public SecondaryQuoteAdapter adapter;

    @Override
    public void markStarted() {
        super.markStarted();

        final RecyclerView recyclerView = (RecyclerView) refreshView.refreshableView;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Created and stored in one step, so each markStarted call swaps in a new adapter for
        // dispatchEvent to use.
        recyclerView.setAdapter(adapter = new SecondaryQuoteAdapter(this, recyclerView));
        recyclerView.addItemDecoration(new DashedDividerDecoration());
        recyclerView.setHasFixedSize(true);

        refreshView.setMode(Animation2.RefreshMode.PULL_FROM_START);
        refreshView.onRefreshListener = new ViewTransitions.TransitionStartListener<RecyclerView>() {
            @Override
            public void onAnimationStart(Animation2 animation) {
                view.startNow();
            }
        };
        refreshView.onRefreshListener2 = null;
    }

    @Override
    public void dispatchEvent(LifecycleEvent event, Object... args) {
        if (isRefreshable()) {
            SecondaryQuoteAdapter adapter = this.adapter;
            RecyclerView recyclerView;
            // Only a QuoteEvent takes the incremental path; every other event, CREATE included,
            // rebuilds the list from the model.
            if (event == LifecycleEvent.EVENT && args[0] instanceof QuoteEvent) {
                // Shift the current quote to previous for every item that received an update
                Map<Short, ChartQuote> quotes = ((QuoteEvent) args[0]).quotes;
                int size = adapter.items.size();
                for (int i = 0; i < size; i++) {
                    QuoteItem item = (QuoteItem) adapter.items.get(i);
                    ChartQuote quote = quotes.get(item.item.getSymbolId());
                    // Items without an entry in the update are left untouched: if symbol 7 goes
                    // from q1 to q2, only that item ends with previousQuote q1 and currentQuote
                    // q2.
                    if (quote != null) {
                        item.previousQuote = item.currentQuote;
                        item.currentQuote = quote;
                    }
                }
                recyclerView = adapter.recyclerView;
            } else {
                QuoteModel model = (QuoteModel) adapter.provider.getModel();
                // On CREATE, bindVisibleItems receives null rather than the adapter's
                // RecyclerView.
                recyclerView = event == LifecycleEvent.CREATE ? null : adapter.recyclerView;
                List<QuoteItem> items = adapter.items;
                Map<Short, ChartQuote> quotes = model.rules.getQuotes();
                // With an empty snapshot the panel items keep whatever quotes they had, yet they
                // still become the adapter's list below.
                if (!MapUtils.isEmptyMap(quotes)) {
                    int size = model.panelItems.size();
                    for (int i = 0; i < size; i++) {
                        QuoteItem item = model.panelItems.get(i);
                        // A full reload drops previousQuote, so no earlier quote remains for
                        // comparison.
                        item.previousQuote = null;
                        item.currentQuote = quotes.get(item.item.getSymbolId());
                    }
                }
                ListUtils.setAll(items, model.panelItems);
            }
            adapter.bindVisibleItems(recyclerView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean pageVisible) {
        super.setUserVisibleHint(pageVisible);
        AnalyticsReporter.logTrace("view.pricing.quote.panel", "visible", !pageVisible);
    }

    @Override
    public String getName() {
        return "view.pricing.quote.panel";
    }

    @Override
    public void reset2() {
        if (refreshView != null)
            refreshView.onRefreshComplete();
    }
}
