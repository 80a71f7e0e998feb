package app.ui.prefs.dialog;

import app.trade.snapshot.TradingOrder;

/**
 * checked is written by ReadOnlyPrefsDialog when apply is pressed. Neither constructor sets it.
 * Text ids of zero or below fall back to the dialog's default strings.
 */
public class ReadOnlyPrefsModel {
    public ReadOnlyPrefsModel() {
    }

    public ReadOnlyPrefsModel(TradingOrder order) {
    }

    public boolean checked;

    public int titleRes;
    public int descriptionRes;
    public int applyTextRes;
    public int closeTextRes;
}
