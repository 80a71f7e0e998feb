/*
 * Shows currency-strength data, either as a chart when the country toggle is checked or as a
 * ranked bar list when the ranking toggle is checked. markStarted prepares the bound widgets,
 * links the pickers and chart back to this fragment, and sets the initial toggle state. The first
 * time the page becomes visible for a type the model has not yet loaded, setUserVisibleHint
 * queries that data on a copy of the model. dispatchEvent then updates the empty state, period
 * label and tutorial guide, and calls refresh2 to fill whichever view is checked. updateDateLabel
 * turns a chart offset into a formatted timestamp.
 */
package app.bulletin.heatmap;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.amount.Formatters;
import app.analytics.AnalyticsReporter;
import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.task.BaseFragment;
import app.bulletin.ui.AmountBarAdapter;
import app.bulletin.ui.SortableItem;
import app.cache.company.model.SymbolInfo;
import app.chart.model2.ValueVisitor;
import app.guide.GuideOverlay;
import app.guide.GuideTip;
import app.indicator.currencypicker.StrengthPickerScreen.RangePickerDialog;
import app.indicator.currencypicker.CurrencyPickerDialog;
import app.indicator.currencypicker.StrengthPickerDialog;
import app.indicator.currencypicker.StrengthPickerScreen;
import app.indicator.series.IndicatorSeries;
import app.mobile.settings.BulletinSettings;
import app.request.session.ActionController;
import app.cache.company.model.ProductCatalog;
import app.sentiment.ui.StrengthChartView;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import jp.lightfx.fx.R;
import org.androidannotations.api.builder.FragmentBuilder;

public class StrengthPageFragment extends BaseFragment implements BulletinPage.BulletinEventListener {
    public static final int DEFAULT_STATE;
    public final BulletinType bulletinType = BulletinType.STRENGTH;
    public ConstraintLayout emptyLayout;
    public StrengthChartView chartView;
    public CompoundButton countryToggle;
    public CompoundButton rankingToggle;
    public TextView startDateText;
    public TextView nextPeriodButton;
    public TextView previousPeriodButton;

    public RecyclerView listView;
    public AmountBarAdapter stockAdapter;
    public StrengthPickerDialog strengthPanel;
    public CurrencyPickerDialog rangePanel;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Both picker dialogs are created with arguments from their injectors; their host is not set
     * until markStarted.
     */
    public StrengthPageFragment() {
        int strengthState = StrengthPickerScreen.DEFAULT_FLAG;
        FragmentBuilder strengthBuilder = new StrengthPickerScreen.StrengthPickerInjector();
        StrengthPickerScreen strengthScreen = new StrengthPickerScreen();
        strengthScreen.setArguments(strengthBuilder.args());
        this.strengthPanel = strengthScreen;

        int rangeState = RangePickerDialog.DEFAULT_FLAG;
        FragmentBuilder rangeBuilder = new RangePickerDialog.Injector();
        RangePickerDialog rangeDialog = new RangePickerDialog();
        rangeDialog.setArguments(rangeBuilder.args());
        this.rangePanel = rangeDialog;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void markStarted() {
        super.markStarted();

        // Everything below dereferences the bound views without null checks, so it only runs while
        // a view is attached.
        if (isViewDetached()) {
            return;
        }

        // The pickers and the chart keep a reference back to this fragment so they can call into
        // it.
        if (null != strengthPanel) {
            strengthPanel.host = this;
        }

        if (null != rangePanel) {
            rangePanel.host = this;
        }

        if (chartView != null) {
            chartView.presenter = this;
        }

        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        float textSize = getResources().getDimension(R.dimen.bk);
        countryToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rankingToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        countryToggle.setText(R.string.ei);
        rankingToggle.setText(R.string.ej);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        // The list starts hidden while the country toggle is checked, so the chart is what shows
        // first.
        listView.setVisibility(View.GONE);
        listView.setHasFixedSize(true);

        stockAdapter = new AmountBarAdapter(listView);
        listView.setAdapter(stockAdapter);

        // The initial states are set before the listener is attached, so setting them does not
        // trigger it.
        countryToggle.setChecked(true);
        rankingToggle.setChecked(false);

        // A single listener instance serves both toggles.
        RankingToggleListener activeChangeListener = new RankingToggleListener(this);
        countryToggle.setOnCheckedChangeListener(activeChangeListener);
        rankingToggle.setOnCheckedChangeListener(activeChangeListener);

        ValueVisitor<View> headerClickListener = new HeaderClick(this);
        // Both period buttons wrap their handlers in a 600 ms debounced listener.
        previousPeriodButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                                                                                     headerClickListener));

