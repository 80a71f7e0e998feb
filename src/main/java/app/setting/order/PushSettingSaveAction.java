/*
 * Saves the symbol setting fragment's indicator settings when the fragment is refreshable. The
 * settings go to the GraphSettingController queue as a job named save, wrapped in a SaveJobAction
 * with the controller's tracing, and a SymbolSettingSaveCallback listens for the result.
 */
package app.setting.order;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.mobile.settings.IndicatorSettings;
import app.request.session.SaveJobAction;

/**
 * Click action that saves the settings of the symbol setting fragment.
 */
public final class PushSettingSaveAction implements ValueVisitor
{

    public final SymbolSettingFragment page;


    public PushSettingSaveAction(final SymbolSettingFragment c_){
        page = c_;
    }


    @Override
    public final void accept(final Object a)
    {
        final SymbolSettingFragment c_ = this.page;
        final View b1 = (View)a;
        // While not refreshable the click does nothing.
        if (!c_.isRefreshable()) {
            return;
        }

        final GraphSettingModel model = (GraphSettingModel)c_.getModel();
        final GraphSettingController controller = (GraphSettingController) c_.getComponent();
        final IndicatorSettings settings = model.settingsData;
        controller.enqueue("save", model, controller.tracing, new SaveJobAction(controller, false, settings))
                  .addListener(new SymbolSettingSaveCallback(c_, true));
    }

}
