/*
 * Holds the bulletin screen's state: chart quotes, statements, news and trade lists, per-type
 * snapshot models and per-type payment states. The no-argument constructor seeds the collections
 * and three snapshot models. The copy constructor, which both copy and copyModel use, rebuilds
 * each field from another instance. The query helpers read the chart, indicators and statuses, and
 * fall back to zero, empty lists, null, false or a neutral color when those are missing.
 */
package app.bulletin;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import jp.lightfx.fx.R;

import app.request.session.BaseModel;
import app.session.model.Model;
import app.session.model.SnapshotModel;
import app.util.core.BigDecimalUtils;
import app.util.core.MapUtils;
import app.util.cache.FlaggedList;
import app.cache.company.model.NewsItem;
import app.cache.company.model.Notice;
import app.cache.company.model.PriceBook;
import app.cache.company.model.ProductCatalog;
import app.cache.company.model.Quotes;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradeRecord;
import app.client.model.SymbolSubscription;
import app.indicator.series.IndicatorState;
import app.indicator.series.SortStrategy;
import app.indicator.series.SymbolKeyState;
import app.mobile.settings.CandleSet;
import app.state.PaymentState;
import app.trade.snapshot.AccountStatement;
import app.trade.snapshot.StatementGroup;

public class BulletinModel extends BaseModel {
    public PriceBook chart;
    public StatementGroup indicators;
    public BulletinType type;
    public FlaggedList<NewsItem> summaries;
    public FlaggedList<TradeRecord> details;
    public ProductCatalog statistics;
    public Map<BulletinType, SnapshotModel> fragmentsByType;
    public SymbolSubscription ratingState;
    public Map<BulletinType, PaymentState> statusByType;
    public Map<Short, SymbolInfo> itemsById;
    public LinkedHashMap<Short, CandleSet> itemsByOrder;
    public List<Notice> entries;

    /**
     * Copies the shared fields via copyFields, then each field of this class; only fragmentsByType
     * and ratingState pass true to the copy helpers.
     */
    public BulletinModel(BulletinModel other) {
        copyFields(other, this);
        type = other.type;
        // A null source map stays null, and any non-concurrent map becomes a HashMap.
        Map<BulletinType, PaymentState> statuses = other.statusByType;
        // keep the concurrent map kind of the source
        statusByType = statuses == null ? null : statuses instanceof ConcurrentHashMap ? new ConcurrentHashMap<>(statuses) : new HashMap<>(statuses);
        summaries = copyValue(other.summaries, false);
        fragmentsByType = copyMap(other.fragmentsByType, true);
        ratingState = copyValue(other.ratingState, true);
        details = copyValue(other.details, false);
        itemsByOrder = copyLinkedMap(other.itemsByOrder, false);
        chart = copyValue(other.chart, false);
        itemsById = copyMap(other.itemsById, false);
        statistics = copyValue(other.statistics, false);
        entries = copyList(other.entries, false);
        indicators = copyValue(other.indicators, false);
    }

    public BulletinModel() {
        summaries = new FlaggedList<>();
        details = new FlaggedList<>();
        fragmentsByType = MapUtils.newHashMap(8);
        entries = new ArrayList<>();
        ratingState = new SymbolSubscription();
        // statusByType starts out concurrent, so copies of a fresh model also keep a concurrent
        // map.
        statusByType = MapUtils.newConcurrentHashMap(8);
        // Each of these three types gets its own snapshot model, which getFragment returns; any
        // other type maps to null.
        fragmentsByType.put(BulletinType.STRENGTH, new SortStrategy());
        fragmentsByType.put(BulletinType.INDICATOR, new IndicatorState());
        fragmentsByType.put(BulletinType.SENTIMENT, new SymbolKeyState());
    }

    /**
     * Unchecked cast: the caller's target type must match the stored model, for example
     * SortStrategy for STRENGTH, or the assignment fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T extends SnapshotModel> T getFragment(BulletinType type) {
        return (T) fragmentsByType.get(type);
    }

    @Override
    public BulletinModel copy() {
        return new BulletinModel(this);
    }

    @Override
    public Model copyModel() {
        return new BulletinModel(this);
    }

    /**
     * Start of a window hoursBack hours before the default quote's timestamp, e.g. timestamp T
     * with 3 hours gives T minus 10,800,000 ms; 0 when there is no chart or quote.
     */
    public long millisBack(int hoursBack) {
        if (chart == null) return 0;
        Quotes q = chart.pickDefaultQuote(chart.quotesBySymbol);
        return q == null ? 0 : q.timestamp - TimeUnit.HOURS.toMillis(1) * hoursBack;
    }

    /**
     * Returns the quote's own prices list rather than a copy; a missing chart or quote yields a
     * new empty list on each call.
     */
    public List<BigDecimal> valuesFor(String indName) {
        if (chart == null) return new ArrayList<>(0);
        Quotes q = chart.quotesBySymbol.get(indName);
        return q == null ? new ArrayList<>() : q.prices;
    }

    public AccountStatement getIndicator(Short indId) {
        return indicators == null ? null : indicators.getStatement(indId);
    }

    /**
     * True only when the stored state for the type is FLEDGED, so an absent type gives false;
     * statusByType must be non-null.
     */
    public boolean isFledged(BulletinType type) {
        return PaymentState.FLEDGED == statusByType.get(type);
    }

    /**
     * Chooses a color from the sign of change and two chart thresholds. With bids [2, -2], 3 gives
     * au, 1 gives av, -1 gives ax and -3 gives ay. Null or zero change, or no chart, gives aw, and
     * bids needs at least two entries.
     */
    public int colorFor(BigDecimal change) {
        if (BigDecimalUtils.isNullOrZero(change) || chart == null) return R.color.aw;

        if (BigDecimalUtils.isPositive(change)) {
            return change.compareTo(chart.bids.get(0)) >= 0 ? R.color.au : R.color.av;
        }

        return change.compareTo(chart.bids.get(1)) <= 0 ? R.color.ay : R.color.ax;
    }
}
