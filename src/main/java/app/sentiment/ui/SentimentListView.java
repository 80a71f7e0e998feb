/*
 * Shows long/short percentages for each symbol in a pull-to-refresh list, with a last-updated
 * label. initViews inflates the layout, gives the inner RecyclerView a linear layout manager,
 * dashed dividers and a BarAdapter, and installs SentimentRefreshListener for pulls from the
 * start. bindData reads the presenter's model and builds one BarValues row per statement. It then
 * replaces the adapter's items and writes the timestamp label.
 */
package app.sentiment.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.bulletin.BulletinModel;
import app.bulletin.heatmap.SentimentFragment;
import app.bulletin.ui.BarAdapter;
import app.bulletin.ui.BarValues;
import app.mobile.settings.CandleSet;
import app.recycler.decoration.DashedDividerDecoration;
import app.trade.snapshot.AccountStatement;
import app.trade.snapshot.StatementGroup;
import app.ui.drawable.Animation2;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.util.ArrayList;
import java.util.Map;

import jp.lightfx.fx.R;

public class SentimentListView extends LinearLayout {
    public SentimentFragment presenter;

    public BarAdapter adapter;
    public PullToRefreshRecyclerViewEx refreshLayout;
    public TextView updatedText;

    public SentimentListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.d5, this);

        refreshLayout = findViewById(R.id.eu);
        updatedText = findViewById(R.id.ew);

        // configure
        Context context = getContext();

        // The refresh layout's refreshableView is cast to RecyclerView, which is the view all list
        // setup below applies to.
        RecyclerView recyclerView = (RecyclerView) refreshLayout.refreshableView;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DashedDividerDecoration());
        recyclerView.setAdapter(adapter = new BarAdapter(this, recyclerView));

        // The RecyclerView is told that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        refreshLayout.setMode(Animation2.RefreshMode.PULL_FROM_START);
        Animation2 refreshView = refreshLayout;
        // Only the first refresh-listener slot is used; the second is cleared.
        refreshView.onRefreshListener = new SentimentRefreshListener(this);
        refreshView.onRefreshListener2 = null;
    }

    //===========//===========//===========//===========//
    // Presenter //
    //===========//===========//===========//===========//


    public void bindData() {
        if (presenter == null || presenter.isViewDetached()) {
            return;
        }

        BulletinModel model = presenter.getModel();
        // A null model skips both the list and the label.
        if (model == null) return;

        // 先填充列表数据
        if (adapter != null) {
            StatementGroup indicators = model.indicators;
            ArrayList<BarValues> loadedItems;
            if (indicators == null) {
                // A missing indicator group still yields an empty list, so the rows currently
                // shown are cleared.
                loadedItems = new ArrayList<>(0);
            } else {
                Map<Short, AccountStatement> statementsByKey = indicators.statementsByKey;
                loadedItems = new ArrayList<>(statementsByKey != null ? statementsByKey.size() : 0);
                // Rows follow the iteration order of statementsByKey's values.
                for (AccountStatement indicator : MapUtils.mapValues(model.indicators.statementsByKey)) {
                    // The row label is whatever itemsByOrder returns for the statement's symbolId.
                    CandleSet orderItem = model.itemsByOrder.get(indicator.symbolId);
                    BarValues items = new BarValues();
                    items.label = orderItem;
                    // The row is added to the list first and its bar values are then filled in
                    // place.
                    loadedItems.add(items);

                    long longVolume = indicator.longVolume;
                    // When both volumes are zero, the row shows 50/50; this also avoids dividing
                    // by zero.
                    if (longVolume == 0 && indicator.shortVolume == 0) {
                        items.barOne = 50.0F;
                        items.barTwo = 50.0F;
                    } else {
                        float longVol = longVolume;
                        // barOne is the rounded percent and barTwo its complement, so they always
                        // sum to 100; long volume 3 and short volume 1 give 75/25.
                        items.barTwo = 100.0F - (items.barOne = Math.round(longVol / (indicator.shortVolume + longVol) * 100.0));
                    }

                    // The 50/50 check and the split both use longAccounts and shortAccounts;
                    // long 1 and short 2 give 33/67.
                    if (indicator.longAccounts == 0 && indicator.shortAccounts == 0) {
                        items.barThree = 50.0F;
                        items.barFour = 50.0F;
                    } else {
                        float longAccounts = indicator.longAccounts;
                        items.barFour = 100.0F - (items.barThree = Math.round(longAccounts / (indicator.shortAccounts + longAccounts) * 100.0));
                    }
                }
            }

            // The adapter is put in stub mode before its items are replaced and the list is notified.
            adapter.setStubMode(true);
            ListUtils.setAll(adapter.items, loadedItems);
            adapter.notifyDataSetChanged();
        }

        // 再填充其他数据，作为最后刷新时间，即使列表数据是 0 也确保显示。
        if (model.indicators != null) {
            // The label is keyed by the timestamp and is only touched when an indicator group
            // exists.
            ViewUtils.setTextIfChanged(updatedText, model.indicators.timestamp, new TimestampLabel(this, model.indicators.timestamp));
        }
    }
}
