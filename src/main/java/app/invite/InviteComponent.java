/*
 * Marker interface that combines Named and TimedWaitable and adds no members of its own.
 */
package app.invite;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;

public interface InviteComponent extends Named, TimedWaitable {
}
