/*
 * Combines Named and TimedWaitable into one service type without adding any members of its own.
 */
package app.cache;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;

public interface CacheService extends Named, TimedWaitable {

}
