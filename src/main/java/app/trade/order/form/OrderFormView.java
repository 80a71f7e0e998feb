/*
 * Order entry form that shows one symbol's stored order settings and writes edited values back.
 * bindModel takes an OrderModel and picks the settings for its orderId. It fills volume, expiry
 * choices, the close and two-way checks, the candle picker and, for trading accounts, the instant
 * check and slippage, then the stop and limit deviations. buildOrder must follow bindModel; it
 * validates inputs in a fixed order, returns null at the first failure, and otherwise updates and
 * returns the OrderSettings instance the model holds for that id.
 */
package app.trade.order.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Validation;

import app.amount.Formatters;
import app.bulletin.CompanyMenuViewController;
import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.mobile.settings.CandleSet;
import app.mobile.settings.OrderSettings;
import app.order.validation.OrderValidator;
import app.strings.StringLookup;
import app.ui.view.support.ViewUtils;
import app.util.core.MapUtils;
import app.widget.refresh.listener.ArrowPanel;
import app.widget.refresh.listener.DropdownView;
import ui.numberinput.NumberStepper;

import jp.lightfx.fx.R;

public class OrderFormView extends LinearLayout {
    public NumberStepper priceField;
    public CompoundButton firstCheck;
    public CompoundButton secondCheck;
    public DropdownView expiryPicker;
    public ArrowPanel expiryGroup;
    public OrderValidator orderBuilder;
    public NumberStepper limitField;
    public NumberStepper stopField;
    public NumberStepper extraField;
    public LinearLayout limitRow;
    public LinearLayout stopRow;
    public CompoundButton thirdCheck;
    public LinearLayout timeRow;
    public LinearLayout optionsRow;

    /**
     * Set by bindModel and read by buildOrder; while it is null, buildOrder returns null.
     */
    public OrderModel orderModel;

    public OrderFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are found per row or container because several children share ids such as j6, j7
        // and j1 across rows.
        LinearLayout.inflate(this.getContext(), R.layout.fc, this);
        final FrameLayout lossContainer = findViewById(R.id.q9);
        timeRow = findViewById(R.id.q7);
        final LinearLayout limitContainer = findViewById(R.id.q_);
        optionsRow = findViewById(R.id.q8);
        final LinearLayout expiryContainer = findViewById(R.id.pw);
        extraField = optionsRow.findViewById(R.id.jy);
        limitRow = findViewById(R.id.q6);
        stopRow = findViewById(R.id.q5);
        final FrameLayout closeContainer = findViewById(R.id.q4);

        ViewUtils.setTextResource((TextView) closeContainer.findViewById(R.id.j6), R.string.p_);
        ViewUtils.setTextResource((TextView) lossContainer.findViewById(R.id.j6), R.string.pg);
        ViewUtils.setTextResource((TextView) limitContainer.findViewById(R.id.is), R.string.ph);

        ViewUtils.findAndSetTextResource(timeRow, R.id.iu, R.string.pa);

        ViewUtils.findAndSetTextResource(limitRow, R.id.j0, R.string.pc);
        ViewUtils.findAndSetTextResource(stopRow, R.id.j0, R.string.pb);

