/*
 * Defines a binder contract for module version queries and module creation, with an abstract stub
 * that decodes incoming transactions and a proxy that encodes outgoing ones. The stub maps
 * transaction codes 1, 2 and 3 to getLocalModuleVersion, createModule and getRemoteModuleVersion,
 * while the proxy only sends codes 2 and 3. Both sides must read and write parcel fields in the
 * same order: wrapper binder first, then module id, then the int argument. If the orders differ,
 * the receiving side decodes the wrong values.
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
 * A service which performs Dynamite module loading operations for clients.
 */
public interface IDynamiteLoader extends IInterface {

    /**
     * @param objectWrapper wrapped object sent with the call
     * @param moduleId Module identifier.
     * @return module version number
     */
    int getLocalModuleVersion(IObjectWrapper objectWrapper, String moduleId);
    /**
     * @param objectWrapper Android Context
     * @param moduleId Module identifier.
     * @param isVersionCheckForced flag passed on to the service
     * @return module version number
     */
    int getRemoteModuleVersion(IObjectWrapper objectWrapper, String moduleId, boolean isVersionCheckForced) throws RemoteException;

    /**
     * @param objectWrapper wrapped object sent with the call
     * @param moduleId Module identifier.
     * @param serviceVersion version sent with the call
     * @return module object IObjectWrapper
     */
    IObjectWrapper createModule(IObjectWrapper objectWrapper, String moduleId, int serviceVersion) throws RemoteException;

    /**
     * Stub.
     */
    abstract class DynamiteLoaderStub extends BaseStub implements IDynamiteLoader {
        public static final int DEFAULT_FLAGS;

        static {
            DEFAULT_FLAGS = 0;
        }

        /**
         * Constructor.
         */
        public DynamiteLoaderStub() {
            // The proxy passes the same descriptor string to its base class, so both ends name one
            // interface; changing either side alone breaks the pairing.
            super("com.google.android.gms.dynamite.IDynamiteLoader");
        }

        @Override
        public boolean dispatchTransaction(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            int remoteModuleVersion;
            // Any code other than 1, 2 or 3 returns false, which reports the transaction as not
            // handled.
            switch (i) {
                case 1:
                    // Arguments are read in the order the caller wrote them; a null binder becomes
                    // a null wrapper through asInterface.
                    remoteModuleVersion = getLocalModuleVersion(IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), parcel.readString());
                    // The no-exception marker goes ahead of the result, so the reply holds that
                    // header and then the int.
                    reply.writeNoException();
                    reply.writeInt(remoteModuleVersion);
                    return true;
                case 2:
                    IObjectWrapper createModule = createModule(IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    Codecs.writeStrongInterface(reply, createModule);
                    return true;
                case 3:
                    IObjectWrapper asInterface = IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
                    String readString = parcel.readString();
                    int marker = Codecs.initMarker;
                    // The flag travels as an int, and any nonzero value counts as true; the proxy
                    // writes 1 or 0.
                    remoteModuleVersion = getRemoteModuleVersion(asInterface, readString, parcel.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(remoteModuleVersion);
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Proxy.
         */
        public static class DynamiteLoaderProxy extends BaseProxy implements IDynamiteLoader {

            public DynamiteLoaderProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
            }

            @Override
            public int getLocalModuleVersion(IObjectWrapper objectWrapper, String moduleId) {
                // This proxy only sends the create and remote version transactions.
                throw new UnsupportedOperationException();
            }

            @Override
            public IObjectWrapper createModule(IObjectWrapper objectWrapper, String moduleId, int serviceVersion) throws RemoteException {
                Parcel data = obtainData();
                // Writes the wrapper binder, module id and version in the order case 2 of the stub
                // reads them.
                Codecs.writeStrongInterface(data, objectWrapper);
                data.writeString(moduleId);
                data.writeInt(serviceVersion);
                Parcel reply = transact(2, data);
                // The returned binder is turned into a wrapper before the reply is recycled,
                // because a recycled parcel must not be read again.
                IObjectWrapper asInterface = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return asInterface;
            }

            @Override
            public int getRemoteModuleVersion(IObjectWrapper objectWrapper, String moduleId, boolean isVersionCheckForced) throws RemoteException {
                Parcel data = obtainData();
                Codecs.writeStrongInterface(data, objectWrapper);
                data.writeString(moduleId);
                // The boolean is sent as 1 or 0 to match the stub's nonzero test for code 3.
                data.writeInt(isVersionCheckForced ? 1 : 0);
                Parcel reply = transact(3, data);
                // The version is read out before the reply parcel is recycled.
                int readInt = reply.readInt();
                reply.recycle();
                return readInt;
            }
        }
    }
}
