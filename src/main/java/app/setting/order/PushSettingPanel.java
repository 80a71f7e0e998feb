/*
 * Panel for an order setting list with a row of six option check boxes. onEvent turns the
 * OrderSettingState model into an OrderModel for the form view and a FieldState for the option
 * group, and sets the check boxes from the selected flags. The save button reverses this: it
 * builds OrderSettings from the form, writes the check boxes back into the flags, and stores both
 * in the state. It then saves them through the loader, whose result triggers reloadData.
 */
package app.setting.order;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.request.session.ActionController;
import app.trade.order.form.OptionGroupView;
import app.trade.order.form.OrderFormView;
import app.state.LifecycleEvent;
import app.trade.order.form.FieldState;
import app.trade.order.form.OrderModel;
import app.ui.view.support.ViewUtils;
import app.mobile.settings.OrderFlags;
import app.mobile.settings.OrderSettings;
import jp.lightfx.fx.R;

public class PushSettingPanel extends ActionController
{

    public TextView hintText;
    public NestedScrollView scrollView;
    public OrderFormView listAdapter;
    public OptionGroupView optionGroup;

    public Button selectAllButton, clearButton, saveButton;


    @Override
    public void onEvent(final LifecycleEvent type, final Object... args)
    {
        // The save button follows refreshable on every event; when the panel is not refreshable,
        // nothing else is bound.
        final boolean refreshable = isRefreshable();
        ViewUtils.setEnabledIfChanged(refreshable, saveButton);
        if (!refreshable) {
            return;
        }

        final OrderSettingState state = (OrderSettingState)getModel();
        // Every event but REFRESH scrolls back to the top, so a plain refresh keeps the scroll
        // position.
        if (LifecycleEvent.REFRESH != type) {
            scrollView.smoothScrollTo(0, 0);
        }

        OrderModel model = new OrderModel(state.getRecord());
        model.orderId = state.selectedId;
        model.quotes = state.subsettings;
        model.extras = state.orderMap;
        // The optionMap filled by the save button comes back here as the form's orders.
        model.orders = state.optionMap;
        listAdapter.bindModel(model);

        final FieldState fieldState = new FieldState();
        fieldState.state = state.selectedItem;
        fieldState.account = state.getRecord();
        optionGroup.expiryGroup = fieldState;

        // shows the current flags in the option check boxes
        final OrderFlags flags = fieldState.state;
        // With no selected flags the check boxes keep their previous states.
        if (null != flags) {
            optionGroup.firstOption.setChecked(flags.isBulk());
            optionGroup.secondOption.setChecked(fieldState.state.isOpen());
            optionGroup.thirdOption.setChecked(fieldState.state.isClose());
            optionGroup.fourthOption.setChecked(fieldState.state.isModify());
            optionGroup.fifthOption.setChecked(fieldState.state.isCancel());
            optionGroup.sixthOption.setChecked(fieldState.state.isUrgent());
        }
    }


    public void reloadData()
    {
        view.isPaused();
    }


    @Override
    public void setupViews()
    {
        // Stays disabled until onEvent sees a refreshable panel.
        saveButton.setEnabled(false);

        clearButton.setVisibility(View.INVISIBLE);

        hintText.setText(R.string.p1);

        selectAllButton.setText(R.string.bf);
        saveButton.setText(R.string.pi);

        saveButton.setOnClickListener(new ViewUtils.DebouncedClickListener()
        {
            @Override
            public void dispatchClick(View v)
            {
                if (!isRefreshable()) {
                    return;
                }

                final OrderSettingLoader controller = (OrderSettingLoader) getComponent();
                final OrderSettings model = listAdapter.buildOrder();
                // A null form result ends the click before any state is changed.
                if (null == model) {
                    return;
                }

                // copies the check box states into the flags
                final OptionGroupView group = optionGroup;
                final FieldState fieldState = group.expiryGroup;
                final OrderFlags flags;
                // Without the FieldState and flags that onEvent sets, the click ends before the
                // state is touched.
                if (null != fieldState && null != fieldState.state) {
                    fieldState.state.setBulk(group.firstOption.isChecked());
                    group.expiryGroup.state.setOpen(group.secondOption.isChecked());
                    group.expiryGroup.state.setClose(group.thirdOption.isChecked());
                    group.expiryGroup.state.setModify(group.fourthOption.isChecked());
                    group.expiryGroup.state.setCancel(group.fifthOption.isChecked());
                    group.expiryGroup.state.setUrgent(group.sixthOption.isChecked());
                    flags = group.expiryGroup.state;
                } else {
                    flags = null;
                }
                if (null == flags) {
                    return;
                }
                final OrderSettingState state = (OrderSettingState) getModel();
                state.selectedId = model.getSymbolId();
                // An entry with the same symbol id replaces the earlier one, and that id becomes
                // the selection.
                state.optionMap.put(model.getSymbolId(), model);
                state.selectedItem = flags;

                markStarted();
                // Only the map save carries the callback, so the reload follows its result; the
                // entity save's result is not listened to.
                controller.saveEntity(state, state.selectedItem);
                controller.saveMap(state, state.optionMap).addListener(new PushSettingResultCallback(PushSettingPanel.this, true));
            }
        });
    }

}
