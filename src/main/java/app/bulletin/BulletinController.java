/*
 * Loads the bulletin screen's data into a BulletinModel. onBeforeExecute copies settings and task
 * data from the data store and picks a default type; then the run, refresh and prepare hooks each
 * clear the per-type status and call loadBulletins with reload set. loadBulletins first refreshes
 * the shared depth map and its ordered index. It then starts one request per related bulletin
 * type, waits on each, stores the result in the model and marks that type fledged. queryBulletins
 * runs the same loader asynchronously without reload, so types already fledged are skipped.
 */
package app.bulletin;

import app.cache.company.model.NewsItem;
import app.cache.company.model.Notice;
import app.cache.company.model.PriceBook;
import app.cache.company.model.ProductCatalog;
import app.cache.company.model.TradeRecord;
import app.chart.model2.GenericPair;
import app.indicator.series.IndicatorModel;
import app.indicator.series.IndicatorState;
import app.indicator.series.SymbolKeyState;
import app.key.GroupScope;
import app.mobile.settings.BulletinSettings;
import app.mobile.settings.CandleSet;
import app.remoting.ResultFuture;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.state.PaymentState;
import app.trade.snapshot.StatementGroup;
import app.client.model.SymbolSubscription;
import app.util.cache.FlaggedList;
import app.util.core.MapUtils;
import app.util.core.SetUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class BulletinController extends AbstractTransferTask {

  public static final int VERSION_CODE;

  static {
    VERSION_CODE = 0;
  }

  public BulletinController () {
    super("controller.company.bulletin");
  }

  /**
   * Runs before the load hooks; fee must be assigned before the type default at the end reads it.
   */
  @Override public void onBeforeExecute (Model state) {
    BulletinModel vo = (BulletinModel) state;
    SymbolSubscription subscription = vo.ratingState;
    subscription.settings = dataStore.getListener();
    subscription.positions = dataStore.listTasks();
    subscription.fee = dataStore.getBatch();
    BulletinType t = vo.type;
    // With no type chosen, the first entry of the settings decides which type is loaded.
    if (t == null) {
      vo.type = vo.ratingState.fee.firstEntry().getType();
    }
  }

  @Override public void runAndMarkFledged (Model state, Object... params) throws InterruptedException, ExecutionException {
    BulletinModel vo = (BulletinModel) state;
    // This is a reference comparison: when the model was created for the company news screen, the
    // run hook loads nothing.
    if (vo.createState == CompanyNewsPage.screenKey) {
      return;
    }
    // Clearing the status map means only the types fetched again below end up marked fledged.
    vo.statusByType.clear();
    loadBulletins(vo, vo.type, true);
  }

  @Override public void refreshAndMarkFledged (Model state, Object... params) throws InterruptedException, ExecutionException {
    BulletinModel vo = (BulletinModel) state;
    vo.statusByType.clear();
    loadBulletins(vo, vo.type, true);
  }

  @Override public void prepare (Model state, Object... params) throws InterruptedException, ExecutionException {
    BulletinModel vo = (BulletinModel) state;
    vo.statusByType.clear();
    loadBulletins(vo, vo.type, true);
  }

  /**
   * Enqueues loadBulletins with reload false under the "query" name, so only types not yet fledged
   * are requested; the future's value is the set of types actually fetched.
   */
  public ListenableFuture<GenericPair<RemotingResult, Object>> queryBulletins (final Model state, final BulletinType type) {
    ResultFuture future = new ResultFuture(true) {
      @Override public Object getResult () throws InterruptedException, ExecutionException {
        return loadBulletins((BulletinModel) state, type, false);
      }
    };
    return enqueue("query", state, tracing, future);
  }

  /**
   * Returns the types that were requested. Example: with reload false and related types {NEWS,
   * HEATMAP}, where NEWS is already fledged, only HEATMAP is requested and {HEATMAP} is returned.
   * An ExecutionException from any request propagates, and types handled before it stay stored and
   * marked.
   */
  public Set<BulletinType> loadBulletins (BulletinModel state, BulletinType type, boolean reload) throws InterruptedException, ExecutionException {
    final long time = System.currentTimeMillis();

    final BulletinModel vo = state;
    final BulletinSettings settings = vo.ratingState.fee;

    final SymbolKeyState indicatorState = (SymbolKeyState) vo.getFragment(BulletinType.SENTIMENT);
    final GroupScope group = resolveGroup();
    final long uid = accountSession.getAccountId();

    final IndicatorState paymentState = (IndicatorState) vo.getFragment(BulletinType.INDICATOR);
    // The INDICATOR time range below is evaluated against this timestamp, and IndicatorLoadTask
    // reuses it on later reloads.
    paymentState.updatedAt = time;

    Future groupFuture = requestBuilder.fetchDepthBySide(group);
    // get() is called twice on the same future; the second call returns the already completed
    // result without a new request.
    List<CandleSet> candleSets = dataStore.loadRecords(uid, (Map) groupFuture.get());
    vo.itemsByOrder = CandleSet.index(candleSets);
    vo.itemsById = (Map) groupFuture.get();
    vo.status = PaymentState.FLEDGED;

    Set<BulletinType> types = settings.relatedTypes(type);
    Map<BulletinType, ListenableFuture<?>> futures = MapUtils.newHashMap(types.size());
    // Every request is started in this first loop before any is awaited, so the requests run in
    // parallel.
    for (BulletinType t : types) {
      // already loaded types are only requested again on a reload
      if (!reload && vo.isFledged(t)) {
        continue;
      }
      final ListenableFuture<?> future;
      switch (t) {
        case NEWS:
          future = requestBuilder.fetchQuotes(null, 10);
          break;
        case SIGNAL:
          future = requestBuilder.fetchHistory(null, 10);
          break;
        case SENTIMENT:
          future = responseHandler.fetchPaymentMethod(indicatorState.symbolId);
          break;
        case HEATMAP:
          future = requestBuilder.fetchSummary(null, 48);
          break;
        case STRENGTH:
          future = requestBuilder.fetchStrength(settings.getPeriod());
          break;
        case INDICATOR:
          GenericPair timeRange = paymentState.period.eval(paymentState.updatedAt);
          future = requestBuilder.fetchTrades((Long) timeRange.first, (Long) timeRange.second);
          break;
        // Types with no request here are left out of the map, so they are neither stored, marked
        // nor returned.
        default:
          continue;
      }
      futures.put(t, future);
    }
    if (!SetUtils.isNullOrEmpty(types)) {
      // Map iteration order is unspecified, so results are awaited in arbitrary order; each get()
      // blocks until its request completes.
      for (BulletinType t : futures.keySet()) {
        ListenableFuture<?> future = futures.get(t);
        ProductCatalog eo = null;
        switch (t) {
          case NEWS:
            vo.summaries = (FlaggedList<NewsItem>) future.get();
            break;
          case SIGNAL:
            vo.details = (FlaggedList<TradeRecord>) future.get();
            break;
          case SENTIMENT:
            vo.indicators = (StatementGroup) future.get();
            break;
          case HEATMAP:
            vo.chart = (PriceBook) future.get();
            break;
          case STRENGTH:
            // Series are computed from the catalog before colors are assigned from the settings'
            // strength values, and only then is the catalog published to statistics.
            eo = (ProductCatalog) future.get();
            IndicatorModel indicator = eo.detail;
            indicator.computeSeries(vo, eo, true);
            BulletinSettings fee = vo.ratingState.fee;
            indicator.assignColors(fee.getStrengths());

            vo.statistics = eo;
            break;
          case INDICATOR:
            vo.entries = (List<Notice>) future.get();
            break;
          default:
            break;
        }
        vo.statusByType.put(t, PaymentState.FLEDGED);
      }
    }
    return futures.keySet();
  }

}
