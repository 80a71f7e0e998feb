/*
 * Shows a heatmap of per-currency values, or a sorted list of currency-pair differences, both read
 * at a time offset picked with a seek bar. markStarted builds one tile per entry in
 * model.ratingState.positions and wires the toggles, the seek bar and touch handling.
 * dispatchEvent then sizes the tiles, handles the placeholder and tutorial guide, and repaints
 * whichever of the two views is checked. setUserVisibleHint queries bulletins when the model lacks
 * data for this type, and showCurrency fills the details panel for a picked tile. timeOffset and
 * selectedItem are the state both rendering paths read.
 */
package app.bulletin.heatmap;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;

import app.analytics.AnalyticsReporter;
import app.cache.company.model.PriceBook;
import app.cache.company.model.Quotes;
import app.cache.company.model.SymbolInfo;
import app.mobile.settings.BulletinSettings;
import app.mobile.settings.TextAnnotation;
import app.core.client.mobile.android.resource.lookup.ResourceResolver;
import app.bulletin.task.BaseFragment;
import app.strings.StringLookup;
import app.amount.Formatters;
import app.state.LifecycleEvent;
import app.guide.GuideOverlay;
import app.ui.view.support.ViewUtils;
import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.indicator.currencypicker.IndicatorDialog;
import app.indicator.currencypicker.IndicatorDialogBase;
import app.sentiment.ui.ItemSwitcherLayout;
import app.sentiment.ui.SentimentChartView;
import app.bulletin.ui.BulletinAdapter;
import app.bulletin.ui.BulletinSortKey;
import app.util.core.BigDecimalUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

import jp.lightfx.fx.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.androidannotations.api.builder.FragmentBuilder;

