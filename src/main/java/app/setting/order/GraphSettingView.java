/*
 * Screen logic for push settings shown as checkboxes in a SettingsPanel. setupViews wires the
 * buttons and texts once the views exist. onEvent refills the checkboxes from the
 * PushSettingModel. The apply click writes the checkboxes back and enqueues a modify request, and
 * its SettingSubscribeCallback later calls reloadData on success. The panel's instrument and
 * selector fields link it back to this view and to the current OrderParams.
 */
package app.setting.order;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;
import com.google.android.gms.common.GoogleApiAvailability;

import jp.lightfx.fx.R;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.MessageSettings;
import app.state.LifecycleEvent;
import app.ui.view.support.SpanHelper;
import app.ui.view.support.ViewUtils;
import app.request.session.ActionController;
import app.request.session.BaseModel;
import app.bulletin.task.BaseFragment;
import app.trade.order.form.OrderParams;
import app.trade.order.form.SettingsPanel;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

public class GraphSettingView extends ActionController {

    public static final int RESERVED = 0;

    public SettingsPanel settingsHolder;
    public NestedScrollView scrollView;
    public Button resetButton;
    public TextView titleText;
    public Button toggleButton;
    public Button applyButton;

    public TextView indicatorText;
    public TextView signalText;
    public String[] indicatorLabels;
    public String[] signalLabels;

