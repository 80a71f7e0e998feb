/*
 * Used by AsyncTask.submit, one handler per caller. accept blocks in await until the promise is
 * released, so it returns at once when called from complete or fail. A promise failure reaches the
 * future wrapped in ExecutionException; a supplier exception is set as thrown.
 */
package app.client.impl;

import app.chart.model2.Supplier;
import app.chart.model2.ValueVisitor;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;

/**
 * Completes the future with the supplier's value once the promise is done, or with the failure.
 */
public final class ResultHandler implements ValueVisitor<AsyncTask.Promise> {

    public final SettableFuture future;

    public final Supplier supplier;

    @Override
    public final void accept(AsyncTask.Promise promise) {

        final SettableFuture target = this.future;
        final Supplier source = this.supplier;

        try {

            promise.await();

            final Object result = source.get();

            target.set(result);

        } catch (Throwable e) {

            target.setException(e);

        }

    }

    public ResultHandler(SettableFuture future, Supplier supplier) {
        this.future = future;
        this.supplier = supplier;
    }

}
