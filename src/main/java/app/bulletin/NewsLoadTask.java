/*
 * Loads the NEWS list of a BulletinModel in pages of 10. Without forceLoad, the first page
 * replaces the list and NEWS is marked fledged; with forceLoad, the next page is appended.
 */
package app.bulletin;

import app.cache.company.model.NewsItem;
import app.remoting.ResultFuture;
import app.state.PaymentState;
import app.util.cache.FlaggedList;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import java.util.concurrent.ExecutionException;

public class NewsLoadTask extends ResultFuture {

  public final BulletinController controller;
  public final BulletinModel state;
  public final boolean forceLoad;

  public NewsLoadTask (BulletinController controller, boolean interruptible, BulletinModel state, boolean forceLoad) {
    super(interruptible);
    this.controller = controller;
    this.state = state;
    this.forceLoad = forceLoad;
  }

  @Override public Object getResult () throws InterruptedException, ExecutionException {
    final BulletinModel vo = state;
    // The append branch leaves the status map untouched and reads summaries, so it expects a list
    // that was already loaded.
    if (!forceLoad) {
      vo.summaries = (FlaggedList<NewsItem>) controller.requestBuilder.fetchQuotes((Long) null, 10).get();
      vo.statusByType.put(BulletinType.NEWS, PaymentState.FLEDGED);
    }
    else {
      // loads the page after the last item and appends it
      NewsItem last = vo.summaries.last();
      // An empty list gives a null sinceId, the same request as for a first page; if the last
      // item's id is 120, the request is fetchQuotes(120, 10).
      Long sinceId = last != null ? Long.valueOf(last.id) : null;
      FlaggedList<NewsItem> list = (FlaggedList<NewsItem>) controller.requestBuilder.fetchQuotes(sinceId, 10).get();
      vo.summaries = FlaggedList.merge(vo.summaries, list);
    }
    return Boolean.TRUE;
  }
}
