/*
 * Currency picker listener tied to one StrengthPageFragment. FooterClick creates a new one each
 * time it opens the range panel.
 */
package app.bulletin.heatmap;

import app.indicator.currencypicker.CurrencyPickerDialog;

public final class PanelItemCallback implements CurrencyPickerDialog.Listener {
	public final StrengthPageFragment fragment;

	// -----------------------------------------------------------------------------------------------------------------

	public PanelItemCallback(StrengthPageFragment fragment) {
		this.fragment = fragment;
	}
}
