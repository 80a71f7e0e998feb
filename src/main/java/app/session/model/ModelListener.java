/*
 * A named, timed-waitable hook that is called with a model before that model executes.
 */
package app.session.model;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;

public interface ModelListener extends Named, TimedWaitable {

    void onBeforeExecute(Model model);
}
