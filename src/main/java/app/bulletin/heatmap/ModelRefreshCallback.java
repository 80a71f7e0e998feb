/*
 * Indicator picker callback that holds an IndicatorFragment and the BulletinModel it was created
 * for. ScrollIndicatorRefresh builds one per click, and the shown code only stores the two
 * references.
 */
package app.bulletin.heatmap;

import app.bulletin.BulletinModel;
import app.indicator.currencypicker.IndicatorPickerDialog;

public final class ModelRefreshCallback implements IndicatorPickerDialog.PickerCallback {
	public final IndicatorFragment fragment;
	public final BulletinModel model;

	// -----------------------------------------------------------------------------------------------------------------

	public ModelRefreshCallback(IndicatorFragment fragment, BulletinModel model) {
		this.fragment = fragment;
		this.model = model;
	}
}
