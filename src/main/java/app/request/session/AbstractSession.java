/*
 * Drives one screen session: it binds a Model to an Invoker view, which is a fragment cast to
 * ActionController, and moves both through their lifecycle with fragment transactions and futures.
 * createChild and destroySession set the status to CREATING or DESTROYING, notify the listener
 * dispatcher, and stage fragment changes on the supplied ViewManager.ViewTransaction. They then
 * attach CreatedListener or TeardownCallback to the view's future, and that listener completes the
 * returned future. The other lifecycle calls skip the view once the status is destroyed, and
 * otherwise pass it a model copy made on the UI thread. Flags such as cacheable and immortal come
 * from resolveParam.
 */
package app.request.session;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.AnalyticsReporter;
import app.event.bus.Event;
import app.ids.IdSequence;
import app.session.model.Invoker;
import app.session.model.Invoker.InvokerTag;
import app.session.model.Model;
import app.session.model.Record;
import app.session.model.Record.RecordIdentity;
import app.session.model.Record.RecordMarker;
import app.session.model.Record.RecordObserver;
import app.session.model.Record.RecordVisitor;
import view.registry.ViewManager;
import view.registry.WidgetManager;
import view.registry.ViewConfig;
import app.bulletin.task.BaseFragment;
import app.bulletin.model.ActionType;
import app.bulletin.model.listener.ViewListenerDispatcher;
import app.strings.StringLookup;
import app.activity.BaseActivity;
import app.state.ComponentState;
import app.state.NavigationTarget;
import app.state.PaymentState;
import app.ui.view.support.ActivityHelper;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableVoidFuture;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import jp.lightfx.fx.R;
import app.util.text.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSession implements Record {
	public static final Logger LOG = LoggerFactory.getLogger(AbstractSession.class);

	public RecordVisitor host;
	public RecordIdentity source;
	public Model model;
	public Invoker view;

	/**Session容器的配置信息*/
	public final Map<String, Object> metadata;
	/** 唯一性 */
	public final long creationId;
	public final MetricsRecorder nameMetric;
	public final AtomicReference<ComponentState> status;
	/**
	 * Stamped onto the shared model in createChild and onto each copy in ModelCopyTask, so a copy
	 * carries the version current when it was made.
	 */
	public final AtomicLong version = new AtomicLong(0);
	public final ViewListenerDispatcher listeners = new ViewListenerDispatcher();
	/**
	 * Holds per-session values written by putAttribute and taken out by removeAttribute; the
	 * concurrent map lets callers use it from any thread.
	 */
	public final ConcurrentMap<String, Object> attributes = MapUtils.newConcurrentHashMap(2);

	/**
	 * Returned by both getId and getOwnerId; its name is the fragment tag and, with the key, the
	 * ViewConfig lookup.
	 */
	public RecordIdentity sessionId;
	
	/**
	 * Equality and hashing rest on creationId, not on sessionId, so two sessions built with the
	 * same sessionId are compared by their creation ids. Status starts at PENDING.
	 */
	public AbstractSession(RecordIdentity sessionId) {
		this.sessionId = sessionId;
		this.metadata = MapUtils.newHashMap(16);
		this.creationId = IdSequence.INSTANCE.nextId();
		// sessionId must be non-null, because its name is read here.
		this.nameMetric = MetricsRegistry.getOrCreate(sessionId.getName());
		this.status = new AtomicReference<>(ComponentState.PENDING);
	}

	@Override
	public RecordIdentity getId() {
		return sessionId;
	}

	@Override
	public RecordIdentity getOwnerId() {
		return sessionId;
	}

	@Override
	public String getName() {
		return sessionId.getName();
	}

	@Override
	public Map<String, Object> getMetadata() {
		return this.metadata;
	}

	@Override
	public AtomicLong getVersion() {
		return version;
	}

	@Override
	public ComponentState getStatus() {
		return status.get();
	}
	
	/**
	 * The source, the update id sid2, this record and the current version are stamped onto the
	 * shared model before any fragment work, so the view sees them when create runs. rec must be a
	 * ViewManager.ViewTransaction; a failed cast still reaches the finally block.
	 */
	public final VoidListenableFuture createChild(RecordIdentity source, RecordIdentity sid2, RecordMarker rec) {
		final SettableVoidFuture result = new SettableVoidFuture();
		// With cacheable unset, recreate is true and the controller is always added anew, even
		// when a fragment with this tag exists.
		final boolean cacheable = resolveParam("cacheable", Boolean.FALSE);
		final boolean recreate = !cacheable;
		model.setCreateState(source);
		model.setUpdateState(sid2);
		model.setRecord(this);
		model.setVersion(this.version.get());

		// The status is set before onPrevCreate, so listeners already see CREATING.
		status.set(ComponentState.CREATING);
		listeners.onPrevCreate(this);

		try {
			this.source = source;
			final String name = sessionId.getName();
			final ViewManager.ViewTransaction transaction = (ViewManager.ViewTransaction)rec;
			// A fragment found under the session name that is view-detached is removed and treated
			// as absent, so it is never shown again.
			BaseFragment vo = (BaseFragment)transaction.getSession().findFragmentByTag(name);
			if(null != vo && vo.isViewDetached()) {
				transaction.getTransaction().remove(vo);
				vo = null;
			}
			final NavigationTarget tab = resolveTab();
			// Example: with cacheable true and a live fragment found, that fragment is shown. With
			// cacheable true and no fragment, or with cacheable false, the controller is added at
			// the tab's position under the session name.
			final ActionController controller = (ActionController)view;
			//--可缓存且已存在时重新附着, 否则新建
			if(!recreate && null != vo)
				transaction.getTransaction().show(vo);
			else
				transaction.getTransaction().add(tab.position, controller, name);
		} finally {
			// Runs even if the transaction work throws, so view creation always starts and the
			// result is always handed to CreatedListener.
			view.create(model).addListener(new CreatedListener(this, this, result, source));
		}
		// This is completed by CreatedListener, not here, so callers wait for the view's create to
		// finish.
		return result;
	}

	@Override
	public final VoidListenableFuture startNow(Object... params) {
		if(status.get().isDestroyed())
			return new SettableVoidFuture();
		else
			return view.refresh(obtainModel(), params);
	}

	@Override
	public final void markRestored() {
		startNow();
	}

	@Override
	public final VoidListenableFuture startAction(Object... params) {
		final SettableVoidFuture result = new SettableVoidFuture();
		if(status.get().isDestroyed())
			result.setResult();
		else {
			listeners.onPrevRestart(this);
			final Model copy = obtainModel();
			view.restart(copy, params).addListener(new RestartedListener(this, result));
		}
		return result;
	}

	@Override
	public final VoidListenableFuture sendTagged(Object... params) {
		final SettableVoidFuture result = new SettableVoidFuture();
		if(status.get().isDestroyed())
			result.setResult();
		else {
			listeners.onPrevSuspend(this);
			final Model copy = obtainModel();
			view.suspend(copy, params).addListener(new SuspendedListener(this, result));
		}
		return result;
	}

	@Override
	public final VoidListenableFuture stopOperation(Object... params) {
		if(status.get().isDestroyed())
			return new SettableVoidFuture();
		final Model copy = obtainModel();
		return view.pulse(copy, params);
	}

	@Override
	public final VoidListenableFuture destroySession(RecordIdentity source, RecordIdentity sid2, RecordMarker rec) {
		model.setUpdateState(sid2);
		final SettableVoidFuture result = new SettableVoidFuture();
		final boolean immortal = resolveParam("immortal", Boolean.FALSE);
		final boolean cacheable = resolveParam("cacheable", Boolean.FALSE);
		final boolean recreate = !cacheable;
		status.set(ComponentState.DESTROYING);
		listeners.onPrevDestroy(this);

		try {
			final ActionController controller = (ActionController)view;
			// An immortal session keeps its fragment untouched. Otherwise a cacheable session only
			// hides the controller, so createChild can show it again, and the default removes it.
			if(!immortal) {
				final ViewManager.ViewTransaction transaction = (ViewManager.ViewTransaction)rec;
				//--可缓存时分离, 否则移除
				if(!recreate)
					transaction.getTransaction().hide(controller);
				else transaction.getTransaction().remove(controller);
			}
		} finally {
			final Model copy = obtainModel();
			// recreate tells the view whether its fragment was removed (true) or only hidden
			// (false). TeardownCallback then sets DESTROYED, fires onPostDestroy and completes the
			// result.
			view.destroy(copy, recreate).addListener(new TeardownCallback(this, this, result, sid2));
		}

		return result;
	}

	/**
	 * Returns an already completed future. onSetup must leave this.model non-null, since the next
	 * lines use it, and the base onSetup throws CheckException, so subclasses must override it.
	 * With constructor false the method stops once the model is stamped. With constructor true it
	 * also adds the controller at the tab position and hides it unless immortal.
	 */
	public final VoidListenableFuture setup(RecordVisitor host, RecordIdentity source, Model model, RecordMarker rec, boolean constructor) {
		final SettableVoidFuture result = new SettableVoidFuture();
		result.setResult();
		this.host = host;
		onSetup(source, model);
		this.model.setRecord(this);
		this.model.setCreateState(source);
		if(!constructor)
			return result;

		try {
			final NavigationTarget placement = resolveTab();
			final boolean immortal = resolveParam("immortal", Boolean.FALSE);
			final ActionController controller = (ActionController)view;
			final String name = sessionId.getName();
			final ViewManager.ViewTransaction transaction = (ViewManager.ViewTransaction)rec;
			transaction.getTransaction().add(placement.position, controller, name);
			if(!immortal)
				transaction.getTransaction().hide(controller);
			return result;
		} catch(final Throwable e) {
			AnalyticsReporter.logException(sessionId.getName(), "setup(" + source + "," + constructor + ")", e);
			final String message = "[" + sessionId + "]failed to setup, source: " + source + ", model: " + model + ", force: " + constructor;
			return result;
		}
	}

	/**
	 * Returns null until a host is set; otherwise it delegates to ViewManager.open2 with s and
	 * sid, and m is not passed on.
	 */
	public <T extends Record> T findChild(RecordIdentity s, RecordIdentity sid, Model m) {
		final RecordVisitor host = this.host;
		if(null == host)
			return null;
		return ((ViewManager)host).open2(s, sid, null);
	}

	@Override
	public NavigationTarget resolveTab() {
		return NavigationTarget.of(NavigationTarget.Section.TAB, R.id.zu);
	}

	/**
	 * Lookup order: this session's metadata, then ViewConfig for this sessionId, then
	 * fallback. A null value falls through to the next source. The cast is unchecked, so a stored
	 * value of another type fails at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T resolveParam(String name, T fallback) {
		// Example: with empty metadata and no ViewConfig entry, resolveParam("cacheable",
		// Boolean.FALSE) returns FALSE, so createChild and destroySession take the recreate path.
		final Object value = metadata.get(name);
		if(null != value)
			return (T)value;
		final Object configured = ViewConfig.sharedCache.getValue(sessionId, name);
		return null != configured ? (T)configured : fallback;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override public boolean isRetained() {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override public <T extends Model> T getModel() {
		return (T)model;
	}

	@Override
	public void setModel(Model node) {
		model = node;
	}

	@Override public RecordVisitor getHostState() {
		return host;
	}

	/**
	 * Lets the screen's controller fill the given model (onBeforeExecute), resets it to PENDING status in place and
	 * returns that same instance.
	 */
	public Model adoptModel(Model model) {
		getChild().onBeforeExecute(model);
		model.setStatus(PaymentState.PENDING);
		return model;
	}

	//--在UI线程上复制模型
	public Model obtainModel() {
		final SettableFuture<Model> result = new SettableFuture<>();
		// Blocks the caller until ModelCopyTask has set the copy or its exception on the UI
		// thread.
		getHost().runOnUiThread(new ModelCopyTask(this, result));

		try {
			// That exception, or an interrupt while waiting, is rethrown as CheckException.
			return result.get();
		} catch(final Throwable e) {
			throw new CheckException(e);
		}
	}

	public BaseActivity getHost() {
		// host must be a ViewManager. Before setup or attachTo, host is null, so the cast succeeds
		// but the field read throws.
		return ((ViewManager)host).context;
	}

	@SuppressWarnings("unchecked")
	@Override public <T extends Invoker> T getParent() {
		return (T)view;
	}

	@Override public void onEvent(Event state) {
		// BaseModel events are never passed to the view; other events are forwarded only when a
		// view is set.
		if(state instanceof app.bulletin.model.BaseModel) {
			if(((app.bulletin.model.BaseModel)state).enabled && ActionType.REFRESH == null) {
				startNow();
			}
		}
		else if(null != view)
			view.onEvent(state);
	}

	@Override public void reset2() {
		if(null != view)
			view.reset2();
	}

	@Override public void requestThen(String dialogTitle, String dialogMessage, String dialogYes, String dialogNo, Runnable toDoWhenConfirm) {
		// The cast assumes requestPrompt returned a SettableFuture; RunOnSuccess is given the
		// confirm action to run from that future's listener.
		final ListenableFuture<Boolean> result = requestPrompt(dialogTitle, dialogMessage, dialogYes, dialogNo);
		((SettableFuture)result).addListener(new RunOnSuccess(toDoWhenConfirm));
	}

	@Override
	public ListenableFuture<Boolean> requestPrompt(String dialogTitle, String dialogMessage, String dialogYes, String dialogNo) {
		final BaseActivity host = getHost();
		// A finished activity yields an already completed FALSE instead of a dialog, so callers
		// get an answer without any UI.
		return ActivityHelper.isBaseActivityFinished(host)
			? SettableFuture.immediateFuture(Boolean.FALSE)
			: host.controller.requestConfirm(dialogTitle, dialogMessage, dialogYes, dialogNo);
	}

	@Override public ListenableFuture<Boolean> queryConfirm(String dialogTitle, String dialogMessage) {
		final BaseActivity host = getHost();
		// Same finished-activity rule as requestPrompt; the confirm label comes from a string
		// resource and the dialog id is fixed at -2.
		return ActivityHelper.isBaseActivityFinished(host)
			? SettableFuture.immediateFuture(Boolean.FALSE)
			: host.controller.requestWithResult(dialogTitle, dialogMessage, StringLookup.getString(R.string.bh), -2);
	}

	@Override public ListenableFuture<Boolean> showDialog(String dialogTitle, String dialogMessage, String dialogYes, int dialogId) {
		final BaseActivity activity = getHost();
		return ActivityHelper.isBaseActivityFinished(activity) ? SettableFuture.immediateFuture(Boolean.FALSE) : activity.controller.requestWithResult(dialogTitle, dialogMessage, dialogYes, dialogId);
	}

	@Override
	public ListenableFuture<Boolean> queryRange(int dialogTitle, int dialogMessage) {
		// Both resource ids are resolved to strings first, then the call goes through
		// queryConfirm.
		return queryConfirm(StringLookup.getString(dialogTitle), StringLookup.getString(dialogMessage));
	}

	@Override
	public RecordIdentity getSource() {
		return source;
	}

	/**
	 * Works like setup without the fragment work. A non-null model is adopted and replaces
	 * this.model. With a null model the existing this.model must already be set. The returned
	 * future is already complete.
	 */
	public final VoidListenableFuture attachTo(RecordVisitor host, RecordIdentity source, Model model) {
		this.host = host;
		if(null != model)
			this.model = adoptModel(model);
		this.model.setRecord(this);
		this.model.setCreateState(source);

		final SettableVoidFuture ret = new SettableVoidFuture();
		ret.setResult();
		return ret;
	}

	public void onSetup(RecordIdentity source, Model init) {
		throw new CheckException("to be implemented");
	}

	/**
	 * Instantiates className by reflection in the WidgetManager's context and gives it m's
	 * arguments bundle, with retain-instance off. It then binds the fragment back to this session.
	 * The class must be a support Fragment that implements Invoker, or the cast throws.
	 */
	public Invoker createFragment(String className, Model m) {
		final InvokerTag tag = ((ViewManager)host).widgetManager;
		final Bundle bundle = m.getArguments();
		final android.support.v4.app.Fragment fragment = android.support.v4.app.Fragment.instantiate(((WidgetManager)tag).context, className, null);
		fragment.setArguments(bundle);
		fragment.setRetainInstance(false);
		final Invoker invoker = (Invoker)fragment;
		invoker.attachRecord(this);
		return invoker;
	}

	@Override
	public void putAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T removeAttribute(String key) {
		return (T)attributes.remove(key);
	}

	/**
	 * Removing before adding keeps a listener from being registered twice; the return value is the
	 * result of the add.
	 */
	@Override public boolean addListener(RecordObserver listener) {
		final ViewListenerDispatcher listeners = this.listeners;
		listeners.listeners.remove(listener);
		return listeners.listeners.add(listener);
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit creationId into an int. Example: 0x1_0000_0002 XOR 0x1 is
		// 0x1_0000_0003, which truncates to 3.
		return (int)(creationId ^ (creationId >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(!(obj instanceof AbstractSession))
			return false;
		// Two sessions are equal exactly when their creationIds match, which keeps equals
		// consistent with hashCode.
		return creationId != ((AbstractSession)obj).creationId ? false : true;
	}

	@Override public String toString() {
		return Strings.concat(getClass().getSimpleName(), "[", "]");
	}
}
