/*
 * Holds the state of one signed-in account and performs login, account verification, account
 * update and logout through injected remote APIs. Each call is timed into a metrics recorder keyed
 * by the namespace id. Dependency fields are filled by the shared component's injector as the
 * constructor's first step. Successful login, fetchAccount and updateAccount calls copy the
 * customer id and grant ticket into volatile fields, which checkOnline, disconnect and later
 * remote calls then read. Bus events reset the error counter and flip the activity flag. doStart
 * registers on the bus and schedules a heartbeat; awaitTermination unregisters and shuts the
 * scheduler down.
 */
package app.remoting.recovery;

import android.content.Context;

import app.analytics.AnalyticsReporter;
import app.auth.remote.ErrorMapper;
import app.chart.model2.AbstractTask;
import app.chart.model2.GenericPair;
import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.model.AppInfo;
import app.client.model.DeviceInfo;
import app.customer.response.ResumeResponse;
import app.event.bus.Event;
import app.event.bus.EventBus;
import app.event.bus.events.basic.StartEvent;
import app.event.bus.events.basic.StopEvent;
import app.event.bus.events.error.ExceptionEvent;
import app.event.bus.events.error.FailureEvent;
import app.event.bus.events.timed.CompletionEvent;
import app.event.bus.Event.Listener;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.InviteController;
import app.invite.InviteStore;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.model.result.ApiResult;
import app.model.session.LoginResponse;
import app.model.session.SessionResponse;
import app.remoting.facade.SessionApi;
import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcStatusException;
import e.a.a.a.h.rpc.RpcTimeoutException;
import e.a.a.a.h.rpc.RpcWrappedException;
import app.util.text.Strings;
import app.util.core.DateUtils;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import task.scheduled.delay.Delay;
import task.scheduled.delay.ScheduledTask;
import task.scheduled.TaskScheduler;
import app.webview.WebViewHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountSession extends AbstractTask implements SessionApi, Listener
{
    public static final Logger LOG = LoggerFactory.getLogger(AccountSession.class);

    /**
     * These dependency fields stay null until AccountSessionMembersInjector fills them, which the
     * constructor does before anything else.
     */
    public EventBus bus;
    public OkHttpClient httpClient;
    public InviteController settings;
    public InviteStore preferences;
    public app.client.api.SessionApi authApi;

    public MessageApi connector;
    public OrderApi gateway;

    public final MetricsRecorder metrics;
    public final TaskScheduler scheduler;

    /**
     * Within this class it is only ever set to zero, by onEvent on FailureEvent or ExceptionEvent.
     */
    public AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * first becomes TRUE after a StopEvent and FALSE after a StartEvent, and second holds the
     * wall-clock millis of that event. The pair is changed in place rather than replaced, so
     * volatile covers only the reference.
     */
    public volatile GenericPair<Boolean, Long> activityState = new GenericPair<>(false, 0L);

    public volatile AppInfo challenge;
    public volatile String token;
    /**
     * token and customerId are overwritten by each successful login, fetchAccount or
     * updateAccount. Within this class accountId and groupId are only reset to zero, by
     * disconnect.
     */
    public volatile String sessionId;
    public volatile int customerId;
    public volatile long accountId;
    public volatile long timestamp;
    public volatile short groupId;

    public final String namespace;

    /**
     * Injection has to run first so that bus and the APIs exist. The id then names both the
     * metrics recorder and the scheduler, so an id of "acct" gives a scheduler named
     * "acct.scheduler".
     */
    public AccountSession(String id, MobileVersion version, Context context)
    {
        ((AppComponent) SharedHolder.shared).accountSessionInjector.injectMembers(this);

        namespace = id;
        metrics = MetricsRegistry.getOrCreate(id);
        scheduler = new TaskScheduler(Strings.concat(id, ".scheduler"), 1);
    }

    @Override
    public void updateConfig(AppInfo config)
    {
        challenge = config;
    }

    @Override
    public AppInfo getSession()
    {
        return challenge;
    }

    @Override
    public String getToken()
    {
        return token;
    }

    @Override
    public String getId()
    {
        return sessionId;
    }

    @Override
    public boolean isActive()
    {
        // This is the strict check, so both customerId and accountId must be positive.
        return checkOnline(true);
    }

    @Override
    public ListenableFuture<Boolean> isSyncedAsync()
    {
        // The method does not block: the returned future is completed by ConnectResultHandler when
        // the future from authApi.logout() finishes.
        SettableFuture<Boolean> delegate = new SettableFuture<>();
        authApi.logout().addListener(new ConnectResultHandler(this, delegate));

        return delegate;
    }


    /**
     * Returns false if the cause chain contains any of the four listed RPC exception types.
     * Callers log to AnalyticsReporter only when this returns true.
     */
    public boolean isRetryable(Throwable e)
    {
        if (ThrowableUtils.isCausedBy(e, RpcClosedException.class)) return false;
        if (ThrowableUtils.isCausedBy(e, RpcWrappedException.class)) return false;
        if (ThrowableUtils.isCausedBy(e, RpcStatusException.class)) return false;
        if (ThrowableUtils.isCausedBy(e, RpcTimeoutException.class)) return false;
        return true;
    }

    @Override
    public void disconnect()
    {
        final long start = System.nanoTime();

        try
        {
            connector.setEnabled(true);

            // The lenient check tests only customerId > 0, so a session with a login but no
            // accountId still logs out remotely.
            final boolean online = checkOnline(false);

            AnalyticsReporter.setUserId(null);
            WebViewHelper.clearCookies(null, true);

            // The remote call must run before the fields are cleared below, or it would send
            // customerId 0 and a null token.
            if (online)
                gateway.fetchOrder(customerId, token);

            // reset the local session state
            if (online)
            {
                AnalyticsReporter.setUserId(null);

                // Fields are cleared before the CompletionEvent is submitted, so its listeners
                // already see the signed-out state.
                token = null;
                sessionId = null;
                groupId = 0;
                customerId = 0;
                accountId = 0L;

                bus.submit(this, new CompletionEvent());
            }

            final long delta = System.nanoTime() - start;

            // The LOGOUT metric is recorded only when nothing above throws.
            metrics.recordRange(MetricEvent.LOGOUT, 1L, delta);

            DateUtils.nanosToMillis(delta);
        }
        catch (Throwable e)
        {
            // Every Throwable is caught here, so disconnect itself never throws and leaves the
            // session state as it was at the point of failure.
            recordFailure("logout", start, e);

            if (isRetryable(e))
                AnalyticsReporter.logException(namespace, "logout", e);
        }
    }


    @Override
    public ApiResult<SessionResponse> fetchAccount(final String account)
    {
        final long start = System.nanoTime();
        try
        {
            // This blocks on get() and sends the current customerId and token, so it needs a prior
            // successful login.
            final ApiResult<SessionResponse> result = authApi.fetchAccount(customerId, token, account).get();

            final long delta = System.nanoTime() - start;

            metrics.recordRange(MetricEvent.VERIFY, 1L, delta);
            DateUtils.nanosToMillis(delta);

            // A null result or one without data is returned as is and leaves the session fields
            // untouched.
            if (result == null || !result.isData()) return result;

            final SessionResponse data = result.getData();
            customerId = data.getCustomerId();
            token = data.getGrantTicket();

            return result;
        }
        catch (Throwable e)
        {
            // Failures come back as an ApiResult from ErrorMapper instead of propagating to the
            // caller.
            final ApiResult<SessionResponse> error = ErrorMapper.fromThrowable(e);

            recordFailure("verify", start, e);

            if (isRetryable(e))
                AnalyticsReporter.logException(namespace, "verify", e);

            return error;
        }
    }

    @Override
    public ApiResult<SessionResponse> updateAccount(final String account, final String code)
    {
        final long start = System.nanoTime();
        try
        {
            // Works like fetchAccount, also sending the code, and records under the same VERIFY
            // metric.
            final ApiResult<SessionResponse> result = authApi.updateAccount(customerId, token, account, code).get();

            final long delta = System.nanoTime() - start;

            metrics.recordRange(MetricEvent.VERIFY, 1L, delta);
            DateUtils.nanosToMillis(delta);

            if (result == null || !result.isData()) return result;

            final SessionResponse data = result.getData();
            customerId = data.getCustomerId();
            token = data.getGrantTicket();

            return result;
        }
        catch (Throwable e)
        {
            final ApiResult<SessionResponse> error = ErrorMapper.fromThrowable(e);

            recordFailure("verify", start, e);

            if (isRetryable(e))
                AnalyticsReporter.logException(namespace, "verify", e);

            return error;
        }
    }

    @Override
    public ApiResult<LoginResponse> login(final String id, final String name, final String password)
    {
        final long start = System.nanoTime();

        try
        {
            // Unlike the verify calls, login does not read the existing customerId or token.
            final ApiResult<LoginResponse> result = authApi.login(id, name, password).get();

            final long delta = System.nanoTime() - start;

            metrics.recordRange(MetricEvent.LOGIN, 1L, delta);
            DateUtils.nanosToMillis(delta);

            if (result == null || !result.isData())
                return result;

            final LoginResponse data = result.getData();
            // A successful login replaces the customer id and grant ticket that later calls send.
            customerId = data.getCustomerId();
            token = data.getGrantTicket();

            return result;
        }
        catch (Throwable e)
        {
            final ApiResult<LoginResponse> error = ErrorMapper.fromThrowable(e);

            recordFailure("login", start, e);

            if (isRetryable(e))
                AnalyticsReporter.logException(namespace, "login", e);

            return error;
        }
    }



    @Override
    public long getAccountId()
    {
        return accountId;
    }

    @Override
    public int getCustomerId()
    {
        return customerId;
    }

    @Override
    public short getGroupId()
    {
        return groupId;
    }

    @Override
    public String toString()
    {
        // The result is the simple class name with empty brackets, for example "AccountSession[]".
        return Strings.concatAll(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public boolean checkOnline(boolean full)
    {
        // Example: with customerId 7 and accountId 0, full=false returns true and full=true
        // returns false; with customerId 0 both return false.
        if (customerId <= 0) return false;
        if (!full) return true;
        if (accountId <= 0) return false;

        return true;
    }

    @Override
    public void onEvent(Event event)
    {
        // The time is read once, so a Stop or Start update gets the timestamp of when the event
        // arrived.
        final long time = System.currentTimeMillis();

        // The checks are separate ifs without else, so an event matching several types runs every
        // matching branch.
        if (event instanceof FailureEvent)
        {
            errorCount.set(0);
        }

        if (event instanceof ExceptionEvent)
        {
            errorCount.set(0);
        }

        if (event instanceof StopEvent)
        {
            final GenericPair<Boolean, Long> state = activityState;
            state.first = Boolean.TRUE;
            state.second = time;
        }

        if (event instanceof StartEvent)
        {
            final GenericPair<Boolean, Long> state = activityState;
            state.first = Boolean.FALSE;
            state.second = time;
        }
    }

    @Override
    public ListenableFuture<ResumeResponse> queryRecords(int historyId, String currency, String language, boolean adsEnabled)
    {
        // The same DeviceInfo is sent with the order request and handed to ResumeResponseHandler.
        final DeviceInfo config = settings.getConfig();

        SettableFuture<ResumeResponse> delegate = new SettableFuture<>();
        // The method does not block: ResumeResponseHandler completes the delegate when
        // amendOrder's future finishes.
        gateway.amendOrder(historyId, currency, language, config)
                .addListener(new ResumeResponseHandler(this, language, adsEnabled, config, delegate));

        return delegate;
    }

    public void recordFailure(String function, long start, Throwable e)
    {
        final long delta = System.nanoTime() - start;
        ThrowableUtils.rootMessage(e);
        DateUtils.nanosToMillis(delta);
    }

    // lifecycle

    @Override
    public void doStart()
    {
        // Registering on the bus precedes starting the scheduler, so the session receives events
        // before the heartbeat begins.
        bus.register(this);

        scheduler.start();

        final Delay when = Delay.of(5, 5, TimeUnit.SECONDS);
        // HeartbeatTask receives this session and so works on the same volatile fields from the
        // scheduler.
        scheduler.schedule(new ScheduledTask("ping", new HeartbeatTask(this), when));
    }

    @Override
    public long awaitTermination(long await, TimeUnit units)
    {
        // Bus delivery stops before the scheduler shuts down. The method returns what the
        // inherited shutdown returns for the given wait.
        bus.unregister(this);

        return shutdown(scheduler, await, units);
    }
}
