package app.ui.prefs.dialog;

/**
 * titleRes, descriptionRes and applyTextRes of zero or below fall back to the default strings.
 * checked is written when apply is pressed.
 */
public class PrefsModel {
    public int titleRes;
    public int descriptionRes;
    public int applyTextRes;

    public boolean checked;
}
