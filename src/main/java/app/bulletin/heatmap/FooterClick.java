/*
 * Click handler that opens the fragment's range panel for its current model, with a new
 * PanelItemCallback bound to the same fragment. It does nothing unless the fragment is both
 * refreshable and in an active session.
 */
package app.bulletin.heatmap;

import android.view.View;

import app.bulletin.BulletinModel;
import app.chart.model2.ValueVisitor;

public final class FooterClick implements ValueVisitor {
	public final StrengthPageFragment fragment;

	@Override
	public final void accept(/* View */Object thisObject) {
		StrengthPageFragment thisFragment = fragment;
		View view = (View) thisObject;
		// ------------

		if (thisFragment.isRefreshable() && thisFragment.isSessionActive()) {
			// The model is cast to BulletinModel, so getModel must return one whenever both checks
			// pass.
			thisFragment.rangePanel.show((BulletinModel) thisFragment.getModel(), new PanelItemCallback(thisFragment));
		}
	}

	// -----------------------------------------------------------------------------------------------------------------

	public FooterClick(StrengthPageFragment fragment) {
		this.fragment = fragment;
	}
}
