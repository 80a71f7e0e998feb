/*
 * Reloads the STRENGTH catalog for the period set in the model's settings. It refreshes the depth
 * map, fetches the catalog, computes the catalog's series and colors against the source model,
 * stores it in statistics and marks STRENGTH fledged.
 */
package app.bulletin;

import app.cache.company.model.ProductCatalog;
import app.indicator.series.IndicatorModel;
import app.mobile.settings.BulletinSettings;
import app.remoting.ResultFuture;
import app.session.model.Model;
import app.state.PaymentState;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public class StrengthLoadTask extends ResultFuture {

  public final BulletinController controller;
  public final BulletinModel state;
  public final Model sourceState;

  public StrengthLoadTask (BulletinController controller, boolean interruptible, BulletinModel state, Model sourceState) {
    super(interruptible);
    this.controller = controller;
    this.state = state;
    this.sourceState = sourceState;
  }

  @Override public Object getResult () throws InterruptedException, ExecutionException {
    BulletinModel vo = state;
    BulletinSettings settings = vo.ratingState.fee;
    StrengthQueryPeriod period = settings.getPeriod();

    // Only itemsById is refreshed here; itemsByOrder keeps its previous index.
    vo.itemsById = (Map) controller.requestBuilder.fetchDepthBySide(controller.resolveGroup()).get();

    BulletinModel m1 = state;
    ProductCatalog m2 = (ProductCatalog) controller.requestBuilder.fetchStrength(period).get();

    // sourceState must be a BulletinModel or this cast throws ClassCastException; its settings,
    // not those of state, supply the strength colors.
    BulletinModel obj = (BulletinModel) sourceState;
    IndicatorModel indicator = m2.detail;
    indicator.computeSeries(obj, m2, true);
    indicator.assignColors(obj.ratingState.fee.getStrengths());
    m1.statistics = m2;
    state.statusByType.put(BulletinType.STRENGTH, PaymentState.FLEDGED);
    return Boolean.TRUE;
  }
}
