// Stand-in for com.google.android.gms.dynamite.DynamiteModule (Google Play services, not on Maven Central):
// the version-policy types the copies under app/dynamite implement, and the loader state they read. Remote
// modules come from the Play services app, which this machine does not have.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import app.dynamite.IDynamiteLoader;
import app.dynamite.IDynamiteLoaderV2;

public final class DynamiteModule {

    /** null until decided; TRUE when modules load through a class loader, FALSE through the loader binder. */
    public static Boolean b_4;

    /** Path of the remote module container, set by {@link #e(Context, String, boolean)}. */
    public static String e;

    private static IDynamiteLoaderV2 loaderV2;

    private DynamiteModule() {
    }

    /** Remote module version; there is no remote module source here, so this always fails. */
    public static int e(final Context context, final String moduleId, final boolean forced) throws LoadingException {
        throw new LoadingException("No remote module source for " + moduleId);
    }

    /** Installs the V2 loader found in the given class loader. */
    public static void d(final ClassLoader classLoader) throws LoadingException {
        try {
            loaderV2 = IDynamiteLoaderV2.DynamiteLoaderV2Stub.asInterface(
                    (IBinder) classLoader.loadClass("com.google.android.gms.dynamiteloader.DynamiteLoaderV2").newInstance());
        } catch (Exception ex) {
            throw new LoadingException("Failed to instantiate dynamite loader: " + ex);
        }
    }

    /** The loader binder from the Play services app, or null when that app is absent. */
    public static IDynamiteLoader g(final Context context) {
        try {
            final Context gms = context.createPackageContext("com.google.android.gms",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            final IBinder binder = (IBinder) gms.getClassLoader()
                    .loadClass("com.google.android.gms.chimera.container.DynamiteLoaderImpl").newInstance();
            final IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamite.IDynamiteLoader");
            return local instanceof IDynamiteLoader ? (IDynamiteLoader) local
                    : new IDynamiteLoader.DynamiteLoaderStub.DynamiteLoaderProxy(binder);
        } catch (Exception ex) {
            return null;
        }
    }

    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String moduleId, IVersions versions);

        interface IVersions {
            int getLocalVersion(Context context, String moduleId);

            int getRemoteVersion(Context context, String moduleId, boolean forced);
        }

        class SelectionResult {
            public int localVersion;
            public int remoteVersion;
            /** -1 local, 1 remote, 0 none. */
            public int selection;
        }
    }

    public static class LoadingException extends Exception {
        public LoadingException(final String message) {
            super(message);
        }
    }

    public static final class DynamiteLoaderClassLoader {
        /** Read and written by reflection under this name. */
        public static ClassLoader sClassLoader;
    }
}
