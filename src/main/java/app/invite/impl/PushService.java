/*
 * Handles Firebase Cloud Messaging events: it registers the device token and topic subscriptions,
 * and turns data messages into system notifications. The constructor fills its injected fields
 * from the shared AppComponent, initialises Firebase and creates an executor. After doStart
 * registers it on the EventBus, onEvent hands each relevant event to a task submitted to that
 * executor. RegistrationTask reads the AccountConfig from the InviteStore and saves it back after
 * changes, while MessageNotificationTask only reads the message and posts a notification.
 * awaitTermination unregisters from the bus first so no new tasks arrive, then hands the executor
 * to ThreadUtils.shutdownAndAwaitQuietly.
 */
package app.invite.impl;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.analytics.AnalyticsReporter;
import app.chart.model2.AbstractTask;
import app.event.bus.Event;
import app.event.bus.EventBus;
import app.invite.InviteComponent;
import app.invite.InviteStore;
import app.mobile.settings.AccountConfig;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.inject.messaging.binding.DataMessageEvent;
import app.inject.messaging.binding.TokenRefreshEvent;
import app.inject.messaging.binding.TokenRequestEvent;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.util.core.DateUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import app.util.core.ThreadUtils;
import e.a.a.a.h.e.executor.ExecutorFactory;
import app.strings.StringLookup;

import android.support.v4.app.NotificationCompat;

import cn.zaldetec.erebor.mid.app.domain.glossary.CompanyMessageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import com.google.firebase.iid.FirebaseInstanceId;

import app.util.text.Strings;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import jp.lightfx.fx.R;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.Gson;

public class PushService extends AbstractTask implements InviteComponent, app.event.bus.Event.Listener {

    public static final Logger log = LoggerFactory.getLogger(PushService.class);

    public String appId;

    public Context context;

    public EventBus subscriptionManager;

    public Gson prefs;

    public InviteStore repository;

    public MetricsRecorder statsReporter;

    public ExecutorService executor;

    public NotificationManager notificationManager;