        orderBuilder = new OrderValidator(this.getContext());
        expiryPicker = expiryContainer.findViewById(R.id.jf);
        priceField = limitContainer.findViewById(R.id.it);
        // Calling showError(null) on each stepper leaves no error shown until validation sets one.
        priceField.showError(null);
        firstCheck = closeContainer.findViewById(R.id.j7);
        // Disabling state saving keeps Android from restoring these toggles by itself; they share
        // the j7 id across containers, so id-keyed restore could mix their states, and bindModel
        // sets them instead.
        firstCheck.setSaveEnabled(false);
        secondCheck = lossContainer.findViewById(R.id.j7);
        secondCheck.setSaveEnabled(false);
        thirdCheck = optionsRow.findViewById(R.id.jx);
        thirdCheck.setSaveEnabled(false);
        limitField = limitRow.findViewById(R.id.j1);
        limitField.showError(null);
        stopField = stopRow.findViewById(R.id.j1);
        stopField.showError(null);
        expiryGroup = timeRow.findViewById(R.id.iv);
        expiryGroup.setArrowPosition(ArrowPanel.ArrowPosition.ARROW_TOP);
        expiryGroup.arrowStyle = 1;
        expiryGroup.setEnabled(true);
        limitField.setEnabled(true);
        stopField.setEnabled(true);
        thirdCheck.setOnCheckedChangeListener(new ResetCheckListener(this));
        expiryPicker.itemClickListener = new ItemUpdateListener(this);
        secondCheck.setOnCheckedChangeListener(new LossCutCheckListener(this));
        firstCheck.setOnCheckedChangeListener(new CheckedSyncListener(this));
    }

    public void bindModel(final OrderModel source) {
        // A null model is ignored and leaves the previous binding, including orderModel, in place.
        if (source == null) {
            return;
        }
        orderModel = source;
        final Short orderId = source.orderId;
        final SymbolInfo symbol = orderId == null ? null : MapUtils.getOrNull(source.quotes, orderId);
        // orderFor creates default settings when none exist for the id, so binding an unseen
        // symbol still yields values.
        final OrderSettings settings = source.orderFor(orderId);
        OrderPricing.fillOrderView(priceField, symbol, null, null);
        priceField.setValue(OrderPricing.roundDownTo(settings.getVolume(), priceField.step));
        // Expiry choices: every expire type except GTD, selecting the stored one
        final RowList expiryRows = new RowList(R.string.bt);
        final OrderSettings selected = source.orderFor(source.orderId);
        // index counts only the rows actually added, so position matches the row's place in the
        // list: were GTD the second of three types, the third would get position 1. If the stored
        // expiry is GTD, position is left unchanged.
        int index = -1;
        for (final TradingExpireType type : TradingExpireType.values()) {
            if (type == TradingExpireType.GTD) {
                continue;
            }
            final RowItem row = new RowItem();
            index++;
            if (selected.getExpiry() == type) {
                expiryRows.position = index;
            }
            row.style = RowStyle.ENDS;
            row.name = Formatters.displayName(type, "");
            row.data = type;
            expiryRows.rows.add(row);
        }
        expiryGroup.model = expiryRows;
        expiryGroup.bindItem(expiryRows.getCurrentRow(), expiryRows.position);
        expiryGroup.setEnabled(true);
        firstCheck.setChecked(settings.isClose());
        secondCheck.setChecked(settings.isTwoWay());
        expiryPicker.bindData(CandleSet.forSymbol(source.extras, source.orderId));
        // The picker is enabled only when an account is set and its source equals
        // CompanyMenuViewController.KEY.
        expiryPicker.setEnabled(orderModel.account != null && orderModel.account.getSource() == CompanyMenuViewController.KEY);
        // Without a trading account the options row is hidden, and its check and slippage field
        // keep their earlier values.
        if (!orderModel.hasTradingAccount()) {
            optionsRow.setVisibility(GONE);
        } else {
            optionsRow.setVisibility(VISIBLE);
            thirdCheck.setChecked(settings.isInstant());
            OrderPricing.setupFallback(extraField, symbol);
            extraField.setValue(OrderPricing.shiftUp(settings.getSlippage(), symbol, true));
        }
        // Stored deviations pass through OrderPricing.shiftUp for display; buildOrder applies
        // shiftDown with the same symbol and flag when saving.
        OrderPricing.setupDefaults(stopField, symbol);
        stopField.setValue(OrderPricing.shiftUp(settings.getSlDeviation(), symbol, true));
        OrderPricing.setupDefaults(limitField, symbol);
        limitField.setValue(OrderPricing.shiftUp(settings.getTpDeviation(), symbol, true));
    }

    public final OrderSettings buildOrder() {
        final OrderModel current = orderModel;
        if (current == null) {
            return null;
        }
        final Short orderId = current.orderId;
        final SymbolInfo symbol = orderId == null ? null : MapUtils.getOrNull(current.quotes, orderId);
        final OrderSettings settings = orderModel.orderFor(orderId);
        // The settings are stamped with the current id before any check, so this happens even when
        // validation later fails.
        settings.setSymbolId(orderId);
        if (!orderBuilder.validateQuantity(priceField, symbol, null, null, null)) {
            return null;
        }
        // Slippage is validated only for a trading account with the instant check on.
        if (orderModel.hasTradingAccount() && thirdCheck.isChecked()) {
            if (!orderBuilder.validateDecimal(extraField, null)) {
                return null;
            }
        }
        // The close flag read here decides below whether an empty stop and limit pair is rejected.
        boolean tmpIsClosed = firstCheck.isChecked();
        final TradingExpireType expiryType = (TradingExpireType) expiryGroup.tag;
        // The chosen expire type is read from the group's tag; with no choice, or with GTD, which
        // bindModel never offers, the build stops.
        if (expiryType == null || expiryType == TradingExpireType.GTD) {
            return null;
        }
        if (!orderBuilder.validateRange(limitField, symbol, null)) {
            return null;
        }
        if (!orderBuilder.validateRange(stopField, symbol, null)) {
            return null;
        }
        if (tmpIsClosed) {
            // With close on, at least one of stop or limit must have a value; when both are null,
            // both fields show the required message so the user sees where input is missing.
            if (stopField.value == null && limitField.value == null) {
                stopField.showError(StringLookup.getString(Validation.REQUIRED.getMessage()));
                limitField.showError(StringLookup.getString(Validation.REQUIRED.getMessage()));
                return null;
            }
        }
        // Fields are written only after every check passes, so a failed build changes the stored
        // settings only by the symbol id and any default that orderFor inserted.
        final boolean hasTradingAccount = orderModel.hasTradingAccount();
        settings.setExpiry(expiryType);
        settings.setVolume(priceField.value);
        settings.setClose(firstCheck.isChecked());
        settings.setTwoWay(secondCheck.isChecked());
        if (hasTradingAccount) {
            settings.setInstant(thirdCheck.isChecked());
        }
        // Slippage is saved for trading accounts whether or not the instant check is on.
        if (hasTradingAccount) {
            settings.setSlippage(OrderPricing.shiftDown(extraField.value, symbol, true));
        }
        settings.setSlDeviation(OrderPricing.shiftDown(stopField.value, symbol, true));
        settings.setTpDeviation(OrderPricing.shiftDown(limitField.value, symbol, true));
        return settings;
    }
}
