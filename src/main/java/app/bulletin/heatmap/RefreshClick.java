/*
 * Click handler that asks the fragment's chartPresenter to show details for the currently selected
 * item at the fragment's timeOffset. It does nothing when the fragment is not refreshable, when no
 * presenter is attached, or when no item is selected, so a click before any selection is ignored
 * without effect.
 */
package app.bulletin.heatmap;

import android.view.View;

import app.bulletin.BulletinModel;
import app.chart.model2.ValueVisitor;
import app.indicator.currencypicker.IndicatorDialogBase;
import app.mobile.settings.TextAnnotation;

public final class RefreshClick implements ValueVisitor {
	public final BulletinHeatmapFragment fragment;

	@Override
	public final void accept(/* View */Object thisObject) {
		BulletinHeatmapFragment thisFragment = fragment;
		View view = (View) thisObject;
		// ------------

		if (thisFragment.isRefreshable()) {
			// The model is read only after the refreshable check passes and is cast to
			// BulletinModel for the presenter call.
			BulletinModel model = (BulletinModel) thisFragment.getModel();
			IndicatorDialogBase chartPresenter = thisFragment.chartPresenter;
			if (chartPresenter != null) {
				TextAnnotation selectedItem = thisFragment.selectedItem;
				if (selectedItem != null) {
					chartPresenter.showDetails(model, selectedItem, thisFragment.timeOffset);
				}/* if */
			}/* if */
		}/* if */
	}

	// -----------------------------------------------------------------------------------------------------------------

	public RefreshClick(BulletinHeatmapFragment fragment) {
		this.fragment = fragment;
	}
}
