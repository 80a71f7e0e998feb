/*
 * Base fragment that fills four text views from one NewsItem when markStarted runs. Headline,
 * summary and provider go into the primary, secondary and tertiary text, and the timestamp,
 * formatted as MM/dd HH:mm, goes into the time text. The text view fields must be set before
 * markStarted; StrengthDetailFragment binds them and then calls it.
 */
package app.bulletin.heatmap;

import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import app.amount.Formatters;
import app.bulletin.task.BaseFragment;
import app.cache.company.model.NewsItem;

public class StrengthDetailBase extends BaseFragment {
	public TextView primaryText;

	public TextView timeText;

	public TextView secondaryText;

	public TextView tertiaryText;

	/**
	 * One ScrollingMovementMethod instance is applied to the primary text in markStarted so a long
	 * headline can scroll inside its view.
	 */
	public MovementMethod movementMethod = ScrollingMovementMethod.getInstance();

	public NewsItem strengthData;

	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public void markStarted() {
		super.markStarted();

		// Applied before the text is set, so it is in place for both the placeholder and the real
		// headline.
		primaryText.setMovementMethod(movementMethod);

		NewsItem strengthData = this.strengthData;
		// With no item every field shows "---". With an item, a null headline, summary or provider
		// shows empty text instead.
		if (strengthData == null) {
			timeText.setText("---");
			primaryText.setText("---");
			secondaryText.setText("---");
			tertiaryText.setText("---");
		} else {
			primaryText.setText(strengthData.headline == null ? "" : strengthData.headline);
			secondaryText.setText(strengthData.summary == null ? "" : strengthData.summary);
			tertiaryText.setText(strengthData.provider == null ? "" : strengthData.provider);
			// "---" is passed as the fallback text for the timestamp.
			timeText.setText(Formatters.formatIdOr(strengthData.timestamp, "MM/dd HH:mm", "---"));
		}
	}
}
