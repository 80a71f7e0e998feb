/*
 * Builds the strength lines for the indicator chart from product snapshots and gives each line a
 * pair of colors. computeSeries turns each active basic symbol's quotes into a line relative to
 * the value at its last index and adds a flat JPY line. It divides every point by the mean across
 * lines and sets padded axis bounds on chartSeries; with filterByStrengths it also keeps the full
 * normalized set in indexSeries. assignColors and rankSymbols read chartSeries, so they yield
 * nothing until computeSeries has produced it.
 */
package app.indicator.series;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;

import app.bulletin.BulletinModel;
import app.cache.company.model.ProductCatalog;
import app.cache.company.model.ProductSnapshot;
import app.cache.company.model.SymbolInfo;
import app.chart.model2.Copyable;
import app.chart.model2.Predicate;
import app.core.MainApplication;
import app.mobile.settings.BulletinSettings;
import app.strings.StringLookup;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import jp.lightfx.fx.R;

public class IndicatorModel implements Copyable<IndicatorModel> {
    public IndicatorModel() {
        super();
        // Starts with an empty color map rather than null.
        resourceIds = MapUtils.newHashMap(8);
    }

    @Override
    public IndicatorModel copy() {
        IndicatorModel dst = new IndicatorModel();

        Predicate<String> filter = AcceptAllFilter.INSTANCE;

        // Series arrays are copied, so edits to the copy's lines leave this model unchanged; a
        // null series stays null.
        dst.indexSeries = this.indexSeries != null ? this.indexSeries.copyFiltered(filter) : this.indexSeries;
        dst.chartSeries = this.chartSeries != null ? this.chartSeries.copyFiltered(filter) : this.chartSeries;

        dst.resourceIds = MapUtils.copyOf(resourceIds);
        return dst;
    }

    /**
     * Gives each ticker in ordered that has a chart line a color pair {nativeColors[i],
     * gradeColors[i]} from STRENGTHS slot i. Example: with STRENGTHS [A, B, C] and series [C, X],
     * C keeps pair 2, A's and B's pairs become placeholders, and X takes A's pair.
     */
    public void assignColors(List<String> ordered) {
        int count = BulletinSettings.STRENGTHS.size();

        List<int[]> placeholders = new LinkedList<>();
        Map<String, int[]> assignments = MapUtils.newHashMap(count);

        ConcurrentMap cache = StringLookup.classNameCache;
        int[] nativeColors = MainApplication.instance.sessionManager.getIds(R.array.e);
        // Both arrays need at least STRENGTHS.size() entries, because index i covers that range.
        int[] gradeColors = MainApplication.instance.sessionManager.getIds(R.array.f);
        if (this.chartSeries == null) {
            // With no chart, every ticker loses its color and resourceIds becomes an empty map.
            this.resourceIds = assignments;
            return;
        }

        List<String> series = new ArrayList<>(); // series to be assigned.
        Set<String> validSymbols = this.chartSeries.values.keySet();
        // Keeps the caller's order, which decides which non-strength ticker takes the leftover
        // pairs first.
        for (String ticker : ordered) {
            if (validSymbols.contains(ticker)) {
                series.add(ticker);
            }
        }

        // strengths keep their own colors, the colors of the others are handed out to the rest
        for (int i = 0; i < count; i++) {
            String ticker = BulletinSettings.STRENGTHS.get(i);
            int[] colors = new int[]{nativeColors[i], gradeColors[i]};
            if (series.remove(ticker)) {
                assignments.put(ticker, colors);
            } else {
                placeholders.add(colors);
            }
        }

        for (String ticker : series) {
            // Throws IndexOutOfBoundsException when more non-strength tickers remain than there
            // are free pairs.
            int[] selectedColor = placeholders.remove(0);
            assignments.put(ticker, selectedColor);
        }

        this.resourceIds = assignments;
    }

    /**
     * Reads each ticker's value at position and drops NaN results, which come from a ticker with
     * no line or a position outside 0..length-1. It then sorts the rest with ValueComparator.
     * Returns an empty list when there is no chart yet.
     */
    public List<RankedSymbol> rankSymbols(List<String> tickerOrder, int position) {
        if (this.chartSeries == null) {
            return new ArrayList<>();
        }

        List<RankedSymbol> symbols = new ArrayList<>(ListUtils.size(tickerOrder));
        int count = ListUtils.size(tickerOrder);
        for (int i = 0; i < count; i++) {
            String ticker = tickerOrder.get(i);
            float value = this.chartSeries.getValue(ticker, position);
            if (!Float.isNaN(value)) {
                symbols.add(new RankedSymbol(ticker, value));
            }
        }

        symbols = ListUtils.sortWith(symbols, ValueComparator.INSTANCE);
        return symbols;
    }

