package app.data.cache;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;

/**
 * Combines Named and TimedWaitable. SessionExecutor implements it.
 */
public interface PageRepository extends Named, TimedWaitable {
}
