// Stand-in for com.google.android.gms.tasks.Tasks (Google Play services, not on Maven Central).
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(final T result) {
        return new Task<>(result);
    }
}
