/*
 * Click handler that, while the fragment is refreshable, shows the fragment's bulletinSubscriber
 * picker for the current model.
 */
package app.bulletin.heatmap;

import android.view.View;

import app.bulletin.BulletinModel;
import app.chart.model2.ValueVisitor;

public final class ScrollIndicatorRefresh implements ValueVisitor {
	public final IndicatorFragment fragment;

	@Override
	public final void accept(/* View */Object thisObject) {
		IndicatorFragment thisFragment = fragment;
		View view = (View) thisObject;
		// ------------

		if (thisFragment.isRefreshable()) {
			BulletinModel model = (BulletinModel) thisFragment.getModel();

			// The picker and its ModelRefreshCallback receive the same model instance read just
			// above, so the callback refers to the model the picker was opened with.
			thisFragment.bulletinSubscriber.show(model, new ModelRefreshCallback(thisFragment, model));
		}
	}

	// -----------------------------------------------------------------------------------------------------------------

	public ScrollIndicatorRefresh(IndicatorFragment fragment) {
		this.fragment = fragment;
	}
}
