/*
 * View of a source future that applies mapper to its result, while cancellation and state queries
 * go straight to the source. The mapper runs on every get call in the calling thread, and a
 * failing or timed-out source get throws before the mapper is reached.
 */
package e.a.a.a.h.e.executor.future.impl;

import app.chart.model2.Transformer;
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MappedFuture<S, T> implements ListenableFuture<T> {

	public final ListenableFuture<S> source;
	public final Transformer<S, T> mapper;

	public MappedFuture(ListenableFuture<S> source, Transformer<S, T> mapper) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return source.cancel(mayInterruptIfRunning);
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		S s = source.get();
		return mapper.transform(s);
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		S s = source.get(timeout, unit);
		return mapper.transform(s);
	}

	@Override
	public boolean isCancelled() {
		return source.isCancelled();
	}

	@Override
	public boolean isDone() {
		return source.isDone();
	}

	@Override
	public Listener<T> addListener(Listener<T> listener) {
		// The listener receives this mapped view, not the source; null is returned instead of any
		// previous listener.
		source.addListener(new TransformForwardCallback(this, listener));
		return null;
	}

	@Override
	public <V> V getRawValue() {
		// Untransformed: the source's raw value is passed through as is.
		return source.getRawValue();
	}
}
