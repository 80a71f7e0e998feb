/*
 * Supplies the local and remote version numbers that the selection policies compare.
 * getLocalVersion reads static fields of a module descriptor class found through the application
 * class loader. getRemoteVersion first settles whether DynamiteModule.b_4 is true or false while
 * it is still null, holding a lock on DynamiteModule. It then either calls DynamiteModule.e or
 * asks the binder loader returned by DynamiteModule.g. Every failure path in both methods returns
 * 0, which the selectors treat as no module.
 */
package app.dynamite;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamite.DynamiteModule;

import app.lib.client.core.dynamic.ObjectWrapper;

import java.lang.reflect.Field;

/**
 * Implementation of {@link DynamiteModule.VersionPolicy.IVersions} that reads local module descriptors and queries remote module versions.
 */
public final class ModuleVersionSource implements DynamiteModule.VersionPolicy.IVersions {
    @Override
    public final int getLocalVersion(Context context, String name) {
        Boolean loaderState = DynamiteModule.b_4;
        int i = 0;
        try {
            ClassLoader classLoader = context.getApplicationContext().getClassLoader();
            String moduleName = String.valueOf(name);
            // The capacity 61 is the 44 characters of the package prefix plus the 17 of the
            // suffix. For name foo, the class looked up is
            // com.google.android.gms.dynamite.descriptors.foo.ModuleDescriptor.
            Class<?> descriptorClass = classLoader.loadClass(new StringBuilder(moduleName.length() + 61).append("com.google.android.gms.dynamite.descriptors.").append(moduleName).append(".ModuleDescriptor").toString());
            Field idField = descriptorClass.getDeclaredField("MODULE_ID");
            Field versionField = descriptorClass.getDeclaredField("MODULE_VERSION");
            // The version counts only when the static MODULE_ID equals the requested name; a
            // mismatch leaves i at 0. A null MODULE_ID throws into the generic catch, which also
            // returns 0.
            if (!idField.get(null).equals(name)) {
                String.valueOf(idField.get(null)).length();
                String.valueOf(name).length();
            } else {
                i = versionField.getInt(null);
            }
            return i;
        } catch (ClassNotFoundException e) {
            String.valueOf(name).length();
            return 0;
        } catch (Exception e) {
            String message = String.valueOf(e.getMessage());
            if (message.length() != 0) {
                "Failed to load module descriptor class: ".concat(message);
                return 0;
            }
            new String("Failed to load module descriptor class: ");
            return 0;
        }
    }

    @Override
    public final int getRemoteVersion(Context context, String name, boolean isVersionCheckForced) {
        Boolean loaderState = DynamiteModule.b_4;
        Boolean enabled = Boolean.valueOf(true);
        Boolean disabled = Boolean.valueOf(false);
        // The lock makes the decision about b_4 run on one thread at a time; other callers wait
        // and then read the settled value at the end of the block.
        synchronized (DynamiteModule.class) {
            if (DynamiteModule.b_4 == null) {
                try {
                    // The loader class is fetched by name through the application class loader.
                    // Its static sClassLoader field is read and written reflectively while that
                    // class is locked.
                    Class<?> loaderClass = context.getApplicationContext().getClassLoader().loadClass(DynamiteModule.DynamiteLoaderClassLoader.class.getName());
                    Field declaredField = loaderClass.getDeclaredField("sClassLoader");
                    synchronized (loaderClass) {
                        ClassLoader classLoader = (ClassLoader) declaredField.get(null);
                        if (classLoader == null) {
                            // The module path is tried only when the app's package name differs
                            // from this one. Otherwise, or after a LoadingException, the system
                            // class loader is installed below.
                            if (!"com.google.android.gms".equals(context.getApplicationContext().getPackageName())) {
                                try {
                                    int version = DynamiteModule.e(context, name, isVersionCheckForced);
                                    String modulePath = DynamiteModule.e;
                                    // With no path, the version is returned while b_4 is still
                                    // null, so the next call repeats this whole setup.
                                    if (modulePath == null || modulePath.isEmpty()) {
                                        return version;
                                    }
                                    ModuleClassLoader moduleClassLoader = new ModuleClassLoader(DynamiteModule.e, ClassLoader.getSystemClassLoader());
                                    DynamiteModule.d(moduleClassLoader);
                                    // Storing the new loader in sClassLoader means a later setup
                                    // run lands in the last branch and keeps it.
                                    declaredField.set(null, moduleClassLoader);
                                    DynamiteModule.b_4 = enabled;
                                    return version;
                                } catch (DynamiteModule.LoadingException e) {
                                    // Falls back to the system class loader below.
                                }
                            }
                            // Recording the system class loader makes any later setup take the
                            // next branch and settle on false.
                            declaredField.set(null, ClassLoader.getSystemClassLoader());
                            enabled = disabled;
                        } else if (classLoader == ClassLoader.getSystemClassLoader()) {
                            enabled = disabled;
                        } else {
                            // An already installed custom loader is kept, and b_4 becomes true
                            // even if this call throws DynamiteModule.LoadingException.
                            try {
                                DynamiteModule.d(classLoader);
                            } catch (DynamiteModule.LoadingException e) {
                                // The existing class loader stays in use.
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    String description = String.valueOf(e);
                    description.length();
                    enabled = disabled;
                } catch (IllegalAccessException e) {
                    String description = String.valueOf(e);
                    description.length();
                    enabled = disabled;
                } catch (NoSuchFieldException e) {
                    String description = String.valueOf(e);
                    description.length();
                    enabled = disabled;
                }
                // Reflection failures above leave enabled false, and a non-null loader other than
                // the system one keeps it true.
                DynamiteModule.b_4 = enabled;
            }
            loaderState = DynamiteModule.b_4;
        }
        if (loaderState.booleanValue()) {
            try {
                return DynamiteModule.e(context, name, isVersionCheckForced);
            } catch (DynamiteModule.LoadingException e) {
                String message = String.valueOf(e.getMessage());
                if (message.length() != 0) {
                    "Failed to retrieve remote module version: ".concat(message);
                    return 0;
                }
                new String("Failed to retrieve remote module version: ");
                return 0;
            }
        }
        // When b_4 is false, the version comes from the binder loader, with the context wrapped in
        // an ObjectWrapper. A null loader or a RemoteException yields 0.
        IDynamiteLoader loader = DynamiteModule.g(context);
        if (loader != null) {
            try {
                return loader.getRemoteModuleVersion(new ObjectWrapper<>(context), name, isVersionCheckForced);
            } catch (RemoteException e) {
                String message = String.valueOf(e.getMessage());
                if (message.length() != 0) {
                    "Failed to retrieve remote module version: ".concat(message);
                    return 0;
                }
                new String("Failed to retrieve remote module version: ");
                return 0;
            }
        }
        return 0;
    }
}
