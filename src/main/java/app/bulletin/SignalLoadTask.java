/*
 * Loads the SIGNAL trade records of a BulletinModel in pages of 10. Without forceLoad, the first
 * page replaces details and SIGNAL is marked fledged; with forceLoad, the page after the last
 * trade id is merged into the list.
 */
package app.bulletin;

import app.cache.company.model.TradeRecord;
import app.remoting.ResultFuture;
import app.state.PaymentState;
import app.util.cache.FlaggedList;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import java.util.concurrent.ExecutionException;

public class SignalLoadTask extends ResultFuture {

  public final BulletinController controller;
  public final BulletinModel state;
  public final boolean forceLoad;

  public SignalLoadTask (BulletinController controller, boolean interruptible, BulletinModel state, boolean forceLoad) {
    super(interruptible);
    this.controller = controller;
    this.state = state;
    this.forceLoad = forceLoad;
  }

  @Override public Object getResult () throws InterruptedException, ExecutionException {
    final BulletinModel vo = state;
    // Only this branch updates the status; the append branch needs details to be non-null already.
    if (!forceLoad) {
      vo.details = (FlaggedList<TradeRecord>) controller.requestBuilder.fetchHistory((Long) null, 10).get();
      vo.statusByType.put(BulletinType.SIGNAL, PaymentState.FLEDGED);
    }
    else {
      // loads the page after the last item and appends it
      TradeRecord last = vo.details.last();
      // Paging is keyed on tradeId; an empty list sends null, which requests from the start, while
      // a last tradeId of 57 requests fetchHistory(57, 10).
      Long sinceId = last != null ? Long.valueOf(last.tradeId) : null;
      FlaggedList<TradeRecord> list = (FlaggedList<TradeRecord>) controller.requestBuilder.fetchHistory(sinceId, 10).get();
      vo.details = FlaggedList.merge(vo.details, list);
    }
    return Boolean.TRUE;
  }
}
