/*
 * Answers whether the build is debug by comparing two constant strings, so the result is fixed
 * when compiled.
 */
package app.analytics;

import app.util.core.StringUtils;

public final class BuildUtils {

    public static final boolean isDebugBuild() {
        return StringUtils.equalsNullSafe("release", "debug");
    }

}
