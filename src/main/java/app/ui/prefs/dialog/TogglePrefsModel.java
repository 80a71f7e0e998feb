/*
 * Carries the one flag TogglePrefsDialog's apply writes, the inverse of its check box.
 */
package app.ui.prefs.dialog;

public class TogglePrefsModel {
    public boolean checked;
}
