/*
 * Contract for a component that accepts an incoming Android Intent as an invite to handle.
 */
package app.invite;

import android.content.Intent;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;

public interface IntentHandler extends Named, TimedWaitable {
    void handleInvite(Intent intent);
}
