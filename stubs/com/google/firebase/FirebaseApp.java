// Stand-in for com.google.firebase.FirebaseApp (Firebase, not on Maven Central): only the calls the app makes.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(final Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Keeps the first application context handed in; later calls return the same app. */
    public static synchronized FirebaseApp initializeApp(final Context context) {
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