        ValueVisitor<View> footerClickListener = new FooterClick(this);
        nextPeriodButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, footerClickListener));
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        AnalyticsReporter.logTrace(getName(), "visible", !visible);
        if (!visible) {
            return;
        }

        BulletinModel sharedModel = (BulletinModel) getModel();

        // Data is fetched only while this type is not yet loaded in the shared model; later
        // visibility changes skip the query.
        if (sharedModel.isFledged(bulletinType)) {
            return;
        }

        // The query runs on a copy, and RefreshResultCallback sends its request with that copy.
        BulletinModel model = new BulletinModel(sharedModel);
        BulletinController presenter = (BulletinController) getComponent();

        BulletinPage parentPage = (BulletinPage) getParentFragment();
        parentPage.showProgress();
        presenter.queryBulletins(model, bulletinType)
                 .addListener(new RefreshResultCallback(parentPage, true, model, parentPage));
    }

    @Override
    public void dispatchEvent(LifecycleEvent lifecycle, Object... args) {
        // With no bound chart, meaning no view has been created yet or it has been destroyed, the
        // whole dispatch is skipped.
        if (chartView == null) {
            return;
        }

        boolean ready = isSessionActive();
        BulletinModel model = (BulletinModel) getModel();
        BulletinSettings settings = model.ratingState.fee;

        // The empty layout is visible exactly when the session is not active.
        ViewUtils.setVisibilityIfChanged(emptyLayout, ready ? View.GONE : View.VISIBLE);

        StrengthQueryPeriod period = settings.getPeriod();

        ViewUtils.setTextIfChanged(previousPeriodButton, period, new PeriodFormatter(period));
        // The tutorial guide appears only when the session is active, the model is showing this
        // type and its tutorial flag is set. With ranking checked it uses orientation 1,
        // Gravity.TOP and anchors to rankingToggle; otherwise it uses 0, Gravity.BOTTOM and
        // anchors to the chart.
        if (ready && model.type == bulletinType && settings.isTutorial(bulletinType)) {
            BulletinPage page = (BulletinPage) getParentFragment();
            int orientation = (rankingToggle.isChecked() ? 1 : 0);
            int gravity = (rankingToggle.isChecked() ? Gravity.TOP : Gravity.BOTTOM);
            View anchor = (rankingToggle.isChecked() ? rankingToggle : chartView);

            GuideOverlay tabController = page.updateScale(bulletinType, gravity, orientation, anchor);
            if (tabController != null) {
                TabSelectionListener listener = new TabSelectionListener(this, tabController);
                GuideTip tip = tabController.tip;
                if (tip != null) {
                    tip.listener = listener;
                }
            }
        }

        // On CREATE and RESTART the selection is cleared first, so the date label is computed from
        // the reset selectedIndex.
        if (lifecycle == LifecycleEvent.CREATE || lifecycle == LifecycleEvent.RESTART) {
            chartView.clearSelection();
            updateDateLabel(chartView.selectedIndex);
        }

        refresh2((BulletinModel) getModel());
    }

    private void refresh2(final BulletinModel model) {
        // Nothing is drawn until the session is active, the fragment is refreshable and this
        // type's data is loaded.
        if (!isSessionActive() || !isRefreshable() || !model.isFledged(bulletinType)) {
            return;
        }

        ProductCatalog statistics = model.statistics;
        // Clamps the chart selection into the range of the statistics. For example, selectedIndex
        // 7 with length 5 gives min(7, 4) = 4; with null statistics, min(x, -1) is raised to 0.
        int index = Math.max(0, Math.min(chartView.selectedIndex,
                                         (statistics == null ? 0 : statistics.length()) - 1));

        // The two toggles are checked independently, so both branches run if both are checked.
        if (countryToggle.isChecked()) {
            chartView.refreshChart();
        }

        if (rankingToggle.isChecked()) {
            AmountBarAdapter adapter = this.stockAdapter;
            // items and sortedItems are the same list until sorting replaces sortedItems; an empty
            // map or missing statistics leaves it empty.
            List<SortableItem> items = new ArrayList<>(32);
            List<SortableItem> sortedItems = items;
            if (!MapUtils.isEmptyMap(model.itemsById)) {
                ProductCatalog series = model.statistics;
                if (series != null) {
                    IndicatorSeries table = series.detail.indexSeries;
                    if (table != null) {
                        // Difference between the base and quote currency strength of each active basic symbol.
                        for (SymbolInfo symbol : model.itemsById.values()) {
                            String symbolName = symbol.name;
                            SymbolAlias alias = symbol.alias;
                            SymbolStatus status = symbol.status;
                            // Only active BASIC symbols are ranked, and a symbol is dropped if
                            // either currency has a NaN value in that column.
                            if (alias == SymbolAlias.BASIC && status != null && status.isActive()) {
                                // Clamped again to the table's own width: index 9 with table.length
                                // 5 reads column 4.
                                int column = Math.max(0, Math.min(index, table.length - 1));
                                float base = table.getValue(symbol.baseCurrency.getDisplayName(), column);
                                float quote = table.getValue(symbol.quoteCurrency.getDisplayName(), column);
                                if (!Float.isNaN(base) && !Float.isNaN(quote)) {
                                    SortableItem item = new SortableItem(symbol);
                                    item.label = symbolName;
                                    // The amount is the base strength minus the quote strength;
                                    // for example, base 1.5 and quote 0.5 gives 1.0.
                                    item.amount = BigDecimal.valueOf(base - quote);
                                    items.add(item);
                                }
                            }
                        }
                    }
                    // Sorting also runs when the table is null, in which case the list is empty.
                    sortedItems = ListUtils.sortAscending(sortedItems);
                }
            }

            int size = ListUtils.size(sortedItems);
            if (size >= 0) {
                // maxValue becomes the largest absolute amount, starting from zero. For example,
                // amounts -2.0 and 1.5 give 2.0, and an empty list leaves it at 0.
                adapter.maxValue = BigDecimal.ZERO;
                for (int i = 0; i < size; i++) {
                    adapter.maxValue = BigDecimalUtils.max(adapter.maxValue, sortedItems.get(i).amount.abs());
                }
                adapter.setStubMode(true);
                // The adapter's items are replaced with the sorted list before it is told that the
                // data changed.
                ListUtils.setAll(adapter.items, sortedItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateDateLabel(int offset) {
        if (!isRefreshable()) {
            return;
        }

        BulletinModel model = (BulletinModel) getModel();
        ProductCatalog statistics = model.statistics;
        // The offset counts back from the newest entry. With length 10 and offset 2,
        // effectiveIndex is 2 and the index read is 9 - 2 = 7; offset 0 reads the last entry.
        int maximumIndex = (statistics == null ? 0 : statistics.length()) - 1;
        int effectiveIndex = Math.max(0, Math.min(offset, maximumIndex));
        int index = maximumIndex - effectiveIndex;

        StrengthQueryPeriod period = model.ratingState.fee.getPeriod();
        String pattern = "yyyy/MM/dd HH:mm";

        // Y01 and Y10 show only the date; every other period also shows hours and minutes.
        switch (period) {
        case Y01:
        case Y10:
            pattern = "yyyy/MM/dd";
            break;
        }

        ProductCatalog series = model.statistics;
        // With null statistics, 0L is formatted, and formatIdOr falls back to an empty string.
        startDateText.setText(Formatters.formatIdOr(Long.valueOf(series == null ? 0L : series.valueAt(index)),
                                                    pattern, ""));
    }

    @Override
    public String getName() {
        return bulletinType.getDisplayName();
    }

    /**
     * Handles the result of the first-visibility query. BaseCallback is an inner class, so
     * parentPage supplies its enclosing instance.
     */
    public class RefreshResultCallback extends ActionController.BaseCallback {
        public final BulletinModel model;
        public final BulletinPage page;

        public RefreshResultCallback(BulletinPage parentPage, boolean silent, BulletinModel model,
                                     BulletinPage page) {
            parentPage.super(silent);
            this.model = model;
            this.page = page;
        }

        @Override
        public void onResult(RemotingResult result, Object owner) {
            int state = StrengthPageFragment.DEFAULT_STATE;

            // Stops if the activity has finished or the query failed; otherwise the page is left
            // unchanged.
            if (ActivityHelper.isBaseActivityFinished(StrengthPageFragment.this.activity) || !result.isSuccessful()) {
                return;
            }
            // The loaded copy is sent first, and then the parent is told, with CREATE, which types
            // are in the returned set.
            StrengthPageFragment.this.sendRequest(model, true);
            page.notifyTypes((Set) owner, LifecycleEvent.CREATE);
        }
    }
}
