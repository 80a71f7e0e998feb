/*
 * Handles page selection in a guide overlay shown over a StrengthPageFragment. Page 0 checks the
 * ranking toggle and points the overlay at it. Page 1 checks the country toggle, closes the
 * overlay, turns off the tutorial flag for this bulletin type, and queues a save of the settings
 * through the controller. Any other position unchecks both toggles and leaves the overlay
 * unchanged.
 */
package app.bulletin.heatmap;

import android.view.Gravity;

import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.guide.GuideOverlay;
import app.mobile.settings.BulletinSettings;
import app.mobile.settings.BulletinSettings.BulletinEntry;
import app.request.session.SaveBundleAction;

public final class TabSelectionListener implements GuideOverlay.OnSelectListener {
	public final StrengthPageFragment fragment;
	public final GuideOverlay overlay;

	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public final void onSelect(int position) {
		StrengthPageFragment thisFragment = fragment;
		GuideOverlay overlay = this.overlay;
		// ------------

		thisFragment.countryToggle.setChecked(position == 1);
		thisFragment.rankingToggle.setChecked(position == 0);
		if (position == 0) {
			overlay.update(Gravity.TOP, 1, thisFragment.rankingToggle);
		} else if (position == 1) {
			overlay.hide();

			BulletinModel model = (BulletinModel) thisFragment.getModel();
			BulletinController controller = (BulletinController) thisFragment.getComponent();

			BulletinSettings settings = model.ratingState.fee;
			BulletinEntry bulletinEntry = settings.findEntry(thisFragment.bulletinType);
			// When the settings hold no entry for this bulletin type, nothing is changed or saved.
			if (bulletinEntry != null) {
				bulletinEntry.setTutorial(false);
				// The flag is changed on the settings object first, and that same object is handed
				// to the save action queued under the name "save".
				SaveBundleAction action = new SaveBundleAction(controller, false, settings);
				controller.enqueue("save", model, controller.tracing, action);
			}/* if */
		}/* if */
	}

	// -----------------------------------------------------------------------------------------------------------------

	public TabSelectionListener(StrengthPageFragment fragment, GuideOverlay overlay) {
		this.fragment = fragment;
		this.overlay = overlay;
	}
}
