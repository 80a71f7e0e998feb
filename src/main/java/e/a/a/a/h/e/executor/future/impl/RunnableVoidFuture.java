/*
 * Runs a task and completes itself with success, or with any Throwable the task throws, so get
 * reports the failure.
 */
package e.a.a.a.h.e.executor.future.impl;

import e.a.a.a.h.e.executor.future.ListenableRunnable;

public class RunnableVoidFuture extends SettableVoidFuture implements ListenableRunnable {

	public final Runnable task;

	public RunnableVoidFuture(Runnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.run();
			setResult();
		} catch (Throwable t) {
			setException(t);
		}
	}

}
