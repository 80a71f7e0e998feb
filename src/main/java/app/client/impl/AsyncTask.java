/*
 * Runs a shared asynchronous load and answers requests from it. While the current State is not
 * ready, submit has the first caller start the load through start and attaches each caller's
 * ResultHandler to one Promise. Completing or failing that Promise runs each handler. Once the
 * State is ready, submit answers at once from the supplier.
 */
package app.client.impl;

import app.chart.model2.Supplier;
import app.chart.model2.ValueVisitor;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.AbstractSyncFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.util.text.Strings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AsyncTask {

    /**
     * Holds readiness plus the single in-flight Promise for one load; the promise stays null until
     * submit installs one.
     */
    public static class State {

        public boolean ready;

        public AtomicReference<Promise> result;

        public State(boolean ready) {
            this.ready = ready;
            this.result = new AtomicReference<>();
        }

    }

    public static class Promise extends AbstractSyncFuture {

        public volatile Throwable failure;

        public final List<ValueVisitor<Promise>> listeners = new CopyOnWriteArrayList<>();

        /**
         * Releases the latch before notifying listeners. Both steps hold the promise's lock, which
         * submit also takes before adding a listener.
         */
        public synchronized void complete() {

            sync.releaseShared(1);

            for (ValueVisitor<Promise> listener : this.listeners) {
                listener.accept(this);
            }

        }

        public synchronized void fail(Throwable cause) {

            // Set before the release so that threads woken by the latch see the cause.
            this.failure = cause;

            sync.releaseShared(1);

            for (ValueVisitor<Promise> listener : this.listeners) {
                listener.accept(this);
            }

        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {

            final long t1 = System.nanoTime();

            if (!this.sync.tryAcquireSharedNanos(1, unit.toNanos(timeout))) {

                // Elapsed time is reported in the caller's unit, truncated: a 2 second timeout
                // that took 2.4 seconds reports elapsed 2.
                final long t2 = unit.convert(System.nanoTime() - t1, TimeUnit.NANOSECONDS);

                throw new TimeoutException("unit: " + unit + ", timeout: " + timeout + ", elapsed: " + t2);

            } else if (this.failure != null) {

                throw new ExecutionException(this.failure);

            } else {

                return null;

            }

        }

        public Void await() throws InterruptedException, ExecutionException {

            this.sync.acquireSharedInterruptibly(1);

            if (this.failure != null) {

                throw new ExecutionException(this.failure);

            }

            return null;

        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            await();
            return null;
        }

    }

    /**
     * Subclasses must eventually call complete or fail on the promise; otherwise the futures from
     * submit for this State never finish.
     */
    public abstract void start(Promise promise);

    public volatile State state = new State(false);

    public final String name;

    public final MetricsRecorder sync;

    public long sequence;

    public AsyncTask(String name) {
        this.name = name;
        this.sync = MetricsRegistry.getOrCreate(name);
    }

    /**
     * True only when the state is ready and the item's version equals sequence exactly; older and
     * newer versions both fail.
     */
    public boolean matches(Versioned item) {
        final long version = item.version;
        return this.state.ready && version == this.sequence;
    }

    public <T> ListenableFuture<T> submit(Supplier<T> supplier) {

        final State current = this.state;

        if (current.ready) {

            return SettableFuture.immediateFuture(supplier.get());

        } else {

            final SettableFuture<T> future = new SettableFuture<>();

            // the first caller starts the load; every caller waits on the same promise
            Promise promise = current.result.get();

            if (promise == null) {

                promise = new Promise();

                // Only the thread that wins this swap calls start; the others reread the promise
                // the winner installed.
                if (current.result.compareAndSet(null, promise)) {

                    start(promise);

                }

                promise = current.result.get();

            }

            final ResultHandler handler = new ResultHandler(future, supplier);

            // Adding under that lock keeps the add and the isDone check from interleaving with a
            // concurrent complete or fail.
            synchronized (promise) {
                promise.listeners.add(handler);
                if (promise.isDone()) {
                    handler.accept(promise);
                }
            }

            return future;

        }

    }

    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
