package app.ui.prefs.dialog;

import app.trade.snapshot.TradingOrder;

/**
 * checked is written by ReadOnlyPrefsDialog when apply is pressed. Neither constructor sets it.
 */
public class ReadOnlyPrefsModel {
    public ReadOnlyPrefsModel() {
    }

    public ReadOnlyPrefsModel(TradingOrder order) {
    }

    public boolean checked;
}
