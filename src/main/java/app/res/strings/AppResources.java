/*
 * Holds nothing; the private constructor blocks every instance of this final class.
 */
package app.res.strings;

public final class AppResources {
    private AppResources() {
    }
}
