package app.core.client.mobile.android.resource.lookup;

import app.core.MainApplication;

public final class ResourceResolver {
    /**
     * Layout id for a widget layout name through the app's id table (WidgetIds); 0 or less when there is none.
     */
    public static int getLayoutId(String name) {
        return MainApplication.instance.sessionManager.getValue(name);
    }
}
