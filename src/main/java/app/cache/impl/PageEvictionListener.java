/*
 * Maps a Record's lifecycle onto one scheduled task in the cache's store. Suspend pauses the task
 * and restart resumes it, both only when notify is true, while destroy always cancels it. The task
 * key is read by casting event to BasicTask on every call.
 */
package app.cache.impl;

import app.bulletin.model.listener.NoOpViewListener;
import app.session.model.Record;
import task.core.Trackable;
import task.scheduled.BasicTask;

public class PageEvictionListener extends NoOpViewListener {
	public final Trackable event;
	public final PageCache cache;
	public final boolean notify;
	
	@Override
	public final void onPostSuspend(Record page) {
		if (notify) this.cache.store.pause(((BasicTask)event).key);
	}
	@Override
	public final void onPrevDestroy(Record page) {
		this.cache.store.cancel(((BasicTask)event).key);
	}
	@Override
	public final void onPostRestart(Record page) {
		if (notify) this.cache.store.resume(((BasicTask)event).key);
	}
	
	public PageEvictionListener(final PageCache cache, final Trackable event, final boolean notify) {
		this.cache = cache;
		this.event = event;
		this.notify = notify;
	}
}
