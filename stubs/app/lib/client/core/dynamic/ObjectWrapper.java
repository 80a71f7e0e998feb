// Stand-in for com.google.android.gms.dynamic.ObjectWrapper (Google Play services, not on Maven Central),
// under the name the copies in app/dynamite use: wraps a local object as an IObjectWrapper binder.
package app.lib.client.core.dynamic;

import app.wrapper.IObjectWrapper;

public final class ObjectWrapper<T> extends IObjectWrapper.ObjectWrapperStub {
    private final T wrapped;

    public ObjectWrapper(final T wrapped) {
        this.wrapped = wrapped;
    }
}
