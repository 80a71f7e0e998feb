/*
 * Base RecyclerView adapter keeping rows in items; subclasses supply createItem and bindItem. In
 * stub mode with no items it reports a single STUB-type row, built as a StubViewHolder showing a
 * fixed string. Binding errors are caught and sent to AnalyticsReporter, so they do not escape
 * onBindViewHolder. bindVisibleItems rebinds on-screen holders directly and falls back to
 * notifyDataSetChanged.
 */
package app.list.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.AnalyticsReporter;

import app.ui.view.support.ThemeColors;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.lightfx.fx.R;

public abstract class RowAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    public RecyclerView recyclerView;
    /**
     * Pool limit for recycled views of view type 0.
     */
    public int preloadCount = 10;
    //state:
    public boolean stubMode = false;
    public final List<T> items = new ArrayList<>();

    public RowAdapter() { }

    /**
     * recyclerView must be non-null, since setupPreload dereferences it.
     */
    public RowAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.stubMode = false;
        setupPreload(recyclerView);
    }

    public RowAdapter(RecyclerView recyclerView, int preloadCount) {
        this.recyclerView = recyclerView;
        // Assigned before setupPreload so the pool uses this limit, not the default of 10.
        this.preloadCount = preloadCount;
        setupPreload(recyclerView);
    }

    public void setupPreload(RecyclerView recyclerView) {
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, preloadCount);
    }

    /**
     * Only changes the flag; the caller must trigger a refresh for the row count to change.
     */
    public void setStubMode(boolean stubMode) {
        if (this.stubMode != stubMode) {
            this.stubMode = stubMode;
        }
    }

    /**
     * Any side other than BUY, null included, gets light blue.
     */
    public int sideColor(Side side) { return Side.BUY == side ? ThemeColors.RED : ThemeColors.LIGHT_BLUE; }

    /**
     * Only a non-null negative amount is red; zero, positive and null are white.
     */
    public int amountColor(BigDecimal amount) { return amount != null && amount.signum() < 0 ? ThemeColors.RED : ThemeColors.WHITE; }

    public boolean isStub() { return stubMode && items.isEmpty(); }

    /**
     * Null when empty, so the single stub position is harmless; past the end of a non-empty list,
     * get() throws.
     */
    public T getItem(int position) { return items.isEmpty() ? null : items.get(position); }

    @Override
    public int getItemViewType(int position) { return isStub() ? RowStyle.STUB.ordinal() : 0; }

    @Override
    public void onBindViewHolder(H holder, int position) {
        try {
            if (holder instanceof StubViewHolder) {
                bindStub();
            } else {
                final T item = getItem(position);
                if (item != null) { bindItem(holder, item, position); }
            }
        } catch (Throwable t) {
            AnalyticsReporter.logException("RecyclerViewAdapter", "bind: " + getClass().getSimpleName(), t);
        }
    }

    public void bindStub() { }

    public abstract void bindItem(H holder, T item, int position);

    @Override
    public int getItemCount() { return isStub() ? 1 : items.size(); }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stub is built only while stubMode is still on; the cast to H is unchecked.
        return (stubMode && viewType == RowStyle.STUB.ordinal()) ? (H) createStub(parent) : createItem(parent, viewType);
    }

    public RecyclerView.ViewHolder createStub(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new StubViewHolder(inflater.inflate(R.layout.b2, parent, false));
    }

    public abstract H createItem(ViewGroup parent, int viewType);

    public void bindVisibleItems(RecyclerView recyclerView) {
        // In stub mode getItemCount() is 1, so count is 0 and a full refresh follows. Example: 5
        // items with rows 2 to 4 visible rebinds three holders, but a last visible position of 5
        // falls back to notifyDataSetChanged. The layout manager must be a LinearLayoutManager, or
        // the cast throws.
        final int count = isStub() ? getItemCount() - 1 : getItemCount(), firstPos, lastPos;
        if (recyclerView == null || count == 0 ||
                (firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()) < 0 || (lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()) < 0
                || firstPos >= count || lastPos >= count) {
            notifyDataSetChanged();
        } else {
            for (int i = firstPos; i <= lastPos; i++) {
                final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                // Holders not yet laid out come back null and are skipped.
                if (holder != null) { onBindViewHolder((H) holder, i); }
            }
        }
    }

    public final static class StubViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public StubViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.bw);
            label.setText(R.string.cx);
        }
    }
}
