/*
 * Declares a second binder contract for loading modules, either by version with two wrapped
 * objects or from a byte array. The stub's dispatch maps code 1 to loadModuleWithBytes and code 2
 * to loadModuleWithVersion, and it sends back the resulting wrapper. The proxy only sends code 2.
 * asInterface chooses between an in-process implementation and a proxy for a remote binder.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.wrapper.IObjectWrapper;
import app.lib.client.core.internal.binder.BaseProxy;
import app.lib.client.core.internal.binder.BaseStub;
import app.lib.client.core.internal.binder.Codecs;

/**
 * Second version of the binder interface for Dynamite module loading operations.
 */
public interface IDynamiteLoaderV2 extends IInterface {
        /**
         * @return module object IObjectWrapper
         */
        IObjectWrapper loadModuleWithVersion(IObjectWrapper objectWrapper, String str, int i, IObjectWrapper secondWrapper) throws RemoteException;
        /**
         * @return module object IObjectWrapper
         */
        IObjectWrapper loadModuleWithBytes(IObjectWrapper objectWrapper, String libName, byte[] bytes);

        /**
         * Stub.
         */
        abstract class DynamiteLoaderV2Stub extends BaseStub implements IDynamiteLoaderV2 {
            public DynamiteLoaderV2Stub() {
                super("com.google.android.gms.dynamite.IDynamiteLoaderV2");
            }

            /**
             * Returns null for a null binder, and returns the local object itself when the
             * binder's local interface under this descriptor implements IDynamiteLoaderV2. Any
             * other binder gets a new proxy that marshals calls across it.
             */
            public static IDynamiteLoaderV2 asInterface(IBinder iBinder) {
                if (iBinder == null) {
                    return null;
                }
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamite.IDynamiteLoaderV2");
                if (queryLocalInterface instanceof IDynamiteLoaderV2) {
                    return (IDynamiteLoaderV2) queryLocalInterface;
                }
                return new DynamiteV2Proxy(iBinder);
            }

            @Override
            public boolean dispatchTransaction(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
                IObjectWrapper loadModuleWithBytes;
                // Codes other than 1 and 2 return false, so the transaction is treated as
                // unhandled.
                if (i != 1) {
                    if (i != 2) {
                        return false;
                    }
                    // Reads wrapper, name, version and second wrapper in the exact order the proxy
                    // writes them.
                    loadModuleWithBytes = loadModuleWithVersion(IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readInt(), IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                } else {
                    // createByteArray reads the length-prefixed array written by the caller.
                    loadModuleWithBytes = loadModuleWithBytes(IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.createByteArray());
                }
                // Both codes share this reply: the no-exception header, then the result wrapper's
                // binder.
                reply.writeNoException();
                Codecs.writeStrongInterface(reply, loadModuleWithBytes);
                return true;
            }

            /**
             * Proxy.
             */
            public static class DynamiteV2Proxy extends BaseProxy implements IDynamiteLoaderV2 {
                public DynamiteV2Proxy(IBinder iBinder) {
                    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
                }

                @Override
                public IObjectWrapper loadModuleWithBytes(IObjectWrapper objectWrapper, String libName, byte[] bytes) {
                    // This proxy only sends the version-based transaction.
                    throw new UnsupportedOperationException();
                }

                @Override
                public IObjectWrapper loadModuleWithVersion(IObjectWrapper objectWrapper, String str, int version, IObjectWrapper secondWrapper) throws RemoteException {
                    Parcel data = obtainData();
                    Codecs.writeStrongInterface(data, objectWrapper);
                    data.writeString(str);
                    data.writeInt(version);
                    // The second wrapper is written last to match the stub's read order for code
                    // 2.
                    Codecs.writeStrongInterface(data, secondWrapper);
                    Parcel reply = transact(2, data);
                    // Converts the reply binder to a wrapper before recycling the parcel.
                    IObjectWrapper asInterface = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
                    reply.recycle();
                    return asInterface;
                }
            }
    }
}