    public final void computeSeries(BulletinModel bulletinModel, ProductCatalog files, boolean filterByStrengths) {
        Map<Short, SymbolInfo> idMap = bulletinModel.itemsById;
        BulletinSettings bulletinSettings = bulletinModel.ratingState.fee;
        // These early returns leave both series as they were.
        if (MapUtils.isEmptyMap(idMap)) return;
        if (files == null || files.itemsByKey == null)
            return;

        final int debug = files.length();
        final int length = debug;
        final int range = length - 1;

        Map<Short, SymbolInfo> idMap0 = bulletinModel.itemsById;
        BulletinSettings settings = bulletinModel.ratingState.fee;
        // Without filterByStrengths, only symbols whose base currency is in these strengths go
        // into the lines.
        List<String> currencies = settings.getStrengths();
        Set<String> selectedCurrencies = null;
        if (currencies == null) {
            selectedCurrencies = new HashSet(1);
        } else {
            selectedCurrencies = new HashSet(currencies);
        }
        Map<String, float[]> idxAll = MapUtils.newHashMap(files.itemsByKey.size());
        IndicatorSeries idxSeries = new IndicatorSeries();
        idxSeries.values = idxAll;
        idxSeries.length = length;
        String index = CurrencyCode.JPY.getDisplayName();
        // The JPY line stays flat at 1.0 before normalization, so afterwards it shows JPY against
        // the average of all lines.
        float[] data = new float[length];

        for (int j = 0; j < length; ++j) {
            data[j] = 1.0F;
        }

        idxAll.put(index, data);
        Iterator<Map.Entry<Short, ProductSnapshot>> iterator = files.itemsByKey.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Short, ProductSnapshot> entry = iterator.next();
            short symbolId = entry.getKey();
            ProductSnapshot snapshot = entry.getValue();
            SymbolInfo info = idMap0.get(symbolId);

            if (info != null && info.alias == SymbolAlias.BASIC && info.status.isActive()) {
                String currency = info.baseCurrency.getDisplayName();
                boolean selected = filterByStrengths || selectedCurrencies.contains(currency);
                if (selected) {
                    float[] quotes = snapshot.values;
                    int hint = quotes == null ? 0 : quotes.length;
                    // Snapshots holding fewer than length quotes are left out, not padded.
                    if (hint >= length) {
                        // reversed and relative to the value at the last index
                        float[] seq = new float[length];
                        idxAll.put(info.baseCurrency.getDisplayName(), seq);
                        for (int i = range; i >= 0; --i) {
                            // Equals quotes[i] / quotes[range], stored back to front. Example:
                            // length 3 and quotes {110, 105, 100} give seq {1.0, 1.05, 1.1}.
                            seq[range - i] = (quotes[i] - quotes[range]) / quotes[range] + 1.0F;
                        }
                    }
                }
            }
        }
        IndicatorSeries chartSeries;
        IndicatorSeries indexSeries;

        {
            indexSeries = null;
            chartSeries = idxSeries;
        }

        if (filterByStrengths) {
            List<String> ordered = bulletinSettings.getStrengths();
            Set<String> allowed = null;
            if (ordered == null) {
                allowed = new HashSet(1);
            } else {
                allowed = new HashSet<>(ordered);
            }
            // copyFiltered copies the arrays, so normalizing the index below leaves chart values
            // alone; the chart is later normalized against the mean of its own lines only.
            chartSeries = idxSeries.copyFiltered(allowed::contains);
            indexSeries = idxSeries;
        }

        if (indexSeries != null) {
            // The index gets no axis bounds; only the chart's bounds are computed.
            indexSeries.minValue = indexSeries.maxValue = Float.NaN;

            // divide every point by the mean of all series at that point
            Map<String, float[]> series = indexSeries.values;
            int size = files.length();
            float[] averages1 = new float[size];
            for (float[] serie : series.values()) {
                for (int i = 0; i < size; ++i) {
                    averages1[i] += serie[i];
                }
            }

            // Example: JPY 1.0, A 1.4 and B 0.9 at one point give a mean of 1.1 and results 0.909,
            // 1.273 and 0.818.
            int c = series.size();
            for (int i = 0; i < size; ++i) {
                averages1[i] /= c;
            }

            for (float[] serie : series.values()) {
                for (int i = 0; i < size; ++i) {
                    serie[i] /= averages1[i];
                }
            }

            // The indexSeries field changes only in the filtered case; otherwise it keeps its
            // earlier value.
            this.indexSeries = indexSeries;
        }

        // divide every point by the mean of all series at that point
        Map<String, float[]> series = chartSeries.values;
        final int size = files.length();
        float[] averages2 = new float[size];
        for (float[] serie : series.values()) {
            for (int i = 0; i < size; ++i) {
                averages2[i] += serie[i];
            }
        }

        final int c = series.size();
        for (int i = 0; i < size; ++i) {
            averages2[i] /= c;
        }

        for (float[] serie : series.values()) {
            for (int i = 0; i < size; ++i) {
                serie[i] /= averages2[i];
            }
        }

        // Starts from the integer limits converted to float, so any real point replaces them.
        float max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (float[] quotes : chartSeries.values.values()) {
            for (float place : quotes) {
                min = Math.min(place, min);
                max = Math.max(place, max);
            }
        }

        // widen the axis by a twentieth on each side, and to at least 0.0008
        float delta = max - min;
        final float portion = 20;
        // Example: lines spanning 0.95 to 1.05 give delta 0.005 and bounds 0.945 to 1.055.
        delta /= portion;
        min -= delta;
        max += delta;

        // Example: if every point equals 1.0, the span is zero, so the bounds become 0.9996 to
        // 1.0004 around the midpoint.
        if (max - min < 0.0008F) {
            delta = (max + min) / 2.0F;
            min = delta - 0.0004F;
            max = delta + 0.0004F;
        }

        chartSeries.minValue = min;
        chartSeries.maxValue = max;

        this.chartSeries = chartSeries;
    }

    /**
     * indexSeries holds all normalized lines and is set only in the filtered mode; chartSeries
     * holds the drawn lines and their axis bounds.
     */
    public IndicatorSeries indexSeries, chartSeries;
    /**
     * Maps each ticker to its {native, grade} color pair as set by assignColors.
     */
    public Map<String, int[]> resourceIds;

    /**
     * A ticker and its chart value at one position, as returned by rankSymbols.
     */
    public static final class RankedSymbol {
        public RankedSymbol(String symbol, float value) {
            this.symbol = symbol;
            this.value = value;
        }

        public final String symbol;
        public final float value;
    }

    public static final int[] ZERO_PAIR = new int[]{0, 0};
}
