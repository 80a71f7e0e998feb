package app.request.session;

import android.os.Handler;
import android.os.Looper;

import app.bulletin.task.BaseFragment;
import app.client.model.AppInfo;
import app.chart.model2.GenericPair;
import app.chart.model2.PairVisitor;
import app.event.bus.Event;
import app.remoting.RemotingCallback;
import app.session.model.Invoker;
import app.session.model.Model;
import app.session.model.Record;
import app.state.ComponentState;
import app.state.LifecycleEvent;
import app.strings.StringLookup;
import app.ui.dialog2.ProgressDialog2;
import app.ui.dialog2.RequestDialog;
import app.ui.view.support.ActivityHelper;
import app.ui.dialog2.ShowThenHideTask;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;
import jp.lightfx.fx.R;

/**
 * Base of the screen fragments and the Invoker of their record. Each lifecycle call runs a task on
 * the screen's controller (an AbstractTransferTask); its result reaches handleResult on the main
 * thread and completes the returned future. Subclasses react in onEvent(LifecycleEvent, Object...).
 */
public class ActionController extends BaseFragment implements Invoker {

    @Override
    public VoidListenableFuture create(Model model, Object... args) {
        final SettableVoidFuture holder = new SettableVoidFuture();
        final AbstractTransferTask controller = getComponent();
        controller.enqueue("create", model, false, new ViewFledgeTask(controller, view.resolveParam("ping_on_create", Boolean.TRUE), model, args))
                .addListener(new CreateCallback(this, true, true, new ResultListener(this, holder), model, args));
        return holder;
    }

    @Override
    public VoidListenableFuture refresh(Model model, Object... args) {
        putRefreshFlags();
        final SettableVoidFuture holder = new SettableVoidFuture();
        final AbstractTransferTask controller = getComponent();
        controller.refresh(model, args)
                .addListener(new app.request.session.RefreshCallback(this, true, true, new SaveResultCallback(this, holder), model, args));
        return holder;
    }

    @Override
    public VoidListenableFuture restart(Model model, Object... args) {
        putRefreshFlags();
        final SettableVoidFuture holder = new SettableVoidFuture();
        final AbstractTransferTask controller = getComponent();
        controller.enqueue("restart", model, false, new DeferredBatch(controller, view.resolveParam("ping_on_restart", Boolean.TRUE), false, false, false, model, args))
                .addListener(new RestartCallback(this, true, true, new UploadResultCallback(this, holder), model, args));
        return holder;
    }

    @Override
    public VoidListenableFuture suspend(Model model, Object... args) {
        final SettableVoidFuture holder = new SettableVoidFuture();
        final AbstractTransferTask controller = getComponent();
        controller.enqueue("suspend", model, false, new DeferredMutation(controller, false, model, args))
                .addListener(new SuspendCallback(this, true, true, new RefreshResultCallback(this, holder), model, args));
        return holder;
    }

    @Override
    public VoidListenableFuture destroy(Model model, Object... args) {
        onStopped();
        onDestroyed();
        final SettableVoidFuture holder = new SettableVoidFuture();
        final AbstractTransferTask controller = getComponent();
        controller.enqueue("destroy", model, false, new DeferredQuery(controller, false, model, args))
                .addListener(new DestroyEventCallback(this, true, true, new ReloadResultCallback(this, holder), model, args));
        return holder;
    }

    /**
     * A periodic reload; its failures are not shown (handleResult gets false).
     */
    @Override
    public VoidListenableFuture pulse(Model model, Object... args) {
        final SettableVoidFuture holder = new SettableVoidFuture();
        final AbstractTransferTask controller = getComponent();
        controller.enqueue("pulse", model, false, new ExecuteAction(controller, false, model, args))
                .addListener(new PulseCallback(this, true, true, new DeleteResultCallback(this, holder), model, args));
        return holder;
    }

    /**
     * A CREATE result that came before the views were bound, kept for markStarted.
     */
    public Object[] pendingCreate;

