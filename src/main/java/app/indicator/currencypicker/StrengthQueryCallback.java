/*
 * Applies the strength period chosen in the strength picker. If the dialog has a choice list, it
 * reads the period from the current row, dismisses the dialog and, when a callback is set and its
 * fragment's activity is still running, queues a strength load on a copy of the model with that
 * period, with a listener that handles the result for the fragment and its parent page.
 */
package app.indicator.currencypicker;

import android.view.View;

import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.StrengthLoadTask;
import app.bulletin.heatmap.PanelCallback;
import app.bulletin.heatmap.SaveResultCallback;
import app.bulletin.heatmap.StrengthPageFragment;
import app.chart.model2.ValueVisitor;
import app.ui.view.support.ActivityHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;

public final class StrengthQueryCallback implements ValueVisitor {
    public final StrengthPickerDialog dialog;

    @Override public final void accept(Object object) {
        StrengthPickerDialog dialog = this.dialog;

        View view = (View)object;
        // Without a choice list the click does nothing and the dialog stays open.
        if (dialog.choices != null) {
            StrengthPickerDialog.StrengthPickerCallback callback = dialog.callback3;
            StrengthQueryPeriod period =
                (StrengthQueryPeriod)dialog.choices.getCurrentRow().data;

            // Dismissed before the callback check, so with no callback the chosen period is
            // dropped.
            dialog.markDismissed();

            if (callback != null) {
                // The callback is expected to be a PanelCallback; the cast gives access to its
                // fragment.
                StrengthPageFragment fragment = ((PanelCallback)callback).fragment;

                if (!ActivityHelper.isBaseActivityFinished(fragment.activity)) {
                    BulletinPage page = (BulletinPage)fragment.getParentFragment();
                    BulletinModel model = fragment.getModel();
                    // The period is set on the copy, which the queued task receives; the model the
                    // fragment holds is not edited here.
                    model = (BulletinModel) model.copy();
                    model.ratingState.fee.setPeriod(period);

                    BulletinController controller = (BulletinController) fragment.getComponent();
                    StrengthLoadTask task = new StrengthLoadTask(controller, true, model, model);
                    controller.enqueue(
                        "query.strengths", model, controller.tracing, task
                    ).addListener(new SaveResultCallback(
                        fragment, page, true, controller, model
                    ));
                }
            }
        }
    }

    public StrengthQueryCallback(StrengthPickerDialog dialog) {
        this.dialog = dialog;
    }
}
