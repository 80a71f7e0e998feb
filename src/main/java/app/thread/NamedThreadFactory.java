/*
 * Creates threads through the default executor factory, gives each one the same fixed name, and
 * wraps its task so it runs at default priority.
 */
package app.thread;

import android.os.Process;

import java.util.Objects;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that allows to name the thread.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        Objects.requireNonNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The wrapper sets the priority on the new thread when it starts, before the task runs.
        final Thread thread = this.defaultFactory.newThread(new PriorityRunnable(r, Process.THREAD_PRIORITY_DEFAULT));
        thread.setName(this.name);
        return thread;
    }
}
