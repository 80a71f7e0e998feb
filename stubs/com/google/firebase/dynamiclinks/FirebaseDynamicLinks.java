// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase, not on Maven Central):
// every lookup completes with no link, as when the app was opened without one.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(final Intent intent) {
        return Tasks.forResult(null);
    }
}
