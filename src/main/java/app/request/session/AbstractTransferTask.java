/*
 * Base for session transfer tasks: it wraps work as ResultFuture actions or Callables and submits
 * them to the injected dispatcher, keyed by the request model's record. refresh and the save
 * methods choose an action and a tag ("refresh" or "save"), and each one goes through enqueue. The
 * refresh action calls refreshAndMarkFledged, which runs the overridable prepare hook and then
 * sets the model's status to FLEDGED. The action and callback classes read the injected
 * collaborators straight from these public fields, mainly dataStore, accountSession and name.
 */
package app.request.session;

import cn.zaldetec.erebor.mid.app.domain.glossary.RecoveryResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

import app.event.bus.EventBus;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.InviteComponent;
import app.invite.IdTable;
import app.invite.InviteController;
import app.invite.InviteStore;
import app.mobile.settings.BulletinSettings;
import app.mobile.settings.ChartSettings;
import app.mobile.settings.OrderFlags;
import app.mobile.settings.OrderSettings;
import app.remoting.facade.RemotingService;
import app.client.api.AssetApi;
import app.client.api.ChartApi;
import app.client.api.MarketDataApi;
import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.api.SessionApi;
import app.client.api.TradeApi;
import app.key.GroupScope;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record;
import app.data.cache.PageRepository;
import app.data.cache.executor.SessionExecutor;
import app.state.PaymentState;
import app.remoting.ResultFuture;
import app.cache.CacheService;
import app.chart.model2.AbstractTask;
import app.chart.model2.GenericPair;
import e.a.a.a.h.rpc.RpcClosedException;
import e.a.a.a.h.rpc.RpcWrappedException;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import okhttp3.internal.connection.RouteException;

public abstract class AbstractTransferTask extends AbstractTask implements ModelListener {

    public static final Logger LOGGER = LoggerFactory.getLogger(AbstractTransferTask.class);

    /**
     * These public, non-final fields are filled by the member injector in the constructor. Other
     * classes read some of them directly, so changing a type or visibility can break those
     * callers.
     */
    public SessionApi fileStore;
    public CacheService connectionState;
    /**
     * Storage target of the save actions (insertBatch, saveCounters, updateRecord, updateProgress,
     * saveItems, saveEntries, addListener) and of DownloadCallback.saveFile.
     */
    public InviteStore dataStore;
    public AssetApi taskQueue;
    public IdTable syncStore;
    public OkHttpClient httpClient;
    public MessageApi configProvider;
    public OrderApi resultCache;
    public InviteComponent cacheStore;
    public InviteController localStore;
    public Gson eventBus;
    public ChartApi retryPolicy;
    public MarketDataApi requestBuilder;
    public TradeApi responseHandler;
    /**
     * Used only by recoverFromResult.
     */
    public RemotingService remoteGateway;
    /**
     * Supplies the account id to the save actions and the group id to resolveGroup.
     */
    public app.remoting.facade.SessionApi accountSession;
    public EventBus settings;
    /**
     * submitTask and enqueue cast this to SessionExecutor, so an injected PageRepository of any
     * other type fails with ClassCastException there.
     */
    public PageRepository dispatcher;
    public final MetricsRecorder tagLogger;
    public final String name;

    public AbstractTransferTask(String name) {
        ((AppComponent) SharedHolder.shared).transferTaskInjector.injectMembers(this);
        // The assignment inside the argument stores name before the lookup, so the recorder is
        // fetched under the same string.
        tagLogger = MetricsRegistry.getOrCreate(this.name = name);
    }

    /**
     * Equals the server setting for the trading refresh interval, in whatever unit it uses.
     */
    public long getCacheTimeout() {
        return configProvider.fetchSettings().tradingRefreshInterval;
    }

    public ListenableFuture<GenericPair<RemotingResult, Object>> submitTask(String tag, Model request, Callable<GenericPair<RemotingResult, Object>> callable) {
        // Wraps the raw Callable in a CallableTask with the tag and the tracing flag from
        // AbstractTask, bypassing ResultFuture, and submits it under the same record key as
        // enqueue.
        return ((SessionExecutor) dispatcher).submitForKey(request.getRecord(), new CallableTask(this, callable, request, tag, tracing));
    }

    /**
     * These three methods are identical: the status becomes FLEDGED only if prepare returns
     * normally, so an exception from prepare leaves the status unchanged.
     */
    public void runAndMarkFledged(Model request, Object... args) throws InterruptedException, ExecutionException {
        prepare(request, args);
        request.setStatus(PaymentState.FLEDGED);
    }

