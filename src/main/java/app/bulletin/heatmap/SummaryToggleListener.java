/*
 * Reacts to the positive and negative buttons of a SentimentFragment. When one becomes checked, it
 * logs two visibility traces, sends a REFRESH event, and shows the list presenter for the positive
 * button or the detail presenter for the negative one. Unchecking does nothing.
 */
package app.bulletin.heatmap;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Objects;

import app.analytics.AnalyticsReporter;
import app.state.LifecycleEvent;
import app.ui.view.support.ViewUtils;
import app.util.core.StringUtils;

public final class SummaryToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final SentimentFragment fragment;

	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SentimentFragment thisFragment = fragment;
		Objects.requireNonNull(thisFragment);
		// ------------

		if (isChecked) {
			boolean isSelectedPositive = (button.getId() == thisFragment.positiveButton.getId());
			boolean isSelectedNegative = (button.getId() == thisFragment.negativeButton.getId());

			String fragmentName = thisFragment.getName();
			// Any button other than the positive one gets the summary trace name; for example, the
			// negative button logs under fragmentName.summary.
			String kind = isSelectedPositive ? "detail" : "summary";

			AnalyticsReporter.logTrace(StringUtils.concat3(fragmentName, ".", kind), "visible", !isSelectedPositive);
			AnalyticsReporter.logTrace(StringUtils.concat3(fragmentName, ".", kind), "visible", !isSelectedNegative);
			thisFragment.dispatchEvent(LifecycleEvent.REFRESH);
			// Each presenter's visibility follows its own exact id match, so a button that matches
			// neither hides both presenters.
			ViewUtils.setVisibilityIfChanged(thisFragment.listPresenter, isSelectedPositive ? View.VISIBLE : View.GONE);
			ViewUtils.setVisibilityIfChanged(thisFragment.detailPresenter, isSelectedNegative ? View.VISIBLE : View.GONE);
		}
	}

	// -----------------------------------------------------------------------------------------------------------------

	public SummaryToggleListener(SentimentFragment fragment) {
		this.fragment = fragment;
	}
}