public class BulletinHeatmapFragment extends BaseFragment
        implements BulletinPage.BulletinEventListener {

    public IndicatorDialogBase chartPresenter;

    public ImageView currencyIcon;
    public TextView currencyLabel;
    public TextView timeText;
    public TextView amountText;
    public View highlightView;

    public CompoundButton heatmapToggle;
    public CompoundButton listToggle;

    public TextView label48h;
    public TextView label36h;
    public TextView label24h;
    public TextView label12h;
    public TextView labelNow;
    public SeekBar timeSeekBar;
    public LinearLayout actionLayout;
    public RecyclerView symbolList;
    public ConstraintLayout placeholderLayout;
    public ConstraintLayout contentLayout;
    public ItemSwitcherLayout heatmapLayout;
    public SentimentChartView summaryView;
    public ConstraintLayout detailsPanel;

    /**
     * Tile last passed to showCurrency; null means the details panel is hidden.
     */
    public TextAnnotation selectedItem;
    public BulletinAdapter adapter;
    /**
     * Index into every price list, counted back from the newest sample: 0 is the newest, and the
     * seek bar sets it anywhere from 0 to 47.
     */
    public int timeOffset = 0;

    public static final int DEFAULT_STATE = 0;
    public final BulletinType bulletinType = BulletinType.HEATMAP;
    /**
     * Pattern given to Formatters.formatIdOr for the timestamp shown at the current offset.
     */
    public String timePattern = "yyyy/MM/dd HH:mm";

    /**
     * Builds the chart dialog with its binder's arguments so chartPresenter already exists when
     * markStarted sets its host.
     */
    public BulletinHeatmapFragment() {
        FragmentBuilder<?, ?> builder = new IndicatorDialog.IndicatorDialogBinder();
        IndicatorDialog dialog = new IndicatorDialog();
        dialog.setArguments(builder.args());
        chartPresenter = dialog;
    }

    /**
     * Queries only when the page becomes visible and the model is not yet fledged for this type.
     * It copies the model, shows the parent page's progress, and hands the result to
     * ResultCallback. The parent fragment must be a BulletinPage, or the cast fails.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        AnalyticsReporter.logTrace(getName(), "visible", !isVisible);
        if (!isVisible) return;
        BulletinModel model = getModel();
        if (model.isFledged(bulletinType)) {
            return;
        }
        BulletinModel queries = new BulletinModel(model);
        BulletinPage page = (BulletinPage) getParentFragment();
        BulletinController controller = getComponent();
        page.showProgress();
        controller.queryBulletins(queries, bulletinType).addListener(
                new ResultCallback(this, page, true, queries, page));
    }

    /**
     * Returns early if the view is detached. Otherwise it hides the details panel, prepares the
     * hidden symbol list, rebuilds the tile views and attaches listeners.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void markStarted() {
        super.markStarted();
        if (isViewDetached()) {
            return;
        }
        chartPresenter.host = this;
        showCurrency(null);
        heatmapToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bk));
        listToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bk));
        heatmapToggle.setText(R.string.dh);
        listToggle.setText(R.string.di);
        symbolList.setVisibility(View.GONE);
        symbolList.setHasFixedSize(true);
        symbolList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is kept in a field because dispatchEvent fills it in list mode.
        symbolList.setAdapter(adapter = new BulletinAdapter(symbolList));

        BulletinModel model = getModel();
        ItemSwitcherLayout layout = heatmapLayout;
        // dispatchEvent reads layout.items again to size each tile. Holders are keyed by
        // annotation text, so a later annotation with the same text replaces the earlier holder.
        List<TextAnnotation> types = model.ratingState.positions;
        layout.listener = this;
        layout.items = types;
        if (types != null) {
            LayoutInflater inflater = LayoutInflater.from(layout.getContext());
            // The 300 ms debounce stops rapid taps from selecting a tile twice.
            ViewUtils.DebouncedClickListener clickListener =
                    new ViewUtils.DebouncedClickListener(300L, clicked -> layout.select(clicked));
            layout.selectedIndex = 0;
            layout.removeAllViews();
            for (TextAnnotation annotation : types) {
                int type = annotation.getType();
                // The layout resource is chosen by type; for example, type 3 inflates
                // widget_company_bulletin_heatmap_3.
                String layoutName = "widget_company_bulletin_heatmap_" + type;
                View itemView = inflater.inflate(StringUtils.isEmpty(layoutName)
                        ? 0 : ResourceResolver.getLayoutId(layoutName), null, false);
                ItemSwitcherLayout.ItemHolder holder = new ItemSwitcherLayout.ItemHolder(itemView);
                layout.holders.put(annotation.getText(), holder);
                itemView.setTag(annotation);
                itemView.setOnClickListener(clickListener);
                if (type == 3) {
                    // vertical label: one character per line
                    String text = annotation.getText();
                    int length = StringUtils.length(text);
                    if (length > 1) {
                        int last = length - 1;
                        // Capacity is the characters plus one newline between each pair. For "USD"
                        // that is 3 + 2 = 5, and the label becomes U, S and D on three lines.
                        StringBuilder builder = new StringBuilder(length + last);
                        for (int i = 0; i < length; i++) {
                            builder.append(text.charAt(i));
                            if (i < last) {
                                builder.append('\n');
                            }
                        }
                        text = builder.toString();
                    }
                    holder.label.setText(text);
                } else if (type < 5) {
                    holder.label.setText(annotation.getText());
                }
                // A type 5 view is never added as a child and its text becomes anchorKey. Its
                // holder stays registered, so dispatchEvent still sizes it.
                if (type == 5) {
                    layout.anchorKey = annotation.getText();
                    continue;
                }
                layout.addView(itemView);
            }
        }

        // The bar has 48 positions, 0 to 47. Starting at the maximum gives offset 0, the newest
        // sample.
        timeSeekBar.setProgress(48 - 1);
        timeSeekBar.setMax(48 - 1);
        labelNow.setText("now");
        label48h.setText("-48h");
        label36h.setText("-36h");
        label24h.setText("-24h");
        label12h.setText("-12h");
        // The heatmap starts checked and the list unchecked; TabCheckedListener handles later
        // switches between the two.
        heatmapToggle.setChecked(true);
        listToggle.setChecked(false);
        TabCheckedListener checkedListener = new TabCheckedListener(this);
        // Tapping the details panel runs RefreshClick, debounced at 600 ms.
        detailsPanel.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new RefreshClick(this)));
        heatmapToggle.setOnCheckedChangeListener(checkedListener);
        listToggle.setOnCheckedChangeListener(checkedListener);

        TouchHandler touchHandler = new TouchHandler(this);
        actionLayout.setOnClickListener(ViewClickListener.INSTANCE);
        // Touches on the seek bar, the action layout and the details panel are forwarded to one
        // TouchHandler.
        ViewUtils.setOnTouchListeners(
                new ViewUtils.TouchForwarder(touchHandler, true),
                timeSeekBar, actionLayout, detailsPanel);
    }

    /**
     * Does nothing while heatmapLayout is null, before binding or after onDestroyView. It runs in
     * stages: tile layout, placeholder and tutorial, a reset on CREATE or RESTART, and then a
     * repaint only when the session is active, the fragment is refreshable and the model is
     * fledged.
     */
    @Override
    public void dispatchEvent(LifecycleEvent event, Object... params) {
        if (heatmapLayout == null) {
            return;
        }
        // 重新布局重新初始化样式
        int toolbarSize = (int) (heatmapLayout
                .getResources().getDisplayMetrics().density * 55);
        int heatmapHeight = heatmapLayout.getHeight() - toolbarSize;
        // selectedIndex holds the last height used here, so tiles are moved only when the usable
        // height changes.
        if (heatmapLayout.items != null
                && heatmapLayout.selectedIndex != heatmapHeight) {
            heatmapLayout.selectedIndex = heatmapHeight;
            for (TextAnnotation rating : heatmapLayout.items) {
                int widthPixels = heatmapLayout.getResources()
                        .getDisplayMetrics().widthPixels;
                int type = rating.getType();
                ItemSwitcherLayout.ItemHolder holder = heatmapLayout.holders.get(rating.getText());
                if (holder == null) {
                    continue;
                }
                // Geometry is given as fractions of the screen. With widthPixels 1080,
                // heatmapHeight 1635 and a 165 px toolbar, left 0.25 gives 270 and top 0.1 gives
                // 163 + 165 = 328.
                int left = (int) (rating.getLeft() * widthPixels);
                int top = (int) (rating.getTop() * heatmapHeight) + toolbarSize;
                int width = (int) (rating.getWidth() * widthPixels);
                int height = (int) (rating.getHeight() * heatmapHeight);
                // A type 5 view ignores its fractions and spans the full height from the top.
                if (type == 5){
                    top = 0;
                    height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                FrameLayout.LayoutParams root =
                        new FrameLayout.LayoutParams(width, height);
                root.setMargins(left, top, 0, 0);
                holder.root.setLayoutParams(root);
            }
        }
        boolean isReady = isSessionActive();
        BulletinModel model = getModel();
        BulletinSettings settings = model.ratingState.fee;
        // The placeholder covers the content whenever the session is not active.
        ViewUtils.setVisibilityIfChanged(placeholderLayout,
                isReady ? View.GONE : View.VISIBLE);
        // The guide anchors to the list toggle in list mode, and otherwise to the JPY tile, or
        // null if there is none. updateScale also receives 48 and a 1 or 0 flag for list mode.
        if (isReady && model.type == bulletinType && settings.isTutorial(bulletinType)) {
            BulletinPage page = (BulletinPage) getParentFragment();
            View jpyHolder = heatmapLayout.holders.get("JPY") == null ? null
                    : heatmapLayout.holders.get("JPY").root;
            boolean isChart = listToggle.isChecked();
            View viewWith = listToggle.isChecked() ? listToggle : jpyHolder;
            GuideOverlay guide = page.updateScale(bulletinType, 48, isChart ? 1 : 0,viewWith);
            if (guide != null) {
                TabSelectListener listener = new TabSelectListener(this, guide);
                if (guide.tip != null) {
                    guide.tip.listener = listener;
                }
            }
        }

        // On CREATE or RESTART it dismisses a showing dialog, clears the tile selection and moves
        // the bar to its maximum. Through the seek bar listener, that move resets the offset to 0.
        if (event == LifecycleEvent.CREATE || event == LifecycleEvent.RESTART) {
            if (chartPresenter.showing) {
                chartPresenter.markDismissed();
            }
            heatmapLayout.clearSelection();
            timeSeekBar.setProgress(timeSeekBar.getMax());
        }

        isReady = isSessionActive();
        model = getModel();

        if (!isReady || !isRefreshable() || !model.isFledged(bulletinType)) {
            return;
        }

        // Shows the time of the sample at the current offset, or an empty string as the fallback.
        timeText.setText(Formatters.formatIdOr(model.millisBack(timeOffset), timePattern, ""));

        if (heatmapToggle.isChecked()) {
            ItemSwitcherLayout layout = heatmapLayout;
            PriceBook chart = model.chart;
            int offset = timeOffset;
            // Repaints tiles of types 1 to 4 from chart.quotesBySymbol, keyed by tile text. A
            // missing quote list, or an offset past its end, counts as zero.
            if (!MapUtils.isEmptyMap(layout.holders) && layout.listener != null && chart != null) {
                layout.itemMap = chart.quotesBySymbol;
                Resources resources = layout.getResources();
                BulletinModel layoutModel = layout.listener.getModel();
                for (Map.Entry<String, ItemSwitcherLayout.ItemHolder> entry : layout.holders.entrySet()) {
                    String key = entry.getKey();
                    ItemSwitcherLayout.ItemHolder holder = entry.getValue();
                    TextAnnotation tag = (TextAnnotation) holder.root.getTag();
                    if (tag.getType() >= 1 && tag.getType() <= 4) {
                        Quotes quotes = MapUtils.getOrNull(chart.quotesBySymbol, key);
                        BigDecimal value;
                        if (quotes == null) {
                            value = null;
                        } else {
                            value = ListUtils.getOrNull(quotes.prices, offset);
                        }
                        if (value == null) {
                            value = BigDecimal.ZERO;
                        }
                        // The background is mutated before tinting, so other views sharing the
                        // same drawable keep their colour.
                        int color = resources.getColor(layoutModel.colorFor(value));
                        // Rounds toward zero at maxVisible places: with 2, 1.239 shows 1.23 and
                        // -1.239 shows -1.23.
                        String text = value.setScale(layout.maxVisible, RoundingMode.DOWN).toPlainString();
                        holder.root.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextView valueText = holder.value;
                        if (valueText != null) {
                            ViewUtils.setTextSafe(valueText, text);
                        }
                    }
                }
            }
        }

        if (listToggle.isChecked()) {
            int offset = timeOffset;
            List<BulletinSortKey> items = new ArrayList<>(32);
            if (!MapUtils.isEmptyMap(model.itemsById) && model.chart != null) {
                for (SymbolInfo symbol : model.itemsById.values()) {
                    SymbolAlias alias = symbol.alias;
                    SymbolStatus status = symbol.status;
                    // Only active pairs with the BASIC alias count, and a pair is kept only if
                    // both its currencies have a value at the offset.
                    if (alias == SymbolAlias.BASIC && status != null && status.isActive()) {
                        String baseName = symbol.baseCurrency.getDisplayName();
                        String quoteName = symbol.quoteCurrency.getDisplayName();
                        Quotes baseQuotes = model.chart.findQuote(baseName);
                        Quotes quoteQuotes = model.chart.findQuote(quoteName);
                        BigDecimal baseValue;
                        if (baseQuotes == null) {
                            baseValue = null;
                        } else {
                            baseValue = ListUtils.getOrNull(baseQuotes.prices, offset);
                        }
                        BigDecimal quoteValue;
                        if (quoteQuotes == null) {
                            quoteValue = null;
                        } else {
                            quoteValue = ListUtils.getOrNull(quoteQuotes.prices, offset);
                        }
                        if (baseValue != null && quoteValue != null) {
                            BulletinSortKey item = new BulletinSortKey(symbol);
                            item.title = symbol.name;
                            // The amount is base minus quote; for example, 0.8 and 0.3 give 0.5.
                            item.amount = baseValue.subtract(quoteValue);
                            items.add(item);
                        }
                    }
                }
                items = ListUtils.sortAscending(items);
            }
            int size = ListUtils.size(items);
            if (size > 0) {
                // maxValue is the sum of absolute amounts, not the largest one: amounts -0.5 and
                // 0.3 give 0.8. When no pair qualifies, the adapter keeps its previous rows.
                adapter.maxValue = BigDecimal.ZERO;
                for (int i = 0; i < size; i++) {
                    adapter.maxValue = BigDecimalUtils.sum(adapter.maxValue, items.get(i).amount.abs());
                }
                adapter.setStubMode(true);
                ListUtils.setAll(adapter.items, items);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Hides the panel when the tile is null or the model has no values for its text. Otherwise it
     * draws the summary chart and fills in the icon, label, colour and the value at timeOffset,
     * which defaults to zero.
     */
    @SuppressLint("SetTextI18n")
    public void showCurrency(TextAnnotation selectCurrency) {
        selectedItem = selectCurrency;
        if (selectCurrency == null) {
            detailsPanel.setVisibility(View.GONE);
            return;
        }
        BulletinModel model = getModel();
        String source = selectedItem.getText();
        List<BigDecimal> values = model.valuesFor(source);
        if (ListUtils.isEmpty(values)) {
            detailsPanel.setVisibility(View.GONE);
            return;
        } else {
            detailsPanel.setVisibility(View.VISIBLE);
        }

        summaryView.setData(model, source, timeOffset);

        // The icon is looked up by name; for example, JPY gives currency_jpy. A null or empty text
        // leaves resource 0.
        int sourceRes = 0;
        if (source != null && source.length() != 0) {
            sourceRes = StringLookup.indexOf(
                    StringUtils.concat("currency_", StringUtils.toLower(source)));
        }
        currencyIcon.setImageResource(sourceRes);
        BigDecimal value = ListUtils.getOrNull(values, timeOffset);
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // Uses the selected annotation's own scale, rounded toward zero, unlike the tiles, which
        // use maxVisible.
        String title = value.setScale(selectedItem.getScale(), RoundingMode.DOWN).toString();
        int color = getResources().getColor(model.colorFor(value));
        Drawable background = highlightView.getBackground().mutate();
        background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ViewUtils.setTextSafe(currencyLabel, source);
        ViewUtils.setTextSafe(amountText, title);
    }


    /**
     * This name also labels the analytics trace in setUserVisibleHint.
     */
    @Override
    public String getName() {
        return bulletinType.getDisplayName();
    }
}
