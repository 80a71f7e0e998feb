/*
 * Strength picker callback tied to one StrengthPageFragment. HeaderClick creates a new one each
 * time it opens the strength panel, and it only stores the fragment.
 */
package app.bulletin.heatmap;

import app.indicator.currencypicker.StrengthPickerDialog;

public final class PanelCallback implements StrengthPickerDialog.StrengthPickerCallback {
	public final StrengthPageFragment fragment;

	// -----------------------------------------------------------------------------------------------------------------

	public PanelCallback(StrengthPageFragment fragment) {
		this.fragment = fragment;
	}
}
