/*
 * Reports the device's network state, hardware details and a cache directory, and passes
 * connectivity and configuration broadcasts on to registered listeners. The constructor builds a
 * ConnectivityReceiver and an IntentFilter for two actions. doStart registers that receiver with
 * the context and awaitTermination unregisters it, so awaitTermination must follow doStart.
 * Listeners live in the receiver's copy-on-write list, so adding or removing one during a
 * broadcast does not disturb the loop in progress. getConfig and getCacheFile read platform state
 * afresh on each call.
 */
package app.invite.impl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import app.chart.model2.AbstractTask;
import app.client.model.DeviceInfo;
import app.analytics.AnalyticsReporter;
import app.invite.InviteController;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import app.util.text.Strings;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceEnvironment extends AbstractTask implements InviteController {

    public static final Logger log = LoggerFactory.getLogger(DeviceEnvironment.class);

    public final String appId;
    public final Context context;
    public final ConnectivityReceiver receiver;
    public final MetricsRecorder stats;

    public DeviceEnvironment(final String appId, final MobileVersion version, final Context context) {
        ready = false;
        this.appId = appId;
        this.context = context;
        // context is assigned before the receiver is built because the ConnectivityReceiver
        // constructor calls isReady, which reads context; swapping these lines would call
        // getSystemService on a null field.
        receiver = new ConnectivityReceiver(this);
        stats = MetricsRegistry.getOrCreate(appId);
        // 注册网络
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The filter field's initializer runs before this constructor body, so filter is already
        // non-null here; both actions have to be present before doStart registers the receiver
        // with this filter.
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
    }

    public final IntentFilter filter = new IntentFilter();

    @Override
    public void doStart() {
        context.registerReceiver(receiver, filter);
    }

    @Override
    public long awaitTermination(final long time, final TimeUnit unit) {
        // Android throws IllegalArgumentException when unregistering a receiver that was never
        // registered, so this relies on doStart having run; nothing blocks here, so the requested
        // wait time is returned unchanged.
        context.unregisterReceiver(receiver);
        return time;
    }

    @Override
    public boolean isReady() {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false; only a network that
        // reports connected gives true.
        final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean addListener(final InviteListener listener) {
        // CopyOnWriteArrayList.add returns true on every call, so adding the same listener twice
        // makes it notified twice per broadcast.
        return receiver.listeners.add(listener);
    }

    @Override
    public boolean removeListener(final InviteListener listener) {
        // Removes only the first occurrence, so a listener added twice needs two removals.
        return receiver.listeners.remove(listener);
    }

    @SuppressLint("HardwareIds")
    @Override
    public DeviceInfo getConfig() {
        final DeviceInfo info = new DeviceInfo();
        info.model = Build.MODEL;
        info.os = Build.VERSION.RELEASE;
        info.vendor = Build.MANUFACTURER;
        info.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(info.deviceId)) {
            // The fallback joins base-36 hashes of model and vendor, so every device of the same
            // model and maker gets the same id; the missing id is also reported through
            // AnalyticsReporter.
            info.deviceId = (encodeHash(info.model) + encodeHash(info.vendor));
            AnalyticsReporter.logException(appId, "device id unavailable", new NullPointerException());
        }

        /*
         * Samsung Galaxy Tab A SM-T555 ==> Galaxy Tab A SM-T555
         */
        if (info.model.startsWith(info.vendor)) {
            // startsWith is case-sensitive, so the prefix is cut only on an exact match; a model
            // equal to the vendor becomes the empty string.
            final int start = info.vendor.length();
            info.model = info.model.substring(start).trim();
        }

        return info;
    }

    public static final String encodeHash(final String str) {
        // Null or empty input gives ""; otherwise the hashCode is written in base 36, e.g. "$" has
        // hashCode 36 and gives "10", and a negative hash keeps its minus sign.
        return StringUtils.isEmpty(str) ? "" : Integer.toString(str.hashCode(), Character.MAX_RADIX);
    }

    @Override
    public final File getCacheFile() {
        final boolean removable = Environment.isExternalStorageRemovable();
        final String state = Environment.getExternalStorageState();
        // Fixed subdirectory name created under whichever cache root is chosen.
        String cacheDirPath = String.valueOf(3);
        File cacheDir = null;
        // External cache is used only when storage is mounted and not removable; in any other
        // case, or when getExternalCacheDir returns null, internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(state) && !removable) {
            cacheDir = this.context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = this.context.getCacheDir();
        }
        File file = new File(cacheDir, cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        boolean success = file.exists() && file.canWrite();
        // When mkdirs failed or the directory is not writable, the same subdirectory under
        // internal cache is returned, even if this second mkdirs also fails.
        if (!success) {
            file = new File(this.context.getCacheDir(), cacheDirPath);
            file.mkdirs();
        }

        return file;
    }

    public static final class ConnectivityReceiver extends BroadcastReceiver {
        public final DeviceEnvironment owner;
        public final AtomicBoolean connected;
        public final CopyOnWriteArrayList<InviteListener> listeners;

        public ConnectivityReceiver(final DeviceEnvironment owner) {
            connected = new AtomicBoolean();
            listeners = new CopyOnWriteArrayList<InviteListener>();

            this.owner = owner;
            // connected holds the state seen at construction; onReceive never updates it.
            connected.set(owner.isReady());
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // CONNECTIVITY_ACTION goes to onStarted and ACTION_CONFIGURATION_CHANGED to
            // onFinished; any other action is ignored.
            if (StringUtils.equalsNullSafe(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                for (final InviteListener listener : listeners) {
                    try {
                        listener.onStarted(owner, context, intent);
                    } catch (final Throwable thr) {
                        // A listener that throws is counted as an INTERNAL_ERROR "notify" metric
                        // and the loop moves on to the next listener.
                        owner.stats.record(MetricEvent.INTERNAL_ERROR, "notify", 1);
                        // failure message, built but not logged
                        Strings.builder("[").append(owner.appId).append("]failed to notify: ").append(listener)
                                .append(", intent: ").append(intent).toString();
                    }
                }
            } else if (StringUtils.equalsNullSafe(intent.getAction(), Intent.ACTION_CONFIGURATION_CHANGED)) {
                for (final InviteListener listener : listeners) {
                    try {
                        listener.onFinished(owner, context, intent);
                    } catch (final Throwable thr) {
                        owner.stats.record(MetricEvent.INTERNAL_ERROR, "notify", 1);
                        // failure message, built but not logged
                        Strings.builder("[").append(owner.appId).append("]failed to notify: ").append(listener)
                                .append(", intent: ").append(intent).toString();
                    }
                }
            }
        }

    }

    @Override
    public String toString() {
        return Strings.surround(getClass().getSimpleName(), "[", "]");
    }

}
