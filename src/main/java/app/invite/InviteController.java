/*
 * Contract for an invite controller that reports readiness and exposes a cache file and device
 * configuration. It lets registered InviteListeners be told when handling of an Intent starts and
 * when it finishes, with the context and intent passed to both calls.
 */
package app.invite;

import android.content.Context;
import android.content.Intent;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;
import app.client.model.DeviceInfo;

import java.io.File;

public interface InviteController extends Named, TimedWaitable {
    boolean isReady();
    boolean addListener(InviteListener listener);
    boolean removeListener(InviteListener listener);
    File getCacheFile();
    DeviceInfo getConfig();

    public static interface InviteListener {
        void onStarted(InviteController controller, Context context, Intent intent);
        void onFinished(InviteController controller, Context context, Intent intent);
    }
}
