/*
 * Runs a settings screen with two mail-settings panels, a message, and cancel, save and reset
 * buttons, on top of ActionController. setupViews sets the initial button state and labels and
 * installs a debounced save handler. onEvent enables save and rebinds both panels from the current
 * MailSettingModel only while the controller is refreshable. Saving writes the two panels' mail
 * types into a copy of the model, shows progress and enqueues a "modify" request whose outcome
 * goes to OrderSettingSaveCallback. The public view fields are set from outside, as
 * OrderSettingScreen.onViewChanged does, and setupViews dereferences most of them without null
 * checks.
 */
package app.setting.order;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.trade.order.form.MailSettingsModel;
import app.trade.order.form.MailSettingsView;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

public class OrderSettingFragment extends ActionController
{
    public static final int INITIAL_STATE = 0;
    public Button cancelButton;
    public Button saveButton;
    public Button resetButton;
    public TextView messageView;
    public ScrollView scrollView;
    public MailSettingsView startPanel;
    public MailSettingsView endPanel;

    @Override
    public void setupViews()
    {
        // Save starts disabled and is enabled by onEvent once the controller is refreshable;
        // INVISIBLE hides reset but keeps its layout space.
        saveButton.setEnabled(false);
        resetButton.setVisibility(View.INVISIBLE);

        messageView.setText(R.string.os);

        cancelButton.setText(R.string.bf);
        saveButton.setText(R.string.p0);

        // A panel's title view may be absent, so only these two lookups are guarded.
        if (startPanel.titleView != null) startPanel.titleView.setText(R.string.oy);
        if (endPanel.titleView != null) endPanel.titleView.setText(R.string.oz);

        saveButton.setOnClickListener(new ViewUtils.DebouncedClickListener()
        {
            @Override
            public final void dispatchClick(View view)
            {
                final OrderSettingFragment owner = OrderSettingFragment.this;
                // A click while the controller is not refreshable does nothing.
                if (owner.isRefreshable())
                {
                    MailSettingModel current = (MailSettingModel) owner.getModel();
                    final MailSettingController controller = (MailSettingController) owner.getComponent();
                    final MailSettingsModel startSettings = owner.startPanel.collectSettings();
                    MailSettingsModel endSettings = owner.endPanel.collectSettings();
                    // If either panel's collectSettings returns null, nothing is sent and the
                    // bp/oa message pair is shown instead.
                    if (startSettings != null && endSettings != null)
                    {
                        // The panel values go into a copy, not into the model returned by
                        // getModel, and that same copy is handed to the fetch task, the request
                        // and the callback.
                        final MailSettingModel updated = (MailSettingModel) current.copyModel();
                        updated.mailData.mailConfig1 = startSettings.mailTypes;
                        updated.mailData.mailConfig2 = endSettings.mailTypes;

                        owner.showProgress();
                        MailSettingFetchTask fetchTask = new MailSettingFetchTask(controller, true, updated);
                        controller.enqueue("modify", updated, controller.tracing, fetchTask).addListener(new OrderSettingSaveCallback(owner, true, updated));
                    }
                    else
                        owner.requestRange(R.string.bp, R.string.oa);
                }
            }
        });
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... args)
    {
        boolean isRf = isRefreshable();
        ViewUtils.setEnabledIfChanged(isRf, saveButton);

        if (isRf)
        {
            MailSettingModel model = (MailSettingModel) getModel();
            // Every event except REFRESH scrolls back to the top, so a plain refresh keeps the
            // user's scroll position.
            if (event != LifecycleEvent.REFRESH) scrollView.smoothScrollTo(0,0);

            // The start panel is always bound locked and the end panel unlocked; when mailData is
            // null both panels receive null mail types.
            MailSettingsModel startSettings = new MailSettingsModel();
            startSettings.locked = true;
            startSettings.mailTypes = model.mailData != null ? model.mailData.mailConfig1 : null;
            startPanel.bindSettings(startSettings);

            MailSettingsModel endSettings = new MailSettingsModel();
            endSettings.locked = false;
            endSettings.mailTypes = model.mailData != null ? model.mailData.mailConfig2 : null;
            endPanel.bindSettings(endSettings);
        }
    }

    public void returnToHome()
    {
        view.isPaused();
    }
}
