/*
 * Turns incoming invite links into share-source records and uploads them to a server with retries.
 * handleInvite schedules an InviteTask, which resolves the Firebase dynamic link, stores its
 * utm_source or _source value in shareSource, and schedules an UploadTask. TimingEvents from the
 * event bus also schedule UploadTasks. An UploadTask adds a MobileInfo record keyed by source and
 * action, then schedules a RequestTask for every unsent record it can claim. Each RequestTask
 * posts its record, and releaseTask records the outcome and persists the whole cache. doStart must
 * run first, since it builds taskCache and registers for events.
 */
package app.invite.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.chart.model2.AbstractTask;
import app.util.core.DateUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;
import task.scheduled.delay.Delay;
import task.scheduled.delay.ScheduledTask;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.core.MainApplication;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.event.bus.Event;
import app.event.bus.EventBus;
import app.event.bus.events.timed.TimingEvent;
import app.ids.IdSequence;
import app.invite.IntentHandler;
import app.invite.InviteStore;
import app.mobile.settings.MobileInfo;
import app.analytics.AnalyticsReporter;
import app.analytics.ServerConfig;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jp.lightfx.fx.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InvitePresenter extends AbstractTask implements IntentHandler, Event.Listener {
	public static final Logger LOG = LoggerFactory.getLogger(InvitePresenter.class);

	/**
	 * Set, together with the next three fields, by member injection in the constructor;
	 * InviteStoreInjector assigns exactly these four.
	 */
	public Gson gson;
	public EventBus eventBus;
	public OkHttpClient httpClient;
	public InviteStore store;

	public Context context;
	/**
	 * Written by invite callbacks and doStart and read when uploads are scheduled; volatile makes
	 * a write on one thread visible to readers on others.
	 */
	public volatile String shareSource;
	/**
	 * Records keyed first by share-source code and then by action (stored as customer id);
	 * assigned only in doStart.
	 */
	public TwoKeyCache<String, Integer, MobileInfo> taskCache;
	/**
	 * Gives each scheduled task name a unique, increasing suffix.
	 */
	public final AtomicInteger taskCounter = new AtomicInteger(0);

	public final MobileVersion version;
	public String appName;
	public String tag;
	public MetricsRecorder statsRecorder;

	public InvitePresenter(String tag, MobileVersion version, Context context) {
		((AppComponent) SharedHolder.shared).invitePresenterInjector.injectMembers(this);
		this.tracing = false;

		this.tag = tag;
		this.version = version;
		this.context = context;

		// Firebase has to be initialised with this context before InviteTask calls
		// FirebaseDynamicLinks.getInstance().
		FirebaseApp.initializeApp(this.context);
		// appName is the URL that every RequestTask posts to.
		this.appName = ServerConfig.INSTANCE.web(this.context.getString(R.string.ad));
		this.statsRecorder = MetricsRegistry.getOrCreate(this.tag);
	}

	@Override public void doStart() {
		TwoKeyCache<String, Integer, MobileInfo> cache = new TwoKeyCache<>(8, 16);
		long timestamp = 0;
		for (MobileInfo task : this.store.loadAllRecords()) {
			cache.put2(task.getCode(), task.getCustomerId(), task);
			// the most recent record provides the current share source
			if (timestamp == 0 || task.getTimestamp() > timestamp) {
				// The first record is taken unconditionally, and a later record with an equal
				// timestamp does not replace it unless the running timestamp is still 0.
				this.shareSource = task.getCode();
				timestamp = task.getTimestamp();
			}
		}

		// The cache is published only after loading and registration follows it, so onEvent never
		// runs against a missing or half-filled cache.
		this.taskCache = cache;
		this.eventBus.register(this);
	}
	/**
	 * Unregisters and empties the cache without persisting it; nothing is awaited, and the given
	 * timeout is returned unchanged.
	 */
	@Override public long awaitTermination(long timeout, TimeUnit unit) {
		this.eventBus.unregister(this);
		this.taskCache.map.clear();
		return timeout;
	}

	/**
	 * Schedules r2 with zero delay on the application scheduler under the name tag:other:n, for
	 * example "invite:upload:4" for tag "invite" and counter value 4.
	 */
	public void submitTask(String other, Runnable r2) {
		long millis = 0;
		MainApplication application = MainApplication.instance;
		Delay delay = Delay.of(millis, TimeUnit.MILLISECONDS);
		String name = this.tag + ":" + other + ":" + this.taskCounter.getAndIncrement();
		application.scheduler.schedule(new ScheduledTask(name, r2, delay));
	}

	/**
	 * Stores the outcome and increments the retry count even on success, then saves a snapshot of
	 * every cached record, not just this one; synchronized keeps concurrent callbacks from
	 * interleaving their saves.
	 */
	public synchronized void releaseTask(MobileInfo info, boolean success) {
		try {
			List<MobileInfo> tasks = new ArrayList<>();
			info.setSuccessful(success);
			info.setRetries(info.getRetries() + 1);
			for (String key : this.taskCache.map.keySet()) {
				for (MobileInfo info2 : MapUtils.mapValues(this.taskCache.getInnerMap(key))) {
					tasks.add(info2);
				}
			}
			this.store.saveRecords(tasks);
		} finally {
			// Clearing pending in finally lets a later sweep claim the record again even if saving
			// threw.
			info.getPending().set(false);
		}
	}


	/**
	 * Returns null when there is no link data or no link; otherwise it returns whatever
	 * getQueryParameter gives for the name.
	 */
	public String getQueryParam(PendingDynamicLinkData provider, String param) {
		if (provider != null && provider.getLink() != null) {
			return provider.getLink().getQueryParameter(param);
		}
		return null;
	}

	@Override public String toString() {
		return this.getClass().getSimpleName() + "[" + "]";
	}

	@Override public void onEvent(Event event) {
		if (!(event instanceof TimingEvent)) return;
		long millis = ((TimingEvent) event).millis;
		IdSequence idSequence = IdSequence.INSTANCE;
		// The action is bits 8 to 39 of the event time, truncated to int; for example, millis
		// 0x1234500 gives action 0x12345, so each distinct value creates a new record for the
		// current shareSource.
		submitTask("upload", new UploadTask((int) (millis >>> 8 & 0xFFFFFFFFL), this.shareSource));
	}

	/**
	 * Only schedules the work; link resolution happens when the scheduler runs the InviteTask.
	 */
	@Override public void handleInvite(Intent intent) { submitTask("invite", new InviteTask(intent)); }

	/**
	 * Creates the record for (source, action) if it is missing, then dispatches every retryable
	 * record in the cache.
	 */
	public class UploadTask implements Runnable {

		public final int action;
		public final String source;

		public UploadTask(int action, String str) {
			this.action = action;
			this.source = str;
		}

		@Override
		public void run() {
			Logger logger = InvitePresenter.LOG;
			String str = InvitePresenter.this.tag;

			// Nothing is added for an empty or null source, as InviteTask.onFailure passes, but
			// the retry sweep below still runs.
			if (!StringUtils.isEmpty(this.source) && !InvitePresenter.this.taskCache.containsEntry(this.source, this.action)) {
				TwoKeyCache<String, Integer, MobileInfo> cache = InvitePresenter.this.taskCache;
				MobileInfo info = new MobileInfo();
				info.setTimestamp(System.currentTimeMillis());
				info.setCode(this.source);
				info.setCustomerId(this.action);
				info.setMobileVersion(InvitePresenter.this.version.version);
				// The scope is 1 for action 0, which InviteTask always uses, and 2 for any other
				// action.
				info.setScope(this.action == 0 ? 1 : 2);
				info.setDeviceId(Settings.Secure.getString(InvitePresenter.this.context.getContentResolver(), "android_id"));
				cache.putIfAbsent2(this.source, this.action, info);
			}
			for (String next : InvitePresenter.this.taskCache.map.keySet()) {
				for (MobileInfo mobileInfo : MapUtils.mapValues(InvitePresenter.this.taskCache.getInnerMap(next))) {
					// compareAndSet claims the record, so overlapping sweeps schedule at most one
					// RequestTask for it until releaseTask clears the flag; a record stops being
					// retried once its retry count reaches 3.
					if (!mobileInfo.isSuccessful() && mobileInfo.getRetries() < 3 && mobileInfo.getPending().compareAndSet(false, true)) {
						InvitePresenter.this.submitTask("execute", new RequestTask(mobileInfo));
					}
				}
			}
		}
	}
	/**
	 * Posts one record, and every outcome passes through releaseTask, which frees the pending
	 * claim.
	 */
	public class RequestTask implements Runnable, Callback {
		public final MobileInfo info;
		/**
		 * Taken at construction, so reported durations include the time spent waiting in the
		 * scheduler queue.
		 */
		public final long startNanos = System.nanoTime();

		public RequestTask(MobileInfo mobileInfo) {
			this.info = mobileInfo;
		}

		@Override
		public void run() {
			try {
				Request.Builder builder = new Request.Builder();
				// Attaches the record to the request as its tag of type Object.
				builder.tag(Object.class, this.info);
				builder.url(InvitePresenter.this.appName);
				RequestBody body = this.info.buildRequestBody();
				builder.post(body);
				String name = "Content-Type";
				String value = "charset=utf-8";
				builder.addHeader(name, value);
				// enqueue returns at once; onFailure or onResponse below completes the attempt.
				InvitePresenter.this.httpClient.newCall(builder.build()).enqueue(this);
			} catch (Throwable e) {
				// A failure while building or enqueuing still releases the record, so it isn't
				// left pending forever.
				InvitePresenter.this.releaseTask(this.info, false);
				AnalyticsReporter.logException(InvitePresenter.this.tag, "execute", e);
				long nanos = System.nanoTime() - this.startNanos;

				Logger logger = InvitePresenter.LOG;
				StringBuilder s = new StringBuilder("[");
				s.append(InvitePresenter.this.tag);
				s.append("]failed to execute: ");
				s.append(this.info);
				s.append(", elapsed time: ");
				s.append(DateUtils.nanosToMillis(nanos));
				s.append(" ms");
				s.toString();
			}
		}

		@Override // Callback
		public void onFailure(Call call, IOException iOException) {
			// A network-level failure counts as one unsuccessful attempt.
			InvitePresenter.this.releaseTask(this.info, false);
			long nanos = System.nanoTime() - this.startNanos;
			Logger logger = InvitePresenter.LOG;
			StringBuilder s = new StringBuilder("[");
			s.append(InvitePresenter.this.tag);
			s.append("]failed to execute: ");
			s.append(this.info);
			s.append(", elapsed time: ");
			s.append(DateUtils.nanosToMillis(nanos));
			s.append(" ms");
			s.toString();
		}

		@Override // Callback
		public void onResponse(Call call, Response response) {
			boolean success;
			try {
				// Success needs both a 2xx status and a JSON body whose result field equals
				// SUCCESS; for example, {"result":"SUCCESS"} succeeds and {"result":"FAIL"} fails.
				if (response.isSuccessful()) {
					String str = new String(response.body().bytes(), "UTF-8");
					TypeToken typeToken = new StringMapTypeToken(this);
					success = StringUtils.equalsNullSafe((String) ((Map) InvitePresenter.this.gson.fromJson(str, typeToken.getType())).get("result"), "SUCCESS");
				} else {
					// Closes the unread body of a non-2xx response.
					response.close();
					success = false;
				}
			} catch (Throwable th) {
				// A failure to read or parse the body counts as unsuccessful and is also counted
				// as INTERNAL_ERROR "parse".
				InvitePresenter.this.statsRecorder.record(MetricEvent.INTERNAL_ERROR, "parse", 1);
				Logger logger = InvitePresenter.LOG;
				String tag = InvitePresenter.this.tag;
				success = false;
			}
			MetricsRecorder recorder;
			MetricEvent event;
			// Each response leads to exactly one releaseTask call, with PROCESS recorded on
			// success and FAILURE otherwise, timed from construction.
			if (!success) {
				InvitePresenter.this.releaseTask(this.info, false);
				recorder = InvitePresenter.this.statsRecorder;
				event = MetricEvent.FAILURE;
			} else {
				InvitePresenter.this.releaseTask(this.info, true);
				recorder = InvitePresenter.this.statsRecorder;
				event = MetricEvent.PROCESS;
			}
			long nanos = System.nanoTime() - this.startNanos;
			recorder.recordWithDuration(event, "execute", 1, nanos);
			Logger logger = InvitePresenter.LOG;
			String tag = InvitePresenter.this.tag;
			DateUtils.nanosToMillis(nanos);
		}
	}

	/**
	 * Resolves the Intent's dynamic link through Firebase and registers itself for both the
	 * success and the failure result.
	 */
	public class InviteTask implements Runnable, OnSuccessListener, OnFailureListener {
		public final Intent intent;
		public final long startNanos = System.nanoTime();

		@Override
		public void onSuccess(Object result) {
			PendingDynamicLinkData data = (PendingDynamicLinkData) result;
			String utmSource = InvitePresenter.this.getQueryParam(data, "utm_source");
			String source = InvitePresenter.this.getQueryParam(data, "_source");

			// utm_source takes precedence, and _source is used only when utm_source is empty; with
			// neither present, nothing is stored or uploaded.
			if (!StringUtils.isEmpty(utmSource) || !StringUtils.isEmpty(source)) {
				InvitePresenter invitePresenter = InvitePresenter.this;

				if (StringUtils.isEmpty(utmSource)) utmSource = source;
				invitePresenter.shareSource = utmSource;
				MetricsRecorder recorder = InvitePresenter.this.statsRecorder;
				long nanos = System.nanoTime() - this.startNanos;

				recorder.recordWithDuration(MetricEvent.PROCESS, "invite", 1, nanos);

				Logger logger = InvitePresenter.LOG;
				String str = InvitePresenter.this.tag;
				Uri link = this.intent.getData();
				DateUtils.nanosToMillis(nanos);

				// Action 0 marks this as the invite-triggered record for the new source.
				UploadTask uploadTask = new UploadTask(0, InvitePresenter.this.shareSource);
				InvitePresenter.this.submitTask("upload", uploadTask);
			}
		}

		@Override
		public void onFailure(Exception exc) {
			long nanos = System.nanoTime() - this.startNanos;
			Logger logger = InvitePresenter.LOG;
			StringBuilder s = new StringBuilder("[");
			s.append(InvitePresenter.this.tag);
			s.append("]failed to invite: ");
			s.append(this.intent);
			s.append(", elapsed time: ");
			s.append(DateUtils.nanosToMillis(nanos));
			s.append(" ms");
			s.toString();
			InvitePresenter invitePresenter = InvitePresenter.this;
			// Even on failure, a null-source upload is scheduled; it adds no record but still
			// retries pending ones.
			invitePresenter.submitTask("upload", invitePresenter.new UploadTask(0, null));
		}

		public InviteTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			long nanos;
			try {
				// Any status other than 0 (ConnectionResult.SUCCESS) makes the task return without
				// requesting the dynamic link.
				if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(InvitePresenter.this.context) != 0) {
					Logger logger = InvitePresenter.LOG;
					String str = InvitePresenter.this.tag;
					Uri data = this.intent.getData();
					return;
				}
				Logger logger = InvitePresenter.LOG;
				String str = InvitePresenter.this.tag;
				Uri data = this.intent.getData();
				// Results arrive later through this object's onSuccess or onFailure.
				FirebaseDynamicLinks.getInstance().getDynamicLink(this.intent).addOnSuccessListener(this).addOnFailureListener(this);
			} catch (Throwable e) {
				MetricsRecorder recorder = InvitePresenter.this.statsRecorder;
				nanos = System.nanoTime() - this.startNanos;
				// Only exceptions thrown while starting the lookup reach here, and they are
				// recorded as INTERNAL_ERROR "invite".
				recorder.recordWithDuration(MetricEvent.INTERNAL_ERROR, "invite", 1, nanos);
				Logger logger = InvitePresenter.LOG;
				StringBuilder s = new StringBuilder("[");
				s.append(InvitePresenter.this.tag);
				s.append("]failed to invite: ");
				s.append(this.intent);
				s.append(", elapsed time: ");
				s.append(DateUtils.nanosToMillis(nanos));
				s.append(" ms");
				s.toString();
			}
		}
	}
}
