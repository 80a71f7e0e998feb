/*
 * Mutable holder for a single enabled flag.
 */
package app.report;

public final class SettingsHolder {

    public boolean enabled;

}