    /**
     * Runs setupViews once the views are bound (not again when a screen marks itself started
     * before a save), after the base marks the fragment started; then hands on a CREATE result
     * that came before.
     */
    @Override
    public void markStarted() {
        final boolean bound = !started || stopped;
        super.markStarted();
        if (bound) setupViews();
        final Object[] args = pendingCreate;
        pendingCreate = null;
        if (args != null && isRefreshable()) onCreated(args);
    }

    public void setupViews() {
    }

    /**
     * Hooks run after the fragment's own onStart and onResume while its screen is open: a screen
     * registered up front (hidden, its session PENDING) or still being created runs them after its
     * CREATE result instead (see handleResult), and a closed one kept hidden (cacheable) not at all.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isOpened()) onStarted();
    }

    public boolean isOpened() {
        return view != null && view.getStatus() != ComponentState.PENDING && view.getStatus() != ComponentState.CREATING && !view.getStatus().isDestroyed();
    }

    public void onStarted() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOpened()) onResumed();
    }

    public void onResumed() {
    }

    /**
     * Hook run after the fragment's own onStop, and when the screen closes (destroy), since a
     * cacheable screen is then hidden, not stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        onStopped();
    }

    public void onStopped() {
    }

    /**
     * Lets a screen set its record's flags (ping_on_refresh, ...) before refresh and restart read them.
     */
    public void putRefreshFlags() {
    }

    /**
     * Releases what the screen holds once its session is destroyed; destroy calls it first.
     */
    public void onDestroyed() {
    }

    @Override
    public void attachRecord(Record record) {
        setView(record);
    }

    /**
     * Bus events are ignored unless a subclass handles them.
     */
    @Override
    public void onEvent(Event event) {
    }

    /**
     * Called on the main thread when a lifecycle call ends. A failed result, when notify is set,
     * goes to the connection's recovery where the record's recover_on_<event> flag allows it (true
     * unless set), else it is shown. A successful one hands the model the controller prepared (a copy, unless it is create)
     * back to the session when no newer one was handed since, ends the screen's refresh indicator
     * (reset2, as recovery does for a failed one), then goes to onEvent while the fragment can
     * refresh (a create before its views are bound waits for markStarted); a create that finds the
     * fragment already resumed runs its start hooks.
     * The per-event result hook below gets the result as well.
     */
    public void handleResult(Model model, LifecycleEvent event, RemotingResult result, boolean notify, Object... args) {
        if (result != null && !result.isSuccessful()) {
            if (!notify || view == null) return;
            if (view.resolveParam("recover_on_" + event.name().toLowerCase(java.util.Locale.ROOT), Boolean.TRUE))
                ((AbstractTransferTask) getComponent()).recoverFromResult(view, result);
            else view.queryConfirm(StringLookup.getString(R.string.bp), StringLookup.enumName(result));
            return;
        }
        if (view == null) return;
        if (model != getModel() && model.getVersion() >= view.getVersion().get()) sendRequest((BaseModel) model, true);
        reset2();
        if (!isRefreshable()) {
            if (event == LifecycleEvent.CREATE) pendingCreate = args;
            return;
        }
        if (event == LifecycleEvent.CREATE) onCreated(args);
        else onEvent(event, args);
    }

    public void onCreated(Object... args) {
        onEvent(LifecycleEvent.CREATE, args);
        if (isResumed()) {
            onStarted();
            onResumed();
        }
    }

    /**
     * The screen's reaction to a finished lifecycle call.
     */
    public void onEvent(LifecycleEvent event, Object... args) {
    }

    /**
     * Per-event result hooks: each lifecycle call's visitor hands every result (a failed one too)
     * to its hook, even when the fragment is not refreshable: create to updateResult (where a
     * screen schedules its pulse), pulse to onDeleteResult (where a screen keeps or drops the
     * pulse's page), refresh to onSaveResult, restart to onUploadResult, suspend to
     * onRefreshResult and destroy to onReloadResult.
     */
    public void updateResult(RemotingResult result) {
    }

    public void showMessage(int titleId, int messageId) {
        view.queryConfirm(StringLookup.getString(titleId), StringLookup.getString(messageId));
    }

