/*
 * Handles a choice made in the tutorial guide on BulletinHeatmapFragment. Choice 0 checks the list
 * toggle and moves the guide to the top of that toggle. Choice 1 checks the heatmap toggle, hides
 * the guide, switches off this type's tutorial flag and enqueues a save of the settings. Any other
 * value unchecks both toggles and does nothing more.
 */
package app.bulletin.heatmap;

import android.view.Gravity;

import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.guide.GuideOverlay;
import app.mobile.settings.BulletinSettings;
import app.request.session.SaveBundleAction;

public final class TabSelectListener implements GuideOverlay.OnSelectListener {
    public final BulletinHeatmapFragment fragment;
    public final GuideOverlay tabController;

    public TabSelectListener(BulletinHeatmapFragment fragment, GuideOverlay tabController) {
        this.fragment = fragment;
        this.tabController = tabController;
    }

    @Override
    public void onSelect(int button) {
        BulletinHeatmapFragment fragment = this.fragment;
        GuideOverlay tabController = this.tabController;

        // Exactly one toggle ends up checked for 0 or 1; checking it fires TabCheckedListener when
        // that listener is attached.
        fragment.heatmapToggle.setChecked(button == 1);
        fragment.listToggle.setChecked(button == 0);

        if (button == 0) {
            // The guide stays open and is re-anchored to listToggle with Gravity.TOP and
            // orientation 1.
            tabController.update(Gravity.TOP, 1, fragment.listToggle);
        } else if (button == 1) {
            tabController.hide();

            BulletinModel model = (BulletinModel) fragment.getModel();
            BulletinController controller = (BulletinController) fragment.getComponent();
            BulletinSettings settings = model.ratingState.fee;
            BulletinSettings.BulletinEntry entry = settings.findEntry(fragment.bulletinType);
            // Without a settings entry for this type, nothing is saved and the tutorial flag stays
            // unchanged.
            if (entry != null) {
                entry.setTutorial(false);
                SaveBundleAction callback = new SaveBundleAction(controller, false, settings);
                // The save is queued under "save", with SaveBundleAction created with silent set
                // to false for the updated settings.
                controller.enqueue("save", model, controller.tracing, callback);
            }
        }
    }
}
