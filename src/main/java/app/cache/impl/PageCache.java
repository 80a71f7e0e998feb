/*
 * Runs keyed page-load tasks on a TaskScheduler that doStart creates. doStart also attaches a
 * PageLoadListener, registers this object on the EventBus held in scheduler, and passes the store
 * to track. Any ExceptionEvent on that bus sets the paused flag of every current execution.
 * isLoaded reads that flag, and evictPage and invalidatePage pass through to the store's pause and
 * resume. The scheduler field must be set before doStart, and store stays null until doStart runs.
 * PageLoadTask wraps a loader and cancels its own key once the cache is closed or its owner is
 * gone or destroyed.
 */
package app.cache.impl;

import app.analytics.AnalyticsReporter;
import app.cache.CacheService;
import app.chart.model2.AbstractTask;
import app.event.bus.Event;
import app.event.bus.EventBus;
import app.event.bus.events.error.ExceptionEvent;
import app.ids.IdSequence;
import e.a.a.a.h.rpc.RpcException;
import app.session.model.Record;
import task.core.TaskListener;
import task.scheduled.TaskScheduler.Execution;
import task.scheduled.TaskScheduler;
import app.threads.NamedThreadFactory;
import app.util.core.ThrowableUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PageCache extends AbstractTask implements CacheService, Event.Listener {
	/**
	 * Read by every PageLoadTask run; once it is true, each run cancels its own key instead of
	 * loading.
	 */
	public final AtomicBoolean closed = new AtomicBoolean(false);
	public final IdSequence policy = IdSequence.INSTANCE;
	public final static Logger LOG = LoggerFactory.getLogger(PageCache.class);
	public final String key;
	/**
	 * Not assigned in this class; doStart calls register on it, so it must be set first.
	 */
	public EventBus scheduler;
	public TaskScheduler store;
	public final int size;
	
	@Override
	public void doStart() {
		final TaskScheduler store = new TaskScheduler(key, size, new NamedThreadFactory(key));
		final TaskListener listener = new PageLoadListener(this);
		store.listeners.add(listener);
		this.store = store;
		scheduler.register(this);
		
		track(store);
	}
	
	@Override
	public void onEvent(Event event) {
		if (!(event instanceof ExceptionEvent)) return;
		
		for (Execution exec : (Collection<Execution>) store.executions.values()) {
			// Sets the flag only on executions not already paused.
			exec.paused.compareAndSet(false, true);
		}
	}
	
	public boolean isLoaded(String record) {
		final Execution exec = (Execution) store.executions.get(record);
		// Returns false when no execution exists for the key; otherwise returns that execution's
		// paused flag.
		return exec == null ? false : exec.paused.get();
	}
	public boolean evictPage(String key) { return store.pause(key); }
	public boolean invalidatePage(String key) { return store.resume(key); }
	
	@Override
	public long awaitTermination(long timeout, TimeUnit unit) {
		// Unregisters before shutdown so that no further ExceptionEvent reaches the store while it
		// stops.
		scheduler.unregister(this);
		return shutdown(this.store, timeout, unit);
	}
	
	public PageCache(final String key, final int size) {
		this.key = key;
		this.size = size;
	}
	
	public class PageLoadTask implements Runnable {
		/**
		 * Held weakly so a queued task does not keep its Record alive; once the Record is
		 * collected, the next run cancels the task.
		 */
		public final WeakReference<Record> ownerRef;
		public final Runnable loader;
		public final String pageKey;
		public final AtomicBoolean running;
		
		@Override
		public void run() {
			boolean acquired = false;
			try {
				final Record owner = ownerRef.get();
				
				if (closed.get() || owner == null || owner.getStatus().isDestroyed()) {
					// acquired is still false here, so the finally block leaves running untouched.
					store.cancel(pageKey); return;
				}
				
				// another run of this loader is still in progress
				if (!running.compareAndSet(false, true)) {
					return;
				}
				// Records that this run set running, so only this run clears it; a skipped
				// overlapping run must not release another run's claim.
				acquired = true;
				
				loader.run();
			} catch (Throwable e) {
				// Failures caused by an RpcException are not sent to AnalyticsReporter; all other
				// failures are reported with the cache key and page key.
				if (!ThrowableUtils.isCausedBy(e, RpcException.class)) {
					AnalyticsReporter.logException(key, pageKey, e);
				} else {
					ThrowableUtils.rootCause(e);
				}
			} finally {
				if (acquired) running.set(false);
			}
		}
		
		public PageLoadTask(final String pageKey, final Record owner, final Runnable loader) {
			this.running = new AtomicBoolean(false);
			this.pageKey = pageKey;
			this.ownerRef = new WeakReference<Record>(owner);
			this.loader = loader;
		}
	}
}