    public PushService(final String appId, final MobileVersion version, final Context context) {
        ((AppComponent) SharedHolder.shared).pushServiceInjector.injectMembers(this);
        // Injection has already run, so subscriptionManager, repository and prefs are set;
        // Firebase is initialised here, before any task asks for a Firebase instance.
        FirebaseApp.initializeApp(context);
        ready = false;
        this.appId = appId;
        this.context = context;
        statsReporter = MetricsRegistry.getOrCreate(appId);
        // Every task from onEvent runs on this executor, named after the app id, rather than
        // inside onEvent itself.
        executor = ExecutorFactory.newDefaultExecutor(appId + ".executor", 1);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void doStart() {
        subscriptionManager.register(this);
    }

    @Override
    public long awaitTermination(final long time, final TimeUnit unit) {
        subscriptionManager.unregister(this);
        // Unregistering comes first so no event submits work to an executor that is shutting down;
        // the helper's result is returned as is.
        return ThreadUtils.shutdownAndAwaitQuietly(executor, time, unit);
    }

    @Override
    public String toString() {
        return Strings.surround(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public void onEvent(final Event event) {
        // TokenRequestEvent and TokenRefreshEvent both start the same RegistrationTask, other
        // event types are ignored, and each task is wrapped in LoggingRunnable with the label
        // "message" or "message_token".
        if (event instanceof DataMessageEvent) {
            final MessageNotificationTask task = new MessageNotificationTask((DataMessageEvent) event);
            executor.submit(new LoggingRunnable(this, task, "message"));
        } else if (event instanceof TokenRequestEvent) {
            final RegistrationTask task = new RegistrationTask();
            executor.submit(new LoggingRunnable(this, task, "message_token"));
        } else if (event instanceof TokenRefreshEvent) {
            final RegistrationTask task = new RegistrationTask();
            executor.submit(new LoggingRunnable(this, task, "message_token"));
        }
    }

    @SuppressLint("HardwareIds")
    public final class RegistrationTask implements Runnable {

        @Override
        public void run() {
            final long start = System.nanoTime();
            // This AccountConfig object is changed in place and written back through
            // registerObserver after each change, so the device id and token are kept between
            // runs.
            final AccountConfig props = repository.getObserver();

            // With no stored device id, ANDROID_ID is read and saved only if non-empty, and the
            // time taken is recorded as a GET "ID" metric in nanoseconds.
            if (StringUtils.isEmpty(props.getDeviceId())) {
                final String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!StringUtils.isEmpty(value)) {
                    props.setDeviceId(value);
                    repository.registerObserver(props);
                }
                final long elapsed = System.nanoTime() - start;
                statsReporter.recordWithDuration(MetricEvent.GET, "ID", 1, elapsed);
                DateUtils.nanosToMillis(elapsed);
            } else {
                // keep the last 8 characters of the device id
                final String deviceId = props.getDeviceId();
                String suffix = "";
                if (deviceId != null && !StringUtils.isEmpty(deviceId)) {
                    final int length = deviceId.length();
                    // e.g. "0123456789abcdef" gives "89abcdef", while a five-character id is kept
                    // whole.
                    suffix = length >= 8 ? deviceId.substring(length - 8, length) : deviceId;
                }
                // appVersion is only set when an id was already stored, so the run that first
                // saves the id leaves it untouched.
                AnalyticsReporter.appVersion = suffix;
            }

            final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // Any result other than 0 (success) ends the run before Firebase is touched, so
            // without Google Play services no token is fetched and no topics change.
            if (result != 0) {
                return;
            }

            final long mills = System.nanoTime();
            final FirebaseMessaging messager = FirebaseMessaging.getInstance();

            final FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            final String oldToken = props.getToken();
            final String token = instanceId.getToken();
            final long tokenElapsed = System.nanoTime() - mills;
            // Time for the token fetch is recorded separately as a GET "TOKEN" metric.
            statsReporter.recordWithDuration(MetricEvent.GET, "TOKEN", 1, tokenElapsed);
            DateUtils.nanosToMillis(tokenElapsed);

            // The token is saved only when non-empty and different from the stored one, so an
            // unchanged or empty token causes no write.
            if (!StringUtils.isEmpty(token) && !StringUtils.equalsNullSafe(oldToken, token)) {
                props.setToken(token);
                repository.registerObserver(props);
            }

            // Topics need a saved token. NOTICE is always subscribed; SIGNAL is subscribed when
            // enabled and unsubscribed otherwise.
            if (!StringUtils.isEmpty(props.getToken())) {
                String topic = CompanyMessageType.NOTICE.getTopic();
                messager.subscribeToTopic(topic);

                topic = CompanyMessageType.SIGNAL.getTopic();
                // Topic membership follows the current signal setting on each run, so turning it
                // off unsubscribes at the next registration.
                if (props.getDevice().isSignalEnabled()) {
                    messager.subscribeToTopic(topic);
                } else {
                    messager.unsubscribeFromTopic(topic);
                }
            }

            // subscribe if priority selected, and unsubscribe if not selected
            boolean indicatorOn = props.getDevice().isIndicatorEnabled();
            // Without a saved token nothing is subscribed or unsubscribed, so topics chosen
            // earlier stay as they were.
            if (!StringUtils.isEmpty(props.getToken())) {
                for (final IndicatorPriority priority : IndicatorPriority.values()) {
                    final CompanyMessageType category = CompanyMessageType.NOTICE;
                    final int ordinal = priority.ordinal();
                    // Ordinals 0, 1 and 2 select INDICATOR_L, INDICATOR_M and INDICATOR_H
                    // respectively.
                    final String topic = (ordinal == 0 ? CompanyMessageType.INDICATOR_L
                            : ordinal == 1 ? CompanyMessageType.INDICATOR_M
                                    : ordinal == 2 ? CompanyMessageType.INDICATOR_H : null)
                                            .getTopic();
                    // A priority's topic is subscribed only when the device-wide indicator switch
                    // and that priority are both on; e.g. switch on with the priority off, or
                    // switch off at all, unsubscribes that topic.
                    if (indicatorOn && props.getIndicator().isEnabled(priority)) {
                        messager.subscribeToTopic(topic);
                    } else {
                        messager.unsubscribeFromTopic(topic);
                    }
                }
            }
        }

    }

    public class MessageNotificationTask implements Runnable {

        public final DataMessageEvent message;

        public MessageNotificationTask(final DataMessageEvent message) {
            this.message = message;
        }

        @Override
        public void run() {
            RemoteMessage msg = message.delegate;
            // A message with no RemoteMessage or no data payload produces no notification.
            if (msg == null) {
                return;
            }

            if (MapUtils.isEmptyMap(msg.getData())) {
                return;
            }

            // The identity hash serves as both the PendingIntent request code and the notification
            // id, so separate messages usually get separate notifications instead of replacing one
            // another.
            final int id = System.identityHashCode(msg);
            final Map<String, String> data = msg.getData();
            final RemoteMessage.Notification notification = msg.getNotification();

            // The action is the package name plus ".MESSAGE_EVENT", delivery is limited to this
            // app's package, and each data entry becomes a string extra with its key unchanged.
            final Intent result = new Intent(context.getPackageName() + ".MESSAGE_EVENT");
            result.setPackage(context.getPackageName());
            for (final Map.Entry<String, String> entry : data.entrySet()) {
                result.putExtra(entry.getKey(), entry.getValue());
            }
            // FLAG_IMMUTABLE is added only on API 23 and above; FLAG_UPDATE_CURRENT replaces the
            // extras of an existing matching PendingIntent.
            final PendingIntent pending = PendingIntent.getActivity(context, id, result, PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

            final String appName = StringLookup.lookupName("app_name", "Acme");

            // The title comes from the message's notification part and may be null; it becomes the
            // ticker and content text, while the app name is shown as the title.
            final String title = notification != null ? notification.getTitle() : null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26+ a channel whose id is the package name is created before posting;
                // creating it again on later messages keeps the existing channel.
                final NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                        appName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The builder uses the same channel id as above, so the notification lands in that
            // channel.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
            builder.setAutoCancel(true);
            builder.setContentIntent(pending);
            builder.setTicker(title);
            builder.setContentText(title);
            builder.setContentTitle(appName);
            builder.setDefaults(3);
            builder.setSmallIcon(R.mipmap.b);

            notificationManager.notify(id, builder.build());
        }

    }

}
