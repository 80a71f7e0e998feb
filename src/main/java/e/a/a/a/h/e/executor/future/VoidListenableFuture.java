/*
 * A listenable future whose result type is Void, signalling completion without a value.
 */
package e.a.a.a.h.e.executor.future;

public interface VoidListenableFuture extends ListenableFuture<Void> {

}
