/*
 * Holds the pricing chart's state and serves as the trading evaluator's context. It answers group,
 * rate and formula lookups from its own fields, and order and quote specs through MarginLookups
 * with itself as context. Listeners copy it, change the copy and hand it back to the fragment, so
 * both copy methods use the copy constructor. It also derives a series ChartSettings for
 * rendering, and finds or adds the ChartState that matches the selected quote.
 */
package app.chart.order;

import app.session.model.Model;
import app.request.session.BaseModel;
import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartLayout;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;
import app.mobile.settings.CandleSet;
import app.mobile.settings.ChartSettings;
import app.mobile.settings.ChartState;
import app.mobile.settings.IndicatorSettings;
import app.mobile.settings.OrderSettings;
import app.chart.model.ChartQuote;
import app.chart.event.ChartSubscriber;
import app.chart.event.QuoteSubscriber;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.client.model.SymbolSubscription;
import app.trading.snapshot.TradingSubscriber;
import app.key.SymbolKey;
import app.margin.calc.MarginLookups;
import app.margin.calc.TradingEvaluator;
import app.ids.scale.lookup.ShortLookup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All the stateful data for pricing chart display
 */
public class PricingChartModel extends BaseModel implements TradingEvaluator.Context2 {

    public TradingEvaluator chartHelper;

    {
        // The instance initializer runs before either constructor body. Every model, copies
        // included, therefore gets its own evaluator bound to itself instead of sharing the
        // source's.
        chartHelper = new TradingEvaluator(this);
    }

    public ChartLayout chartLayout;

    public SymbolKey chartConfig;

    public PositionSummary group;

    public QuoteSubscriber chartSettings;
    public ChartSubscriber indicatorSettings;
    public SymbolSubscription chartData;
    public LinkedHashMap<Short, CandleSet> seriesMap;
    public Map<Short, SymbolInfo> indicatorMap;
    public Map<Integer, TradingPair> indicatorTypeMap;

    public TradingSubscriber chartState;

    /**
     * The default state has the chart layout and empty subscribers. chartConfig, group and the
     * three maps stay null until something else sets them.
     */
    public PricingChartModel() {
        chartLayout = ChartLayout.CHART;
        chartSettings = new QuoteSubscriber();
        indicatorSettings = new ChartSubscriber();
        chartData = new SymbolSubscription();
        chartState = new TradingSubscriber();
    }

    public PricingChartModel(PricingChartModel other) {
        // Base fields are copied first. chartConfig and chartLayout are then shared by reference,
        // while the other fields go through the copy helpers with false.
        copyFields(other, this);
        chartConfig = other.chartConfig;
        chartLayout = other.chartLayout;
        group = copyValue(other.group, false);
        chartSettings = copyValue(other.chartSettings, false);
        indicatorSettings = copyValue(other.indicatorSettings, false);
        chartData = copyValue(other.chartData, false);
        seriesMap = copyLinkedMap(other.seriesMap, false);
        indicatorMap = copyMap(other.indicatorMap, false);
        chartState = copyValue(other.chartState, false);
        indicatorTypeMap = copyMap(other.indicatorTypeMap, false);
    }

    @Override
    public Model copy() {
        return new PricingChartModel(this);
    }

    @Override
    public Model copyModel() {
        return new PricingChartModel(this);
    }

    @Override
    public PositionSummary getGroup() {
        return group;
    }

    @Override
    public Map<Short, SymbolInfo> getOrderMap() {
        return indicatorMap;
    }

    @Override
    public Map<Integer, TradingPair> getRates() {
        return indicatorTypeMap;
    }

    @Override
    public SymbolInfo getOrderSpec(short symbolId) {
        // Both spec lookups delegate to MarginLookups, passing this model as the context.
        return MarginLookups.getOrder(this, symbolId);
    }

    @Override
    public ChartQuote getQuoteSpec(short symbolId) {
        return MarginLookups.getQuote(this, symbolId);
    }

    @Override
    public ShortLookup getFormulas() {
        // The quote subscriber doubles as the evaluator's formula lookup.
        return chartSettings;
    }

    public final void refreshChart() {
        chartHelper.evaluateAll(chartState.currentState());
    }

    public OrderSettings getOrCreateDataEntry(Short symbol) {
        return chartData.getSymbol(symbol, true);
    }

    public app.chart.series.ChartSettings buildChartConfig() {
        app.chart.series.ChartSettings result = new app.chart.series.ChartSettings();

        ChartSettings chartDefs = chartData.quote;
        // The default result is returned unchanged when there is no quote, the symbol id is zero
        // or less, there are no commission settings, or seriesMap has no candle set for the
        // symbol. For example, a quote with symbol id 0 yields an empty config.
        if (chartDefs == null || chartDefs.getSymbolId() <= 0) return result;

        IndicatorSettings indicatorDefs = chartData.commission;
        if (indicatorDefs == null) return result;

        CandleSet candelSet = seriesMap.get(chartDefs.getSymbolId());
        if (candelSet == null) return result;

        // Precision comes from the candle set's scale. Type, scale, pattern and the grid flag come
        // from the quote settings.
        byte ppv = candelSet.getScale();

        result.chartType = chartDefs.getType();
        result.chartScale = chartDefs.getScale();
        result.chartPattern = chartDefs.getPattern();
        result.showGrid = chartDefs.isCursor();
        result.precision = ppv;
        result.lineWidth = chartDefs.getSymbolId();

        // Each area looks up its selected type in the map from buildIndicators(), which is called
        // once per area. No selection leaves that area's indicator null.
        IndicatorType indicatorType = indicatorDefs.getSelection(IndicatorArea.A);
        result.setIndicator(IndicatorArea.A,
                indicatorType == null ? null : indicatorDefs.buildIndicators().get(indicatorType));

        indicatorType = indicatorDefs.getSelection(IndicatorArea.B);
        result.setIndicator(IndicatorArea.B,
                indicatorType == null ? null : indicatorDefs.buildIndicators().get(indicatorType));
        return result;
    }

    public Short getSelectedKey() {
        ChartSettings chartDefs = chartData.quote;
        // Null when no quote is selected; otherwise the symbol id boxed as a Short.
        return (chartDefs == null) ? null : chartDefs.getSymbolId();
    }

    /**
     * Returns the first ChartState in chartData.orders that matches the quote's symbol, side and
     * type. If none matches and createNew is true, one is built from the quote and appended so
     * that later calls find it; otherwise the result is null. A missing quote always gives null.
     */
    public ChartState findOrCreateSeries(boolean createNew) {
        ChartSettings chartSettings = this.chartData.quote;
        if (chartSettings != null) {
            List<ChartState> charts = this.chartData.orders;

            short symbolId = chartSettings.getSymbolId();
            ChartType scale = chartSettings.getType();
            BidAsk side = chartSettings.getSide();

            for (ChartState candelSet : charts) {
                if (ChartState.matches(symbolId, side, scale, candelSet)) {
                    return candelSet;
                }
            }
            if (createNew) {
                ChartState newSet = ChartState.fromSnapshot(chartSettings);
                charts.add(newSet);
                return newSet;
            }
        }
        return null;
    }
}
