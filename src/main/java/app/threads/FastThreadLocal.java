package app.threads;

import app.chart.model2.Supplier;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps per-thread values in a slot of an array held by the thread itself when it implements
 * ValueHolder; other threads use a plain ThreadLocal.
 */
@SuppressWarnings("unchecked")
public final class FastThreadLocal<T> {

    /**
     * Source of the per-instance indexes into each thread's value array.
     */
    public static AtomicInteger nextIndex = new AtomicInteger(0);

    /**
     * Slot of this instance in each thread's value array.
     */
    public final int index;

    public ThreadLocal<T> fallback;

    public final MetricsRecorder metrics;

    public Supplier<? extends T> supplier;

    public Class<?> threadClass;

    public FastThreadLocal( String name ) {
        // Indexes are never reused; the seventeenth instance gets index 16 and forces a copy to
        // length 17 on its first store.
        this.index = nextIndex.getAndIncrement();
        this.fallback = new ThreadLocal<>();
        this.metrics = MetricsRegistry.getOrCreate(name);
    }

    public T get() {
        T value = null;

        Thread thread = Thread.currentThread();
        boolean isFastThread = isFastThread(thread);
        if (isFastThread) {
            // .. A1. check if the current thread is a ValueHolder (supports fast thread locals)
            // .. A2. if values is already created
            // .. A3. if the index is within values array boundaries
            // .. A4. get the value (null if not set)
            ValueHolder valueHolder = (ValueHolder) thread;
            ValueArray<T> valuesVal = (ValueArray<T>) valueHolder.getValue();
            if (valuesVal != null && this.index < valuesVal.values.length) {
                value = (T) valuesVal.values[this.index];
            }

            // A stored null counts as unset, so the supplier runs again on each get; without a
            // supplier null is returned.
            if (value == null) {
                // .. B1. check if there was an initializer
                if (this.supplier != null) {
                    value = this.supplier.get();

                    // .. B2 set the calculated value in the thread locals
                    Thread current = Thread.currentThread();
                    if (isFastThread(current)) {
                        valueHolder = (ValueHolder) current;
                        valuesVal = (ValueArray) valueHolder.getValue();
                        if (valuesVal == null) {
                            valuesVal = new ValueArray<>();
                            valueHolder.setValue(valuesVal);
                        }

                        if (this.index >= valuesVal.values.length) {
                            // Grows only to index + 1, so each higher index stored later copies
                            // the array again.
                            valuesVal.values = Arrays.copyOf(valuesVal.values, this.index + 1);
                        }
                        valuesVal.values[this.index] = value;
                    } else {
                        this.fallback.set(value);
                    }
                }
            }
        } else {
            // Threads that are not ValueHolders read the fallback only; the supplier is never used
            // on this path.
            value = this.fallback.get();
        }

        return value;
    }

    public final boolean isFastThread(Thread t) {
        Class<?> tc = t.getClass();
        // threadClass caches the last ValueHolder class found by the reflective check, so later
        // calls for that class skip isAssignableFrom.
        if (tc == this.threadClass) {
            return true;
        } else if (tc == Thread.class) {
            /*
             * This is a fast path to save one InstanceOf when checking for the generic Thread,
             * while still include support for custom Thread subclasses and -to some extent- sub
             * classes too.
             */
            return false;
        } else if (tc == NamedThreadFactory.ValueThread.class) {
            return true;
        } else {
            boolean result = ValueHolder.class.isAssignableFrom(tc);
            if (result) {
                this.threadClass = tc;
            }
            return result;
        }
    }

    /**
     * Holds the values of all {@link FastThreadLocal}s for a single {@link Thread}.
     */
    public static final class ValueArray<T> {

        public Object[] values;

        private ValueArray() {
            // Sixteen slots, so indexes 0 to 15 need no growth.
            values = new Object[16];
        }

    }

    /**
     * The held object must be a ValueArray, since get casts it without checking.
     */
    public interface ValueHolder {
        <T> T getValue();
        void setValue( Object value);
    }

}
