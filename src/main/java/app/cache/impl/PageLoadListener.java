package app.cache.impl;

import task.core.TaskListener;
import task.core.Trackable;
import task.scheduled.BasicTask;

public class PageLoadListener implements TaskListener {
	public final PageCache cache;
	
	@Override
	public void onStarted(Trackable<?> event) {
		// onStarted and onFinished both need a BasicTask event; any other Trackable makes the cast
		// throw.
		final String taskKey = ((BasicTask)event).key;
	}
	@Override
	public void onError(Trackable<?> event, Throwable t) {
	}
	@Override
	public void onProgress(Trackable<?> event) {
	}
	@Override
	public void onCancelled(Trackable<?> event) {
	}
	@Override
	public void onFinished(Trackable<?> event) {
		final String taskKey = ((BasicTask)event).key;
	}
	
	public PageLoadListener(final PageCache cache) {
		this.cache = cache;
	}
}
