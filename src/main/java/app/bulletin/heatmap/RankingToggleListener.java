/*
 * Reacts to the country and ranking toggles of a StrengthPageFragment. When a toggle becomes
 * checked, it logs two visibility traces, sends a REFRESH event to the fragment, and then shows
 * either the chart with its previous and next period buttons or the ranking list. Unchecking is
 * ignored, so only the toggle that turns on drives the layout.
 */
package app.bulletin.heatmap;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Objects;

import app.analytics.AnalyticsReporter;
import app.state.LifecycleEvent;
import app.ui.view.support.ViewUtils;
import app.util.core.StringUtils;

public final class RankingToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final StrengthPageFragment fragment;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		StrengthPageFragment thisFragment = fragment;
		Objects.requireNonNull(thisFragment);
		// ------------

		if (isChecked) {
			boolean isSelectedCountry = (button.getId() == thisFragment.countryToggle.getId());
			boolean isSelectedRanking = (button.getId() == thisFragment.rankingToggle.getId());

			String fragmentName = thisFragment.getName();
			// Any button other than the country toggle gets the ranking trace name; for example,
			// the ranking toggle logs under fragmentName.ranking.
			String kind = isSelectedCountry ? "summary" : "ranking";

			AnalyticsReporter.logTrace(StringUtils.concat3(fragmentName, ".", kind), "visible", !isSelectedCountry);
			AnalyticsReporter.logTrace(StringUtils.concat3(fragmentName, ".", kind), "visible", !isSelectedRanking);
			thisFragment.dispatchEvent(LifecycleEvent.REFRESH);
			// The chart and both period buttons follow an exact country-toggle match, and the list
			// follows an exact ranking-toggle match, so each view is shown or hidden on its own
			// test.
			ViewUtils.setVisibilityIfChanged(thisFragment.chartView, isSelectedCountry ? View.VISIBLE : View.GONE);
			ViewUtils.setVisibilityIfChanged(thisFragment.previousPeriodButton, isSelectedCountry ? View.VISIBLE : View.GONE);
			ViewUtils.setVisibilityIfChanged(thisFragment.nextPeriodButton, isSelectedCountry ? View.VISIBLE : View.GONE);
			ViewUtils.setVisibilityIfChanged(thisFragment.listView, isSelectedRanking ? View.VISIBLE : View.GONE);
		}
	}

	// -----------------------------------------------------------------------------------------------------------------

	public RankingToggleListener(StrengthPageFragment fragment) {
		this.fragment = fragment;
	}
}
