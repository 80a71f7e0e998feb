// Stand-in for the Play services class loader of a remote module container (Google Play services internals,
// not on Maven Central), under the name the copies in app/dynamite use.
package app.dynamite;

import dalvik.system.PathClassLoader;

public class ModuleClassLoader extends PathClassLoader {
    public ModuleClassLoader(final String path, final ClassLoader parent) {
        super(path, parent);
    }
}