    /**
     * Login prompt: on confirmation the login screen opens and returns to target afterwards.
     */
    public void showMessage(final Record.RecordIdentity target, int messageId) {
        view.requestThen(StringLookup.getString(R.string.c_), StringLookup.getString(messageId), StringLookup.getString(R.string.be), StringLookup.getString(R.string.ce), new Runnable() {
            @Override
            public void run() {
                navigate(app.customer.identity.LoginPresenter.VIEW_KEY, new app.customer.identity.LoginModel(target));
            }
        });
    }

    public void onDeleteResult(RemotingResult result) {
    }

    public void onSaveResult(RemotingResult result) {
    }

    public void onUploadResult(RemotingResult result) {
    }

    public void onRefreshResult() {
    }

    public void onReloadResult() {
    }

    public void navigate(Record.RecordIdentity target, Model model) {
        dispatchAction(target, model);
    }

    /**
     * Shows the release notice of info; the future is true once the user postpones it (the later
     * button shows only for a postponable release) and false when the dialog closes otherwise.
     * With showPostponable false a postponable release passes at once.
     */
    public ListenableFuture<Boolean> verifyAppInfo(AppInfo info, boolean showPostponable) {
        if (info.postponable && !showPostponable) return SettableFuture.immediateFuture(Boolean.TRUE);
        if (ActivityHelper.isBaseActivityFinished(activity)) return SettableFuture.immediateFuture(Boolean.FALSE);
        final RequestDialog dialog = activity.controller.options;
        dialog.data = info;
        dialog.showAndRun(activity, null);
        return dialog.pendingResult = new SettableFuture<>();
    }

    public boolean isLoggedIn() {
        return ((AbstractTransferTask) getComponent()).accountSession.isActive();
    }

    /**
     * Shows the activity's progress dialog; its spinner appears after ShowThenHideTask's delay.
     */
    public void showProgress() {
        final ProgressDialog2 progress = activity.controller.holder;
        progress.showAndRun(activity, new ShowThenHideTask(progress));
    }

    /**
     * Listener for a controller call's (result, payload) pair. A failed call counts as
     * INTERNAL_ERROR with the throwable as payload.
     */
    public abstract class BaseCallback extends RemotingCallback {

        public final PairVisitor<RemotingResult, Object> visitor;

        public BaseCallback(boolean notifyOnMain) {
            this(notifyOnMain, true, null);
        }

        public BaseCallback(boolean notifyOnMain, boolean notifyOnError) {
            this(notifyOnMain, notifyOnError, null);
        }

        public BaseCallback(boolean notifyOnMain, boolean notifyOnError, PairVisitor<RemotingResult, Object> visitor) {
            super(notifyOnMain, notifyOnError);
            this.visitor = visitor;
        }

        @Override
        public void onComplete(ListenableFuture<GenericPair<RemotingResult, Object>> future) {
            RemotingResult result;
            Object payload;
            try {
                final GenericPair<RemotingResult, Object> pair = future.get();
                result = pair.first;
                payload = pair.second;
            } catch (Throwable e) {
                result = RemotingResult.INTERNAL_ERROR;
                payload = e;
            }
            final RemotingResult r = result;
            final Object p = payload;
            final Runnable deliver = new Runnable() {
                @Override
                public void run() {
                    deliver(r, p);
                }
            };
            if (notifyOnMain) new Handler(Looper.getMainLooper()).post(deliver);
            else deliver.run();
        }

        /**
         * The activity's progress dialog and the screen's refresh indicator end first (reset2);
         * an unsuccessful result reaches onResult only with notifyOnError; the visitor sees every result.
         */
        public void deliver(RemotingResult result, Object payload) {
            if (activity != null) activity.reset2();
            ActionController.this.reset2();
            if (result == null || result.isSuccessful() || notifyOnError) onResult(result, payload);
            if (visitor != null) visitor.accept(result, payload);
        }
    }

    /**
     * BaseCallback that hands every result to onRefreshResult.
     */
    public abstract class RefreshCallback extends BaseCallback {

        public RefreshCallback(boolean notifyOnMain) {
            super(notifyOnMain);
        }

        @Override
        public void onResult(RemotingResult result, Object payload) {
            onRefreshResult(result, payload);
        }

        public abstract void onRefreshResult(RemotingResult result, Object payload);
    }
}
