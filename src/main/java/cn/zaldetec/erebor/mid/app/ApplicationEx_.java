/*
 * Application subclass whose onCreate only runs the inherited MainApplication startup.
 */
package cn.zaldetec.erebor.mid.app;

import app.core.MainApplication;

public final class ApplicationEx_ extends MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
