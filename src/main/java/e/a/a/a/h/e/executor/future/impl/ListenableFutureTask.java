/*
 * TimedFutureTask that calls a single listener once its wrapped FutureTask finishes, whether with
 * a result, with an exception, or because it was cancelled before running. run executes the
 * delegate and then complete in finally; addListener and complete synchronize on the task, so a
 * listener set before completion is called by complete and one set after is called at once by
 * addListener. ListenableFutureFactory makes these the tasks an executor builds.
 */
package e.a.a.a.h.e.executor.future.impl;

import e.a.a.a.h.e.executor.future.FutureFactory;
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

// FutureTask会自身携取内部结果，然后作为一个完成控制回调，这种添加了自身内部辅助方法
public class ListenableFutureTask extends TimedFutureTask implements RunnableFuture, ListenableFuture {

	public volatile Listener listener;
	public boolean done = false;
	public volatile Object value;

	public ListenableFutureTask(Runnable runnable, Object result) {
		super(runnable, result);
	}

	public ListenableFutureTask(Callable callable) {
		super(callable);
	}

	@Override
	public synchronized Listener addListener(Listener listener) {
		Listener pre = this.listener;
		// Replaces rather than adds: only the latest listener is called on completion, and the
		// previous one is returned.
		this.listener = listener;
		if (done && listener != null) {
			listener.onComplete(this);
		}
		return pre;
	}

	@Override
	public Object getRawValue() {
		return value;
	}

	public synchronized void complete() {
		// run()，通知listener()
		done = true;
		if (listener != null) {
			listener.onComplete(this);
		}
	}

	@Override
	public void run() {
		try {
			delegate.run();
		} finally {
			complete();
		}
	}

	public final static class ListenableFutureFactory implements FutureFactory {

		@SuppressWarnings("unchecked")
		@Override
		public <T> RunnableFuture<T> newRunnableTask(Runnable runnable, T result) {
			return new ListenableFutureTask(runnable, result);
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> RunnableFuture<T> newCallableTask(Callable<T> callable) {
			return new ListenableFutureTask(callable);
		}
	}

}
