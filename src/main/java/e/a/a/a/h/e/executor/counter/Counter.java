/*
 * An AtomicLong starting at zero or at the given value.
 */
package e.a.a.a.h.e.executor.counter;

import java.util.concurrent.atomic.AtomicLong;

public final class Counter extends AtomicLong {
	
	public Counter() {
	}

	public Counter(long initialValue) {
		super(initialValue);
	}

}
