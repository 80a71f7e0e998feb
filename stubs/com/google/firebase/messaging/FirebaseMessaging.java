// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase, not on Maven Central): keeps the
// set of subscribed topics in memory; no server is told.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** Topics subscribed to and not unsubscribed since. */
    final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(final String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(final String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
