/*
 * Future that accepts a completion listener and exposes a raw value beside get.
 */
package e.a.a.a.h.e.executor.future;

import java.util.concurrent.Future;

public interface ListenableFuture<T> extends Future<T> {

	<V> V getRawValue();

	Listener<T> addListener(Listener<T> listener);

	interface Listener<T> {

		void onComplete(ListenableFuture<T> future);

	}

}
