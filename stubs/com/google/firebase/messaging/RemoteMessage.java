// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase, not on Maven Central): reads the
// data entries and the notification title from the message bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(final Bundle bundle) {
        this.bundle = bundle;
    }

    /** String entries, without the "google." / "gcm." keys and the from/message_type/collapse_key fields. */
    public Map<String, String> getData() {
        final Map<String, String> data = new HashMap<>();
        for (final String key : bundle.keySet()) {
            final Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** Null unless the bundle carries notification keys ("gcm.n.*"). */
    public Notification getNotification() {
        for (final String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) return new Notification(bundle.getString("gcm.n.title"));
        }
        return null;
    }

    public static class Notification {
        private final String title;

        Notification(final String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
