/*
 * Void view of a source future: cancel and state queries go to the source, and get waits on the
 * source and then returns null or, when a mapper was given, the mapper's result. The mapper runs
 * on every get call in the calling thread.
 */
package e.a.a.a.h.e.executor.future.impl;

import app.chart.model2.Transformer;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class VoidMappedFuture<T> implements VoidListenableFuture {

	public final ListenableFuture<T> source;
	public final Transformer<T, Void> mapper;

	public VoidMappedFuture(ListenableFuture<T> source) {
		this.source = source;
		// With no mapper, get only waits for the source and rethrows its failure, then returns
		// null.
		this.mapper = null;
	}

	public VoidMappedFuture(ListenableFuture<T> source, Transformer<T, Void> mapper) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public boolean cancel(boolean b) {
		return source.cancel(b);
	}

	@Override
	public Void get() throws InterruptedException, ExecutionException {
		T t = source.get();
		return mapper == null ? null : mapper.transform(t);
	}

	@Override
	public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
			TimeoutException {
		T t = source.get(timeout, unit);
		return mapper == null ? null : mapper.transform(t);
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
	public Listener<Void> addListener(Listener<Void> listener) {
		source.addListener(new SourceForwardCallback(this, listener));
		// The listener is wrapped to receive this view; null is returned instead of a previous
		// listener.
		return null;
	}

	@Override
	public <V> V getRawValue() {
		return source.getRawValue();
	}

}