    @Override
    public void setupViews() {
        // The panel keeps this view as its instrument, and both the apply code and onEvent skip
        // the checkbox work while it is null.
        this.settingsHolder.instrument = this;
        // Apply stays disabled until onEvent finds the screen refreshable.
        this.applyButton.setEnabled(false);
        // 4 is View.INVISIBLE, so the toggle button keeps its space but is not shown.
        this.toggleButton.setVisibility(4);
        this.titleText.setText(R.string.pj);
        this.resetButton.setText(R.string.bf);
        this.applyButton.setText(R.string.pt);
        // Both label arrays go through buildColoredText with the same one-entry map, so the arrays
        // must be set before setupViews runs.
        this.indicatorText.setText(SpanHelper.buildColoredText(this.indicatorLabels, MapUtils.singletonMap(1, Integer.valueOf(-16711936))));
        this.signalText.setText(SpanHelper.buildColoredText(this.signalLabels, MapUtils.singletonMap(1, Integer.valueOf(-16711936))));
        // This is a debounced listener, and nothing happens unless isRefreshable is true at click
        // time.
        this.applyButton.setOnClickListener(new ViewUtils.DebouncedClickListener() {
            @Override
            public final void dispatchClick(View view) {
                GraphSettingView graphSettingView = GraphSettingView.this;
                if (graphSettingView.isRefreshable()) {
                    // The model and component are cast to the push types, so this click only works
                    // under a PushSettingModel and a PushSettingController.
                    BaseModel pushSettingModel = (PushSettingModel) graphSettingView.getModel();
                    PushSettingController pushSettingController = (PushSettingController) graphSettingView.getComponent();
                    SettingsPanel panel = graphSettingView.settingsHolder;
                    BaseFragment owner = panel.instrument;
                    OrderParams params = null;
                    // Copy the checkbox states into the edited settings
                    if (owner != null) {
                        OrderParams selector = panel.selector;
                        if (selector != null) {
                            AccountConfig accountConfig = selector.filter;
                            if (accountConfig != null) {
                                accountConfig.getIndicator().setEnabled(IndicatorPriority.LOW, panel.checkSix.isChecked());
                                accountConfig.getIndicator().setEnabled(IndicatorPriority.HIGH, panel.checkSeven.isChecked());
                                accountConfig.getIndicator().setEnabled(IndicatorPriority.MEDIUM, panel.checkEight.isChecked());
                                accountConfig.getDevice().setIndicatorEnabled(panel.checkFive.isChecked());
                                accountConfig.getDevice().setSignalEnabled(panel.checkOne.isChecked());
                                // The three message types are written only when the session is
                                // active; otherwise the message settings stay as they were.
                                if (panel.instrument.isSessionActive()) {
                                    MessageSettings messageSettings = panel.selector.sort;
                                    messageSettings.getConfig().setEnabled(CustomerMessageType.LOSSCUT, panel.checkThree.isChecked());
                                    messageSettings.getConfig().setEnabled(CustomerMessageType.MARGIN_CALL, panel.checkTwo.isChecked());
                                    messageSettings.getConfig().setEnabled(CustomerMessageType.TRIGGER_ORDER, panel.checkFour.isChecked());
                                }
                                // params is set only when owner, selector and filter are all
                                // non-null, and that decides the outcome below.
                                params = panel.selector;
                            }
                        }
                    }
                    int messageId;
                    // Outcome examples: no params gives message oa; params with an empty token
                    // gives pk; any other token sends the request and returns early, skipping
                    // requestRange.
                    if (params == null) {
                        messageId = R.string.oa;
                    } else {
                        if (!StringUtils.isEmpty(params.filter.getToken())) {
                            // The request works on the result of copyModel, with its subscription
                            // replaced by the edited filter.
                            PushSettingModel pushSettingModel2 = (PushSettingModel) pushSettingModel.copyModel();
                            pushSettingModel2.subscription = params.filter;
                            if (graphSettingView.isSessionActive()) {
                                // Preferences are attached only under an active session, matching
                                // the checkbox write-back above.
                                pushSettingModel2.preferences = params.sort;
                            }
                            // showProgress runs before enqueue, and the listener added to the
                            // returned value receives the outcome.
                            graphSettingView.showProgress();
                            PushSubscribeTask pushSubscribeTask = new PushSubscribeTask(pushSettingController, true, pushSettingModel2);
                            // The request is named modify and carries the controller's tracing,
                            // and the true flags go to the task and the callback unchanged.
                            pushSettingController.enqueue("modify", pushSettingModel2, pushSettingController.tracing, pushSubscribeTask).addListener(new SettingSubscribeCallback(graphSettingView, true, pushSettingModel2));
                            return;
                        }
                        messageId = R.string.pk;
                    }
                    graphSettingView.requestRange(R.string.bp, messageId);
                }
            }
        });
        this.indicatorText.setOnClickListener(new ViewUtils.DebouncedClickListener() {
            @Override
            public void dispatchClick(View view) {
                // Builds a package: URI from the app's package name and opens the system app
                // details screen for it.
                StringBuilder sb = new StringBuilder();
                sb.append("package:");
                BaseFragment fragment = GraphSettingView.this;
                int reserved = GraphSettingView.RESERVED;
                Uri uri = Uri.parse(sb.append(fragment.activity.getPackageName()).toString());
                GraphSettingView.this.activity.launchExternal(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), true);
            }
        });
        // A status of 0 is ConnectionResult.SUCCESS, so the signal text is hidden (8, GONE) when
        // Play services are available and shown (0) otherwise.
        final GoogleApiAvailability playServices = GoogleApiAvailability.getInstance();
        int status = playServices.isGooglePlayServicesAvailable(this.activity);
        this.signalText.setVisibility(status == 0 ? 8 : 0);
        this.signalText.setOnClickListener(new ViewUtils.DebouncedClickListener() {
            @Override
            public final void dispatchClick(View view) {
                GoogleApiAvailability availability = playServices;
                BaseFragment fragment = GraphSettingView.this;
                int reserved = GraphSettingView.RESERVED;
                // The status is read again at click time, so the dialog matches the current state,
                // not the one seen in setupViews.
                int code = availability.isGooglePlayServicesAvailable(fragment.activity);
                // Request code 1 and no cancel listener are passed, and the dialog comes from a
                // fresh getInstance call rather than the captured instance.
                GoogleApiAvailability.getInstance().getErrorDialog(GraphSettingView.this.activity, code, 1, null).show();
            }
        });
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... args) {
        // Refreshability is read once and used both for the apply button and to gate the refresh
        // below.
        boolean isRefreshable = isRefreshable();
        ViewUtils.setEnabledIfChanged(isRefreshable, this.applyButton);
        if (isRefreshable) {
            PushSettingModel settingModel = (PushSettingModel) getModel();
            // Every event except REFRESH scrolls back to the top before the checkboxes are
            // reloaded.
            if (event != LifecycleEvent.REFRESH) {
                this.scrollView.smoothScrollTo(0, 0);
            }
            // A new OrderParams is built on each refresh from the model's subscription and
            // preferences and becomes the panel's selector, which the apply click later reads.
            OrderParams params = new OrderParams();
            AccountConfig config = params.filter = settingModel.subscription;
            params.sort = settingModel.preferences;
            SettingsPanel panel = this.settingsHolder;
            panel.selector = params;
            BaseFragment owner = panel.instrument;
            // Checkboxes are set only when the panel has an owner and the subscription is
            // non-null, and messageSettings is read only when isReady is true.
            if (owner != null && config != null) {
                boolean isReady = owner.isSessionActive();
                OrderParams orderParams = panel.selector;
                AccountConfig accountConfig = orderParams.filter;
                MessageSettings messageSettings = orderParams.sort;
                panel.checkSix.setChecked(accountConfig.getIndicator().isEnabled(IndicatorPriority.LOW));
                panel.checkSeven.setChecked(accountConfig.getIndicator().isEnabled(IndicatorPriority.HIGH));
                panel.checkEight.setChecked(accountConfig.getIndicator().isEnabled(IndicatorPriority.MEDIUM));
                panel.checkFive.setChecked(accountConfig.getDevice().isIndicatorEnabled());
                panel.checkOne.setChecked(accountConfig.getDevice().isSignalEnabled());
                // The message checkboxes keep their previous state when the session is not active.
                if (isReady) {
                    panel.checkThree.setChecked(messageSettings.getConfig().isEnabled(CustomerMessageType.LOSSCUT));
                }
                if (isReady) {
                    panel.checkTwo.setChecked(messageSettings.getConfig().isEnabled(CustomerMessageType.MARGIN_CALL));
                }
                if (isReady) {
                    panel.checkFour.setChecked(messageSettings.getConfig().isEnabled(CustomerMessageType.TRIGGER_ORDER));
                }
                // Example: when isReady is false, the three message checkboxes are disabled and
                // their frames set to 8 (GONE); when it is true, they are enabled and set to 0
                // (VISIBLE).
                panel.checkTwo.setEnabled(isReady);
                panel.checkBoxFrameThree.setVisibility(isReady ? 0 : 8);
                panel.checkThree.setEnabled(isReady);
                panel.checkBoxFrameTwo.setVisibility(isReady ? 0 : 8);
                panel.checkFour.setEnabled(isReady);
                panel.checkBoxFrameFour.setVisibility(isReady ? 0 : 8);
            }
        }
    }

    public void reloadData() {
        // Calls isPaused on the view and ignores the result; SettingSubscribeCallback calls this
        // after a successful subscribe.
        view.isPaused();
    }
}
