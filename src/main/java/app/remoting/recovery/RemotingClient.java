/*
 * Turns connection and session failures into RemotingResult values and drives recovery from them.
 * connectFull checks the transport status and hands any result other than SUCCESS or UNAVAILABLE
 * to checkRemoting. checkRemoting may wait for a reconnect, may fetch app info, then asks the
 * session service to resume and compares account and group. Exceptions from any step go through
 * toResult, which can itself call isConnectionAvailable. recoverAsync takes such a result and
 * rejects it, redirects the host view to DEFAULT_ID, or asks for confirmation before passing
 * control to ConnectCompleteHandler. The constructor injects collaborators, doStart registers for
 * events, and awaitTermination unregisters and stops the executor.
 */
package app.remoting.recovery;

import android.content.Context;

import app.analytics.AnalyticsReporter;
import app.chart.model2.AbstractTask;
import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.model.AppInfo;
import app.core.MainApplication;
import app.customer.identity.LoginPresenter;
import app.customer.model.CustomerAccount;
import app.customer.response.ResumeResponse;
import app.event.bus.Event;
import app.event.bus.EventBus;
import app.event.bus.events.timed.TimingEvent;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.InviteController;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.remoting.facade.RemotingConnector;
import app.remoting.facade.RemotingService;
import app.remoting.facade.SessionApi;
import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcException;
import e.a.a.a.h.rpc.RpcMessageException;
import e.a.a.a.h.rpc.RpcNoStackTraceException;
import e.a.a.a.h.rpc.RpcRemoteException;
import e.a.a.a.h.rpc.RpcStatusException;
import e.a.a.a.h.rpc.RpcTimeoutException;
import e.a.a.a.h.rpc.RpcWrappedException;
import transport.api.Connection.State;
import app.session.model.Record;
import app.session.model.Record.RecordIdentity;
import app.session.model.Record.RecordVisitor;
import view.registry.ViewManager;
import app.state.NavigationTarget;
import app.strings.StringLookup;
import app.util.core.CopyUtils;
import app.util.core.ThreadUtils;
import app.util.core.ThrowableUtils;
import app.chart.model2.Pair;
import e.a.a.a.h.e.executor.ExecutorFactory;
import e.a.a.a.h.e.executor.InstrumentedExecutor;
import e.a.a.a.h.e.executor.ListenableExecutorService;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import e.a.a.a.h.e.executor.future.impl.ListenableFutureTask;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.util.text.Strings;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;
import cn.zaldetec.erebor.mid.app.domain.glossary.RecoveryResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import jp.lightfx.fx.R;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemotingClient extends AbstractTask implements RemotingService, Event.Listener {

    public static final Logger LOG = LoggerFactory.getLogger(RemotingClient.class);
    /**
     * Target of every RESTRICTED redirect; it is compared by reference (== and !=), not with
     * equals.
     */
    public static final RecordIdentity DEFAULT_ID = LoginPresenter.VIEW_KEY;

    public final String clientName;
    public final Context context;

    public EventBus listener;
    public InviteController connectivity;
    public SessionApi session;
    public MessageApi statusMonitor;
    public OrderApi sessionHolder;

    /**
     * Keys are Pair(targetId, result) and values are an empty placeholder; only putIfAbsent is
     * used here, so while an entry remains, later recoveries for the same pair skip both the
     * prompt and the handler.
     */
    public final ConcurrentMap<Object, Object> pendingRecoveries;
    public final MetricsRecorder bufferPool;
    /**
     * Receives its future factory in doStart and is shut down in awaitTermination.
     */
    public final ListenableExecutorService scheduler;

    public final Random random = new Random(System.nanoTime());
    /**
     * Reset to zero after a completed markRead in checkRemoting and on every TimingEvent; nothing
     * in this class increments it.
     */
    public final AtomicInteger failureCount = new AtomicInteger(0);

    public RemotingClient(String clientName, MobileVersion clientVersion, Context context) {
        super();
        this.clientName = clientName;
        this.context = context;
        ((AppComponent) SharedHolder.shared).remotingClientInjector.injectMembers(this);
        this.pendingRecoveries = new ConcurrentHashMap<Object, Object>();
        this.bufferPool = MetricsRegistry.getOrCreate(clientName);
        this.scheduler = ExecutorFactory.newDefaultExecutor(clientName, 1);
    }

    /**
     * 启动重连
     */
    @Override
    public ListenableFuture<RecoveryResult> recoverAsync(final Record location, RemotingResult result) {
        // Set directly on the idle, RESTRICTED and error paths; on the first call for a pair it is
        // passed to ConnectCompleteHandler, and on a repeated pair this method does not set it.
        final SettableFuture<RecoveryResult> future = new SettableFuture<>();
        try {
            // Only these four results are reported to analytics.
            final boolean logged = result == RemotingResult.TIMEOUT || result == RemotingResult.REJECTED
                    || result == RemotingResult.RESTRICTED || result == RemotingResult.INTERNAL_ERROR;
            final RecordVisitor resolver = location.getHostState();
            // May be null when no record fills the TAB section; sourceId is then null, which also
            // counts as not showing DEFAULT_ID.
            final Record tabLocation = ((ViewManager) resolver).viewForTab(NavigationTarget.Section.TAB);
            if (logged) {
                AnalyticsReporter.logEvent(clientName, "recover(" + location.getId() + ", " + result + ")");
            }
            final RecordIdentity targetId = location.getId();
            final RecordIdentity sourceId = tabLocation == null ? null : tabLocation.getId();
            // An idle application rejects recovery outright, though reset2 in the finally block
            // still runs.
            if (((MainApplication) context).isIdle()) {
                future.set(RecoveryResult.REJECTED);
            } else if (result == RemotingResult.RESTRICTED) {
                if (sourceId != DEFAULT_ID) {
                    final RecordVisitor resolverCtl = location.getHostState();
                    ((ViewManager) resolverCtl).open2(targetId, DEFAULT_ID, null);
                }
                future.set(RecoveryResult.SUCCESS);
            } else {
                // Defaults to an already completed TRUE, so a result that needs no prompt reaches
                // the handler as if confirmed.
                ListenableFuture<Boolean> connection = SettableFuture.immediateFuture(Boolean.TRUE);
                // 同一位置和结果的恢复只处理一次
                if (pendingRecoveries.putIfAbsent(new Pair(targetId, result), "") == null) {
                    // Prompts only for results other than CONNECTED and DISCONNECTED, and only
                    // when the target is DEFAULT_ID or the tab does not show DEFAULT_ID; for
                    // example, TIMEOUT on target X while the tab shows DEFAULT_ID goes straight to
                    // the handler.
                    if (!(result == RemotingResult.CONNECTED || result == RemotingResult.RESTRICTED
                            || result == RemotingResult.DISCONNECTED)
                            && (targetId == DEFAULT_ID || sourceId != DEFAULT_ID)) {
                        // 提示用户确定重连
                        final String message = StringLookup.getString(R.string.bp);
                        try {
                            // If queryConfirm throws, connection keeps its immediate TRUE and the
                            // handler proceeds unprompted.
                            connection = location.queryConfirm(message, StringLookup.enumName(result));
                        } catch (Throwable ignored) {}
                    }
                    connection.addListener(new ConnectCompleteHandler(this, targetId, result, future, location));
                }
            }
        } catch (Throwable error) {
            // Any throwable from the steps above completes the future with FAILURE and logs the
            // exception with the record name.
            future.set(RecoveryResult.FAILURE);
            AnalyticsReporter.logException(clientName, "recover(" + location.getId().getName() + "," + result + ")", error);
        } finally {
            try {
                // Runs on every path, after the future may already be complete; its failure is
                // swallowed so it cannot change what is returned.
                location.reset2();
            } catch (Throwable ignored) {}
        }
        return future;
    }

    @Override
    public void doStart() {
        final ListenableFutureTask.ListenableFutureFactory factory = new ListenableFutureTask.ListenableFutureFactory();
        // Registration lets onEvent see TimingEvent and reset failureCount; the cast requires
        // scheduler to be an InstrumentedExecutor.
        listener.register(this);
        ((InstrumentedExecutor) scheduler).futureFactory = factory;
    }

    /**
     * 检查远程状态
     */
    public RemotingResult checkRemoting(Record location, boolean reject, boolean verify) {
        RemotingResult result = (RemotingResult.SUCCESS);
        final AppInfo appInfo;
        if (connectivity.isReady() == false) {
            // Returns before the redirect step at the end, so NO_CONNECTIVITY never moves the
            // view.
            return RemotingResult.NO_CONNECTIVITY;
        } else {
            try {
                if (reject || statusMonitor.getStatus() != State.CONNECTED) {
                    // Half the heartbeat interval with a floor of 3000 ms; a 10000 ms interval
                    // gives 5000, and a 4000 ms interval gives 2000, which is raised to 3000.
                    long timeout = Math.max(3000L, statusMonitor.fetchSettings().heartbeatInterval >> 1);

                    // A timeout throws TimeoutException, which toResult maps to TIMEOUT;
                    // failureCount is cleared only when this wait completes.
                    statusMonitor.markRead(reject).get(timeout, TimeUnit.MILLISECONDS);
                    failureCount.set(0);
                }
                if (verify) {
                    // Blocks with no timeout. A non-postponable AppInfo returns SUCCESS here, which
                    // skips the session check and the redirect below.
                    appInfo = (AppInfo) statusMonitor.fetchMessages(connectivity.getConfig()).get();
                    if (appInfo != null && appInfo.postponable == false) {
                        return result;
                    }
                }
                // An inactive session leaves result at SUCCESS and goes straight to the redirect
                // check.
                if (session.isActive() == false) {
                } else {
                    final String deviceToken = session.getToken();
                    final int customerId = session.getCustomerId();
                    final String loginId = session.getId();
                    final long accountId = session.getAccountId();
                    final short groupId = session.getGroupId();
                    final Future<?> checking = session.queryRecords(customerId, deviceToken, loginId, true);
                    // Blocks without a timeout until the resume query answers.
                    final ResumeResponse readiness = (ResumeResponse) checking.get();
                    // A failed resume maps TIMEOUT and INTERNAL_ERROR through, and any other
                    // failure reason becomes RESTRICTED.
                    if (readiness.isSuccess()) {
                        result = RemotingResult.SUCCESS;
                    } else {
                        final CustomerServiceProtoV3.ResumeResponse.Result group = readiness.result;
                        if (group == CustomerServiceProtoV3.ResumeResponse.Result.TIMEOUT) {
                            result = (RemotingResult.TIMEOUT);
                        } else if (group == CustomerServiceProtoV3.ResumeResponse.Result.INTERNAL_ERROR) {
                            result = (RemotingResult.INTERNAL_ERROR);
                        } else {
                            result = (RemotingResult.RESTRICTED);
                        }
                    }
                    // 回复的账户或分组与当前会话不一致时视为受限
                    final Long replyId = readiness.accountId;
                    if (result == RemotingResult.SUCCESS) {
                        final CustomerAccount response = readiness.snapshot.findAccount(accountId);
                        // A null reply account counts as a match; for example, a session account
                        // of 42 with a reply of 7 becomes RESTRICTED.
                        final boolean matches = replyId == null || CopyUtils.equalsOrBothNull(accountId, replyId);
                        final boolean rebound = matches == false;
                        if (rebound) {
                            result = (RemotingResult.RESTRICTED);
                        } else {
                            // The group is compared only when the snapshot contains the session's
                            // account.
                            if (response != null && response.groupId != groupId) {
                                result = RemotingResult.RESTRICTED;
                            }
                        }
                    }
                }
            } catch (Throwable error) {
                // A mapped exception can also be RESTRICTED (from RpcStatusException), and the
                // redirect below then applies to it too.
                result = toResult(error);
            }
        }
        final RecordVisitor locationSource = location.getHostState();
        final Record sourceLocation = ((ViewManager) locationSource).viewForTab(NavigationTarget.Section.TAB);
        final RecordIdentity sourceId = location.getId();
        final RecordIdentity source2 = sourceLocation == null ? null : sourceLocation.getId();
        // Moves the location's record to DEFAULT_ID when the tab does not already show it,
        // mirroring the RESTRICTED branch of recoverAsync.
        if (result == RemotingResult.RESTRICTED && source2 != DEFAULT_ID) {
            RecordVisitor resolverCtl = location.getHostState();
            RecordIdentity targetId = DEFAULT_ID;
            ((ViewManager) resolverCtl).open2(sourceId, targetId, null);
        }
        return result;
    }

    @Override
    public String toString() {
        final Class<?> type = this.getClass();
        final String group = type.getSimpleName();
        final String result = Strings.concat(group, "[", "]");
        return result;
    }

    /**
     * 连接检查，未正常连接时执行完整检查
     */
    @Override
    public RemotingResult connectFull(Record client, boolean reject, boolean verify) {
        RemotingResult result = (RemotingResult.SUCCESS);
        // Computed before the connectivity check, so fetchSettings is called even when
        // connectivity is not ready.
        final long delay = Math.max(3000L, statusMonitor.fetchSettings().heartbeatInterval >> 1);
        final State status;
        if (connectivity.isReady() == false) {
            result = (RemotingResult.NO_CONNECTIVITY);
        } else {
            try {
                status = statusMonitor.getStatus();
                if (status == State.CONNECTED) {
                    // When already connected, reject only clears messages, bounded by the same
                    // delay.
                    if (reject) {
                        statusMonitor.clearMessages().get(delay, TimeUnit.MILLISECONDS);
                    }
                } else {
                    // When not connected, a synced session yields UNAVAILABLE and an unsynced one
                    // yields NO_CONNECTION.
                    if (isConnectionAvailable()) {
                        result = (RemotingResult.UNAVAILABLE);
                    } else {
                        result = (RemotingResult.NO_CONNECTION);
                    }
                }
            } catch (Throwable error) {
                result = toResult(error);
            }
            // 如果不是正常链接
            if (result == RemotingResult.SUCCESS || result == RemotingResult.UNAVAILABLE) {
            } else {
                // Every other result, such as NO_CONNECTION or TIMEOUT, gets the full check with
                // reject forced to true, so checkRemoting always waits on markRead;
                // NO_CONNECTIVITY never reaches here.
                result = checkRemoting(client, true, verify);
            }
        }
        return result;
    }

    @Override
    public RemotingResult reconnect(Record client, boolean reject) {
        // Delegates to RemotingConnector with this client as the service.
        return RemotingConnector.connect(this, client, reject);
    }

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) {
        // Unregisters first so that no events arrive while the executor drains.
        listener.unregister(this);
        return ThreadUtils.shutdownAndAwaitQuietly(scheduler, timeout, unit);
    }

    @Override
    public VoidListenableFuture shutdown() {
        // Only sets notify on the status monitor and leaves the executor running.
        return statusMonitor.setNotify(true);
    }

    /**
     * 判断异常类型结果
     */
    @Override
    public final RemotingResult toResult(Throwable error) {
        final RemotingResult result;
        if (error instanceof ExecutionException) {
            error = error.getCause();
        }
        if (error instanceof InterruptedException) {
            result = RemotingResult.INTERRUPTED;
        } else if (error instanceof TimeoutException) {
            result = (RemotingResult.TIMEOUT);
        } else if (ThrowableUtils.isCausedBy(error, RpcException.class) == false) {
            result = (RemotingResult.INTERNAL_ERROR);
        } else if (ThrowableUtils.isCausedBy(error, RpcClosedException.class)) {
            if (connectivity.isReady() == false) {
                result = (RemotingResult.NO_CONNECTIVITY);
            } else if (isConnectionAvailable()) {
                result = (RemotingResult.UNAVAILABLE);
            } else {
                // A closed channel with an unsynced session counts as TIMEOUT, while a wrapped
                // error in the same state gives NO_CONNECTION.
                result = (RemotingResult.TIMEOUT);
            }
        } else if (ThrowableUtils.isCausedBy(error, RpcWrappedException.class)) {
            if (connectivity.isReady() == false) {
                result = (RemotingResult.NO_CONNECTIVITY);
            } else if (isConnectionAvailable()) {
                result = (RemotingResult.UNAVAILABLE);
            } else {
                result = (RemotingResult.NO_CONNECTION);
            }
        } else {
            // Only RPC errors that are neither closed nor wrapped reach this root-cause
            // classification.
            final Throwable cause = ThrowableUtils.rootCause(error);
            if (cause instanceof RpcRemoteException) {
                result = (RemotingResult.REJECTED);
            } else if (cause instanceof RpcMessageException) {
                result = (RemotingResult.REJECTED);
            } else if (cause instanceof RpcStatusException) {
                result = (RemotingResult.RESTRICTED);
            } else if (cause instanceof RpcNoStackTraceException) {
                result = (RemotingResult.INTERRUPTED);
            } else if (cause instanceof RpcTimeoutException) {
                result = (RemotingResult.TIMEOUT);
            } else {
                result = (RemotingResult.INTERNAL_ERROR);
            }
        }
        return result;
    }

    /**
     * 链接已恢复情况
     */
    public boolean isConnectionAvailable() {
        // Waits at most 3000 ms for the session sync flag; a timeout, an exception or a null
        // result (its unboxing throws) all give false.
        if (connectivity.isReady() == false) {
            return false;
        } else {
            final Boolean ready;
            final long timeout = 3000L;
            final Future<?> future = session.isSyncedAsync();
            try {
                ready = (Boolean) future.get(timeout, TimeUnit.MILLISECONDS);
                return ready.booleanValue();
            } catch (Throwable error) {
                return false;
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        // Events other than TimingEvent are ignored.
        if (event instanceof TimingEvent) {
            failureCount.set(0);
        }
    }
}
