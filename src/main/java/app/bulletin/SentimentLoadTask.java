/*
 * Reloads the SENTIMENT data of a BulletinModel. Like loadBulletins, it first refreshes the depth
 * map and its ordered index. It then resolves the statement for the fragment's current symbol and
 * either fills that statement's missing positions or fetches the whole statement group. In both
 * branches SENTIMENT is marked fledged.
 */
package app.bulletin;

import app.indicator.series.SymbolKeyState;
import app.key.GroupScope;
import app.mobile.settings.CandleSet;
import app.remoting.ResultFuture;
import app.state.PaymentState;
import app.trade.snapshot.AccountStatement;
import app.trade.snapshot.StatementGroup;
import app.util.core.ListUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class SentimentLoadTask extends ResultFuture {

  public final BulletinController controller;
  public final BulletinModel state;
  public final boolean forceRefresh;

  public SentimentLoadTask (BulletinController controller, boolean interruptible, BulletinModel state, boolean forceRefresh) {
    super(interruptible);
    this.controller = controller;
    this.state = state;
    this.forceRefresh = forceRefresh;
  }

  @Override public Object getResult () throws InterruptedException, ExecutionException {
    BulletinModel vo = state;
    GroupScope group = controller.resolveGroup();
    long uid = controller.accountSession.getAccountId();
    Future future = controller.requestBuilder.fetchDepthBySide(group);
    // The same completed future is read twice, once to load the records and once for the map
    // itself.
    List<CandleSet> candleSets = controller.dataStore.loadRecords(uid, (Map) future.get());
    state.itemsById = (Map) future.get();
    state.itemsByOrder = CandleSet.index(candleSets);
    SymbolKeyState indicatorState = (SymbolKeyState) state.getFragment(BulletinType.SENTIMENT);
    AccountStatement statement = state.getIndicator(indicatorState.symbolId);
    // symbolId is replaced by the statement's symbolId, and becomes null when no statement
    // matches the current id.
    Short symbolId = statement == null ? null : statement.symbolId;
    indicatorState.symbolId = symbolId;
    // With forceRefresh but no matching statement, control falls through to the full fetch, which
    // then uses a null symbolId.
    if (forceRefresh && statement != null) {
      // positions are only fetched when they are missing
      if (statement.count > 0 && ListUtils.size(statement.positions) == 0) {
        statement.positions = (List) controller.responseHandler.fetchAds(statement.id).get();
      }
    }
    else {
      vo.indicators = (StatementGroup) controller.responseHandler.fetchPaymentMethod(symbolId).get();
    }
    vo.statusByType.put(BulletinType.SENTIMENT, PaymentState.FLEDGED);
    return Boolean.TRUE;
  }

}
