/*
 * Click handler that scrolls the indicator fragment, but only while the fragment is refreshable
 * and the model's indicator state has a scrollable period.
 */
package app.bulletin.heatmap;

import android.view.View;

import app.bulletin.BulletinModel;
import app.chart.model2.ValueVisitor;
import app.indicator.series.IndicatorState;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

public final class ScrollIndicatorClick implements ValueVisitor {
	public final IndicatorFragment fragment;

	@Override
	public final void accept(/* View */Object thisObject) {
		IndicatorFragment thisFragment = fragment;
		View view = (View) thisObject;
		// ------------

		if (thisFragment.isRefreshable()) {
			BulletinModel model = (BulletinModel) thisFragment.getModel();
			// The INDICATOR entry is cast to IndicatorState and its period is read with no null
			// check, so the model must hold that entry whenever the fragment is refreshable.
			IndicatorState indicatorState = (IndicatorState) model.getFragment(BulletinType.INDICATOR);
			if (indicatorState.period.isScrollable()) {
				thisFragment.scrollToPosition(true);
			}/* if */
		}/* if */
	}

	// -----------------------------------------------------------------------------------------------------------------

	public ScrollIndicatorClick(IndicatorFragment fragment) {
		this.fragment = fragment;
	}
}
