/*
 * Reloads only the INDICATOR notices of a BulletinModel. It evaluates the fragment's period
 * against its stored timestamp, blocks on the trade request for that range, stores the list and
 * marks the type fledged.
 */
package app.bulletin;

import app.cache.company.model.Notice;
import app.chart.model2.GenericPair;
import app.indicator.series.IndicatorState;
import app.remoting.ResultFuture;
import app.state.PaymentState;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class IndicatorLoadTask extends ResultFuture {

  public final BulletinController controller;
  public final BulletinModel state;

  public IndicatorLoadTask (BulletinController controller, boolean interruptible, BulletinModel state) {
    super(interruptible);
    this.controller = controller;
    this.state = state;
  }

  @Override public Object getResult () throws InterruptedException, ExecutionException {
    IndicatorState indicator = (IndicatorState) state.getFragment(BulletinType.INDICATOR);
    // updatedAt is not refreshed here, so the range follows the time of the last loadBulletins
    // call.
    GenericPair timeRange = indicator.period.eval(indicator.updatedAt);
    List<Notice> notices = (List) controller.requestBuilder.fetchTrades((Long) timeRange.first, (Long) timeRange.second).get();
    state.entries = notices;
    state.statusByType.put(BulletinType.INDICATOR, PaymentState.FLEDGED);
    // The value only signals completion; callers read the results from the model.
    return Boolean.TRUE;
  }
}
