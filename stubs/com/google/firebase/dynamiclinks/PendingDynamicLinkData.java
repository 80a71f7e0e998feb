// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (Firebase, not on Maven Central).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(final Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
