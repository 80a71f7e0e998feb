/*
 * Base support-library Fragment bound to a Record, from which it reads its model, component,
 * parent invoker, id and version, and through which it sends requests and prompts. It keeps its
 * BaseActivity between onAttach and onDetach, plus a started and stopped pair that isRefreshable
 * combines with the record's and the model's status. dispatchAction builds screens through the
 * activity on the UI thread, and scheduleTask queues delayed work in the component's page cache.
 * setView must supply the record first, since most methods dereference view directly.
 */
package app.bulletin.task;

import android.content.Context;
import android.os.Looper;

import app.activity.BaseActivity;
import app.cache.CacheService;
import app.cache.impl.PageCache;
import app.cache.impl.PageEvictionListener;
import app.core.MainApplication;
import app.request.session.AbstractTransferTask;
import app.request.session.BaseModel;
import app.session.model.Invoker;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record;
import app.state.ComponentState;
import app.state.Resettable;
import app.ui.view.support.ActivityHelper;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import android.support.v4.app.Fragment;
import task.core.Trackable;
import task.scheduled.TaskScheduler;
import task.scheduled.delay.Delay;
import task.scheduled.delay.ScheduledTask;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseFragment extends Fragment implements Resettable {
    public static final int NO_FLAGS;

    /**
     * Set only through setView; isViewDetached reports whether it is null.
     */
    public transient Record view;
    public transient BaseActivity activity;
    /**
     * markStarted sets this and clears stopped, and onDestroyView sets stopped, so a fragment
     * started again after its view was destroyed becomes refreshable again.
     */
    public transient boolean started;
    public transient boolean stopped;
    public transient AtomicBoolean loading = new AtomicBoolean(false);

    static {
        NO_FLAGS = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a BaseActivity, or attaching throws ClassCastException.
        activity = (BaseActivity) context;
    }

    public void markStarted() {
        this.started = true;
        this.stopped = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopped = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; dispatchAction and isConnected pass it to
        // ActivityHelper.isBaseActivityFinished before using it.
        activity = null;
    }

    public final boolean isSessionActive() {
        // The record's component must be an AbstractTransferTask.
        return ((AbstractTransferTask) getComponent()).accountSession.isActive();
    }

    /**
     * True only with a view, after markStarted and before onDestroyView, while the view status is not
     * PENDING, DESTROYED or DESTROYING and the model reports ready.
     */
    public boolean isRefreshable() {
        final Record v = this.view;
        if (v == null || !started || stopped) {
            return false;
        }
        final ComponentState cs = v.getStatus();
        final boolean destroyed = cs == ComponentState.PENDING
                || cs == ComponentState.DESTROYED
                || cs == ComponentState.DESTROYING;
        return destroyed ? false : getModel().getStatus().isFledged();
    }

    public boolean isViewDetached() {
        return view == null;
    }

    /**
     * Queues task under a unique key and returns it as a Trackable. With record id 42, name "poll"
     * and next policy id 7, the key is "42:poll:7", or ":poll:7" with no record. Delay.of gets 0
     * and delay in milliseconds.
     */
    public Trackable scheduleTask(boolean ifAbsent, String name,
                                  long delay, Runnable task) {
        CacheService cache = ((AbstractTransferTask) getComponent()).connectionState;
        Record record = this.view;
        // The component's connectionState must be a PageCache.
        PageCache pageCache = (PageCache) cache;
        // key is "<view id>:<name>:<sequence>"
        StringBuilder builder = new StringBuilder(64);
        Object id;
        if (record == null) {
            id = null;
        } else {
            id = record.getId();
        }
        builder.append(id == null ? "" : id);
        builder.append(":");
        builder.append(name);
        builder.append(":");
        builder.append(pageCache.policy.nextId());
        Delay timing = Delay.of(0L, delay, TimeUnit.MILLISECONDS);
        TaskScheduler scheduler = pageCache.store;
        ScheduledTask scheduled = new ScheduledTask(builder.toString(),
                pageCache.new PageLoadTask(builder.toString(), record, task), timing);
        scheduler.schedule(scheduled);
        // Without a record there is nothing to attach an eviction listener to, so the task is only
        // scheduled; with one, the listener gets the cache, the task and ifAbsent.
        if (record != null) {
            record.addListener(new PageEvictionListener(pageCache, scheduled, ifAbsent));
        }
        return scheduled;
    }

    /**
     * Does nothing once the activity has finished; on the main thread the screen is built at once,
     * otherwise a ViewCreateTask is posted to the UI thread.
     */
    public void dispatchAction(Record.RecordIdentity resourceId,
                               Model model) {
        if (ActivityHelper.isBaseActivityFinished(this.activity)) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.activity.buildScreen(view.getId(), resourceId, model);
        } else {
            activity.runOnUiThread(new ViewCreateTask(this, resourceId, model));
        }
    }

    /**
     * False once the activity has finished; otherwise the result is the application's isIdle.
     */
    public boolean isConnected() {
        if (ActivityHelper.isBaseActivityFinished(activity)) {
            return false;
        }
        return ((MainApplication) activity.getApplication()).isIdle();
    }

    public final <T extends ModelListener>
    T getComponent() {
        return this.view.getChild();
    }

    public final ListenableFuture<Boolean> queryStatus(final String method,
                                                       final String title) {
        return this.view.queryConfirm(method, title);
    }

    public ListenableFuture<Boolean> queryWithParams(final String tip,
                                                     final String method,
                                                     final String msg1,
                                                     final String msg2) {
        return this.view.requestPrompt(tip, method, msg1, msg2);
    }

    /**
     * The task runs only if the confirmation future completes with Boolean.TRUE, checked by
     * ResultCallback.
     */
    public final void queryThenRun(String title, String msg,
                                   Runnable task) {
        this.view.queryConfirm(title, msg)
                .addListener(new ResultCallback(task));
    }

    public final ListenableFuture<Boolean> requestRange(int offset, int count) {
        return view.queryRange(offset, count);
    }

    public final <T extends Model> T getModel() {
        return view.getModel();
    }

    public final <T extends Invoker> T obtainInvoker() {
        return view.getParent();
    }

    /**
     * With increase set, the record's version counter is bumped and stamped on the request, so a
     * counter at 4 gives version 5. The request then becomes the record's model.
     */
    public final void sendRequest(BaseModel request, boolean increase) {
        if (increase) {
            request.version = view.getVersion().incrementAndGet();
        }
        view.setModel(request);
    }

    public final void setView(Record view) {
        this.view = view;
    }

    /**
     * Empty by default; BulletinPage overrides it to reset its pages as well.
     */
    @Override
    public void reset2() {
    }
}
