/*
 * Declares a binder interface with no methods of its own, plus a stub and a proxy that share one
 * descriptor string. asInterface converts a received binder into an IObjectWrapper.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import app.lib.client.core.internal.binder.BaseProxy;
import app.lib.client.core.internal.binder.BaseStub;

/**
 * Wraps an object so it can be passed over an AIDL binder.
 */
public interface IObjectWrapper extends IInterface {

    /**
     * Stub.
     */
    class ObjectWrapperStub extends BaseStub implements IObjectWrapper {

        /**
         * Constructor.
         */
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * A null binder gives null. A binder whose local interface under the descriptor is an
         * IObjectWrapper is returned as is, with no proxy inside the same process. Any other
         * binder is wrapped in a new proxy.
         */
        public static IObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }

        /**
         * Proxy.
         */
        public static class ObjectWrapperProxy extends BaseProxy implements IObjectWrapper {
            public ObjectWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
