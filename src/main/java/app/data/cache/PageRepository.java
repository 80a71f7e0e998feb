package app.data.cache;

import app.chart.model2.Named;
import app.util.model.TimedTask;

/**
 * Combines Named and TimedTask. SessionExecutor implements it.
 */
public interface PageRepository extends Named, TimedTask {
}