    public void refreshAndMarkFledged(Model request, Object... args) throws InterruptedException, ExecutionException {
        prepare(request, args);
        request.setStatus(PaymentState.FLEDGED);
    }

    public void saveAndMarkFledged(Model request, Object... args) throws InterruptedException, ExecutionException {
        prepare(request, args);
        request.setStatus(PaymentState.FLEDGED);
    }

    /**
     * No-op hook for subclasses. Its exceptions reach the caller through the action's getResult.
     */
    public void prepare(Model request, Object... args) throws InterruptedException, ExecutionException {
    }

    public void onStart(Model request, Object... args) {
    }

    public void onCleanup(Model request, Object... args) {
    }

    @Override
    public String toString() {
        // Prints only the simple class name followed by empty brackets, e.g. SyncTask[] for a
        // subclass named SyncTask.
        return getClass().getSimpleName() + "[" + "]";
    }

    public ListenableFuture<GenericPair<RemotingResult, Object>> refresh(Model request, Object... args) {
        // A record without "ping_on_refresh" defaults to TRUE. The value becomes the ResultFuture
        // constructor flag, which the save methods fix at false.
        boolean pingOnRefresh = request.getRecord().resolveParam("ping_on_refresh", Boolean.TRUE).booleanValue();
        ResultFuture action = new ResultFuture(pingOnRefresh) {
            @Override
            public Object getResult() throws InterruptedException, ExecutionException {
                AbstractTransferTask.this.refreshAndMarkFledged(request, args);
                // The action yields null; its effect is the status change made by
                // refreshAndMarkFledged.
                return null;
            }
        };
        return enqueue("refresh", request, tracing, action);
    }

    public ListenableFuture<GenericPair<RemotingResult, Object>> saveBundle(Model request, BulletinSettings bundle) {
        return enqueue("save", request, tracing, new SaveBundleAction(this, false, bundle));
    }

    public ListenableFuture<GenericPair<RemotingResult, Object>> saveDetails(Model request, ChartSettings details) {
        return enqueue("save", request, tracing, new SaveDetailsAction(this, false, details));
    }

    public ListenableFuture<GenericPair<RemotingResult, Object>> saveEntity(Model request, OrderFlags entity) {
        return enqueue("save", request, tracing, new SaveEntityAction(this, false, entity));
    }

    public ListenableFuture<GenericPair<RemotingResult, Object>> saveMap(Model request, Map<Short, OrderSettings> map) {
        return enqueue("save", request, tracing, new SaveMapAction(this, false, map));
    }

    public ListenableFuture<RecoveryResult> recoverFromResult(Record record, RemotingResult result) {
        // Recovery is delegated to remoteGateway; no local state changes.
        return remoteGateway.recoverAsync(record, result);
    }

    public ListenableFuture<GenericPair<RemotingResult, Object>> enqueue(String tag, Model request, boolean tracing, ResultFuture<?> action) {
        // Shared submission path: wraps the action in a RemoteCallTask carrying the tag and
        // tracing flag, keyed by the request's record.
        return ((SessionExecutor) dispatcher).submitForKey(request.getRecord(), new RemoteCallTask(this, action, request, tag, tracing));
    }

    public final GroupScope resolveGroup() {
        // A positive group id gives a group scope, while zero or a negative id falls back to a
        // company scope of 3. For example, id 12 gives ofGroup(12) and id 0 gives ofCompany(3).
        final short var = accountSession.getGroupId();
        return var > 0 ? GroupScope.ofGroup(var) : GroupScope.ofCompany((byte) 3);
    }

    public boolean isRetryable(Throwable error) {
        // Returns false if ThrowableUtils.isCausedBy matches any of the five types below, and true
        // otherwise. DownloadCallback reports a failure to analytics only when this returns true,
        // so route, timeout and RPC-closed or wrapped errors go unreported.
        if (ThrowableUtils.isCausedBy(error, RouteException.class))
            return false;
        if (ThrowableUtils.isCausedBy(error, SocketTimeoutException.class))
            return false;
        if (ThrowableUtils.isCausedBy(error, ConnectTimeoutException.class))
            return false;
        if (ThrowableUtils.isCausedBy(error, RpcClosedException.class))
            return false;
        if (ThrowableUtils.isCausedBy(error, RpcWrappedException.class))
            return false;
        return true;
    }

    @Override
    public void onBeforeExecute(Model model) {
    }

    @Override
    public void doStart() {
    }

    @Override
    public long awaitTermination(long time, TimeUnit unit) {
        // Returns the given time unchanged without waiting; (5, SECONDS) returns 5.
        return time;
    }
}
