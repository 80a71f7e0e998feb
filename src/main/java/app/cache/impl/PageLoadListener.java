/*
 * Task listener that PageCache.doStart attaches to its scheduler. No callback changes any state;
 * onStart and onFinished only cast the task to BasicTask to read its key, and that cast throws
 * ClassCastException for any other Trackable type.
 */
package app.cache.impl;

import task.core.TaskListener;
import task.core.Trackable;
import task.scheduled.BasicTask;

public class PageLoadListener implements TaskListener {
	public final PageCache cache;
	
	@Override
	public void onStart(Trackable<?> event) {
		final String taskKey = ((BasicTask)event).key;
	}
	@Override
	public void onError(Trackable<?> event, Throwable t) {
	}
	@Override
	public void onSkipped(Trackable<?> event) {
	}
	@Override
	public void onRemoved(Trackable<?> event) {
	}
	@Override
	public void onFinished(Trackable<?> event) {
		final String taskKey = ((BasicTask)event).key;
	}
	
	public PageLoadListener(final PageCache cache) {
		this.cache = cache;
	}
}
