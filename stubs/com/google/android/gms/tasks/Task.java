// Stand-in for com.google.android.gms.tasks.Task (Google Play services, not on Maven Central): a task
// that is already complete with a result; listeners run on the main thread, as with the real default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;

    Task(final T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /** These tasks never fail, so the listener is never called. */
    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return this;
    }
}
