/*
 * Shows five mail notification switches (loss cut, margin call, overdraft, expired orders and
 * executed orders) and moves their states to and from a MailSettingsModel. bindSettings must be
 * called first: it keeps the model and copies its CustomerMailTypes into the switches.
 * collectSettings later writes the switch states back into that same CustomerMailTypes object and
 * returns the model. The locked flag only disables the loss cut switch.
 */
package app.trade.order.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMailType;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMailTypes;

import jp.lightfx.fx.R;

public class MailSettingsView extends LinearLayout {

    public TextView titleView;

    public CompoundButton lossCutSwitch;

    public CompoundButton marginCallSwitch;

    public CompoundButton overdraftSwitch;

    public CompoundButton expireOrderSwitch;

    public CompoundButton executeOrderSwitch;

    /**
     * The model from the last bindSettings call; collectSettings writes into it.
     */
    public MailSettingsModel settings;

    public MailSettingsView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
        LinearLayout.inflate(getContext(), R.layout.f9, this);

        this.titleView = ((TextView) findViewById(R.id.pt));

        // Each option sits in its own frame, and every frame reuses id j7 for the switch and j6
        // for the label. Lookups are therefore made inside each frame to reach the right one.
        FrameLayout lossCutFrame = (FrameLayout) findViewById(R.id.pn);
        FrameLayout marginCallFrame = (FrameLayout) findViewById(R.id.po);
        FrameLayout overdraftFrame = (FrameLayout) findViewById(R.id.pp);
        FrameLayout expireOrderFrame = (FrameLayout) findViewById(R.id.pm);
        FrameLayout executeOrderFrame = (FrameLayout) findViewById(R.id.pl);

        this.marginCallSwitch = ((CompoundButton) marginCallFrame.findViewById(R.id.j7));
        this.expireOrderSwitch = ((CompoundButton) expireOrderFrame.findViewById(R.id.j7));
        this.lossCutSwitch = ((CompoundButton) lossCutFrame.findViewById(R.id.j7));
        this.executeOrderSwitch = ((CompoundButton) executeOrderFrame.findViewById(R.id.j7));
        this.overdraftSwitch = ((CompoundButton) overdraftFrame.findViewById(R.id.j7));

        ((TextView) lossCutFrame.findViewById(R.id.j6)).setText(R.string.ov);
        ((TextView) marginCallFrame.findViewById(R.id.j6)).setText(R.string.ow);
        ((TextView) overdraftFrame.findViewById(R.id.j6)).setText(R.string.ox);
        ((TextView) expireOrderFrame.findViewById(R.id.j6)).setText(R.string.ou);
        ((TextView) executeOrderFrame.findViewById(R.id.j6)).setText(R.string.ot);
    }

    public void bindSettings(MailSettingsModel paramMailSettingsModel) {
        this.settings = paramMailSettingsModel;
        // A null model throws NullPointerException here; with null mailTypes the switches keep
        // whatever state they had.
        CustomerMailTypes mailTypes = this.settings.mailTypes;

        if (mailTypes != null) {
            // Only the loss cut switch follows the locked flag; the enabled state of the other
            // four switches is not touched.
            CustomerMailType lossCutType = CustomerMailType.LOSSCUT;
            this.lossCutSwitch.setEnabled(!this.settings.locked);
            this.lossCutSwitch.setChecked(this.settings.mailTypes.isEnabled(lossCutType));
            CustomerMailType marginCallType = CustomerMailType.MARGIN_CALL;
            this.marginCallSwitch.setChecked(this.settings.mailTypes.isEnabled(marginCallType));
            CustomerMailType overdraftType = CustomerMailType.OVERDRAFT;
            this.overdraftSwitch.setChecked(this.settings.mailTypes.isEnabled(overdraftType));
            CustomerMailType expireOrderType = CustomerMailType.EXPIRE_ORDER;
            this.expireOrderSwitch.setChecked(this.settings.mailTypes.isEnabled(expireOrderType));
            CustomerMailType executeOrderType = CustomerMailType.EXECUTE_ORDER;
            this.executeOrderSwitch.setChecked(this.settings.mailTypes.isEnabled(executeOrderType));
        }
    }

    /**
     * Returns null when bindSettings has not been called or the model has no mail types. Otherwise
     * it updates the bound model in place and returns that same object, not a copy.
     */
    public MailSettingsModel collectSettings() {
        MailSettingsModel mailSettingsModel = this.settings;

        if (mailSettingsModel != null) {
            CustomerMailTypes mailTypes = this.settings.mailTypes;

            if (mailTypes != null) {
                CustomerMailType lossCutType = CustomerMailType.LOSSCUT;
                // A locked loss cut switch is disabled and cannot be toggled by the user, so its
                // checked state here is the one bindSettings set unless code changed it.
                mailTypes.setEnabled(lossCutType, this.lossCutSwitch.isChecked());
                CustomerMailType marginCallType = CustomerMailType.MARGIN_CALL;
                this.settings.mailTypes.setEnabled(marginCallType, this.marginCallSwitch.isChecked());
                CustomerMailType overdraftType = CustomerMailType.OVERDRAFT;
                this.settings.mailTypes.setEnabled(overdraftType, this.overdraftSwitch.isChecked());
                CustomerMailType expireOrderType = CustomerMailType.EXPIRE_ORDER;
                this.settings.mailTypes.setEnabled(expireOrderType, this.expireOrderSwitch.isChecked());
                CustomerMailType executeOrderType = CustomerMailType.EXECUTE_ORDER;
                this.settings.mailTypes.setEnabled(executeOrderType, this.executeOrderSwitch.isChecked());
                mailSettingsModel = this.settings;
            } else {
                mailSettingsModel = null;
            }
        }

        return mailSettingsModel;
    }
}
