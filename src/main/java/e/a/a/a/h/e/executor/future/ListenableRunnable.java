/*
 * A task that can be run and also observed as a listenable void future.
 */
package e.a.a.a.h.e.executor.future;

public interface ListenableRunnable extends Runnable, VoidListenableFuture {

}
