/*
 * Builds the entry form for a single pending order: side, limit or stop type, price, volume,
 * expire type and expire date. The constructor inflates the layout and attaches listeners and
 * value adjusters. setFormatter loads a LeaveOrderState into the views on lifecycle events and
 * routes server field errors to inputs. createPanel runs the checks in a fixed order and, when all
 * pass, returns a state filled from the views. A formatter must be set through setFormatter or
 * setFormatterOnly before createPanel, because createPanel casts it to LeaveOrderState.
 */
package app.trading.combo.panel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.LeaveOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.lightfx.fx.R;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.Position;
import app.cache.company.model.SymbolInfo;
import app.list.model.RowList;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.DualOrderPanel;
import app.trade.order.panel.OrderPanelModel2;
import app.trade.snapshot.Contract;
import app.trading.order.OrderTicket;
import app.trading.response.order.AddOrderResponse;
import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import ui.numberinput.NumberStepper;
import app.ui.view.support.ViewUtils;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import app.util.text.Strings;
import app.widget.refresh.listener.ArrowPanel;

public class LeaveOrderPanel extends DualOrderPanel {

    public LinearLayout expireDateLayout;
    public TextView summaryView;
    public NumberStepper priceInput;
    public RadioButton sellRadio;
    public RadioButton buyRadio;
    public NumberStepper volumeInput;
    public RadioButton limitRadio;
    public RadioButton stopRadio;
    public Button submitButton;
    public ArrowPanel expireTypeSelector;
    public ValidatedInputView expireDatePicker;
    public PeriodFragment periodPicker;

    /**
     * The layout is inflated into this panel, and each input is then looked up inside its row
     * container. Listeners and adjusters are attached last, after every field they read has been
     * assigned.
     */
    public LeaveOrderPanel(Context ctx) {
        super(OrderPanelType.LEAVE, ctx, null, 0);
        int layoutId = R.layout.gn;
        inflate(getContext(), layoutId, this);
        expireDateLayout = findViewById(R.id.va);
        LinearLayout tempContainer1 = findViewById(R.id.vc);
        LinearLayout tempContainer5 = findViewById(R.id.vb);
        LinearLayout tempContainer6 = findViewById(R.id.v_);
        LinearLayout tempContainer2 = findViewById(R.id.vd);
        RadioGroup tempRadioGroup1 = tempContainer2.findViewById(R.id.k8);
        LinearLayout tempContainer3 = findViewById(R.id.ve);
        summaryView = findViewById(R.id.kc);
        priceInput = tempContainer1.findViewById(R.id.k0);
        sellRadio = tempContainer2.findViewById(R.id.k9);
        buyRadio = tempContainer2.findViewById(R.id.ka);
        volumeInput = tempContainer3.findViewById(R.id.jt);
        submitButton = tempContainer3.findViewById(R.id.js);
        limitRadio = tempContainer6.findViewById(R.id.k5);
        stopRadio = tempContainer6.findViewById(R.id.k7);
        expireTypeSelector = tempContainer5.findViewById(R.id.k2);
        expireDatePicker = expireDateLayout.findViewById(R.id.jr);
        RadioGroup tempRadioGroup2 = tempContainer6.findViewById(R.id.k4);
        TextView tempTextView = tempContainer5.findViewById(R.id.k3);
        int textId = R.string.sx;
        tempTextView.setText(textId);
        int defaultMode = DatePickerFragment.DEFAULT_MODE;
        periodPicker = Strings.create();
        // The date picker, the expire selector and both radio groups report to listener classes
        // that hold this panel and act on its fields.
        expireDatePicker.listener = new ExpireDateSyncListener(this);
        expireTypeSelector.callback = new ExpireTypeListener(this);
        tempRadioGroup2.setOnCheckedChangeListener(new LegOrderTypeListenerAlt(this));
        tempRadioGroup1.setOnCheckedChangeListener(new LegOrderTypeListener(this));
        // Submit clicks pass through DebouncedClickListener with a 600 ms interval before reaching
        // FillPriceListener.
        this.submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new FillPriceListener(this)));
        // The volume stepper snaps values to its step through AmountAdjuster. The price stepper
        // seeds an empty value through DefaultPriceProvider.
        this.volumeInput.adjuster = new AmountAdjuster(this);
        this.priceInput.adjuster = new DefaultPriceProvider(this);
    }

    /**
     * param is tested in three independent blocks, so a single call can reload the form and also
     * refresh the summary.
     */
    @Override
    public void setFormatter(OrderPanelModel2 orderPanelModel2, Object param, Object... extraArgs) {
        formatter = orderPanelModel2;
        LeaveOrderState state = (LeaveOrderState) orderPanelModel2;
        OrderTicket ticket = orderPanelModel2.session;
        Position position = ticket.orderParams;
        SymbolInfo symbol = state.order;
        LeaveOrderConfig config = symbol.leaveConfig;
        // Create, refresh and restart reload every view from the state. Other events leave the
        // values the user entered alone.
        if (param == LifecycleEvent.CREATE || param == LifecycleEvent.REFRESH || param == LifecycleEvent.RESTART) {
            OrderPricing.setupEmpty(priceInput, symbol);
            priceInput.setValue(null);
            OrderPricing.fillOrderView(
                    volumeInput,
                    symbol,
                    null,
                    position.singleContract()
            );
            BigDecimal targetDecimal;
            NumberStepper stepper = volumeInput;
            // Opening orders reuse state.quantity rounded down to the volume stepper's step.
            // Closing orders start from the position's total net, converted through
            // OrderPricing.divideByLot.
            if (ticket.tradeType != TradeType.CLOSE) {
                BigDecimal volume = state.quantity;
                BigDecimal step = this.volumeInput.step;
                targetDecimal = OrderPricing.roundDownTo(volume, step);
            } else {
                BigDecimal totalNet = position.totalNet();
                SymbolInfo baseSymbol = symbol;
                BigDecimal newTarget = OrderPricing.divideByLot(totalNet, baseSymbol);
                targetDecimal = newTarget;
            }
            stepper.setValue(targetDecimal);
            // Buy and sell are both set from state.side, so a side other than BUY or SELL leaves
            // both radios unchecked.
            buyRadio.setChecked(state.side == Side.BUY);
            boolean check = state.side == Side.SELL;
            sellRadio.setChecked(check);
            // The config chooses the radio mode. Limit-only locks limit checked, and stop-only
            // locks stop checked. Both enabled or both disabled lets the user pick, with
            // state.executeType preselected. For example, stop and limit both disabled fails the
            // first test and passes the second, so both radios stay enabled.
            if (!(config.isStopEnabled()) && config.isLimitEnabled()) {
                stopRadio.setEnabled(false);
                stopRadio.setChecked(false);
                limitRadio.setEnabled(false);
                limitRadio.setChecked(true);
            } else if (!config.isStopEnabled() || config.isLimitEnabled()) {
                stopRadio.setEnabled(true);
                TradingExecuteType requiredType = TradingExecuteType.STOP;
                check = state.executeType == requiredType;
                stopRadio.setChecked(check);
                limitRadio.setEnabled(true);
                requiredType = TradingExecuteType.LIMIT;
                check = state.executeType == requiredType;
                limitRadio.setChecked(check);
            } else {
                stopRadio.setEnabled(false);
                stopRadio.setChecked(true);
                limitRadio.setEnabled(false);
                limitRadio.setChecked(false);
            }
            // The date input is cleared, and the selector is rebound to the row list for the
            // stored expire type.
            expireDatePicker.reset();
            expireTypeSelector.setLabel(null);
            RowList rowList = state.tradingExpireRow(state.expireType);
            expireTypeSelector.model = rowList;
            expireTypeSelector.bindItem(rowList.getCurrentRow(), rowList.position);
            // The date row is VISIBLE only for types that need a date and GONE otherwise, so it
            // takes no space. A null state.expireType throws NullPointerException here.
            expireDateLayout.setVisibility(
                    state.expireType.isExpireDateRequired() ? View.VISIBLE : View.GONE
            );
        }
        if (param == LifecycleEvent.CREATE || param == LifecycleEvent.REFRESH || param == LifecycleEvent.RESTART
                || isEventOf(param, extraArgs)) {
            // The summary tag follows the radios as they are now, including values just loaded
            // above.
            TradingExecuteType type = stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            Side side = buyRadio.isChecked() ? Side.BUY : Side.SELL;
            refreshTag(summaryView, type, side);
        }
        if (isValidate(param, extraArgs)) {
            // extraArgs[0] must be an AddOrderResponse. Each of the four known keys is removed
            // from its extras map, so those errors are consumed and only other keys remain
            // afterwards.
            AddOrderResponse response = (AddOrderResponse) extraArgs[0];
            // One AtomicBoolean is passed to every apply call below, so all four fields act on a
            // single shared flag.
            AtomicBoolean isValid = new AtomicBoolean();
            Map<String, String> extras = response.extras;
            // Messages are resolved through resourceHelper, the same validator that createPanel
            // uses.
            OrderValidator validator = resourceHelper;
            String key;
            key = "volume";
            String value = extras.remove(key);
            // An empty value is skipped. Otherwise the server's value is resolved to a message and
            // shown on the volume stepper.
            if (!StringUtils.isEmpty(value)) {
                String message = validator.resolveMessage(value);
                applyText(volumeInput, message, isValid);
            }
            key = "price";
            value = extras.remove(key);
            // Price errors go to the price stepper in the same way.
            if (!StringUtils.isEmpty(value)) {
                String message = validator.resolveMessage(value);
                applyText(priceInput, message, isValid);
            }
            key = "expire_type";
            value = extras.remove(key);
            // Expire type errors go to the selector through applyInput.
            if (!StringUtils.isEmpty(value)) {
                String message = validator.resolveMessage(value);
                applyInput(expireTypeSelector, message, isValid);
            }
            key = "expire_date";
            value = extras.remove(key);
            // Expire date errors go to the date picker through applyDate.
            if (!StringUtils.isEmpty(value)) {
                String message = validator.resolveMessage(value);
                applyDate(expireDatePicker, message, isValid);
            }
        }
    }

    /**
     * Binds a state without touching the inputs. Closing tickets disable both side radios and hide
     * submit with INVISIBLE, which keeps its space. The execute type radios are enabled in every
     * case, which overrides any locking done by setFormatter.
     */
    @Override
    public void setFormatterOnly(OrderPanelModel2 orderPanelModel2) {
        formatter = orderPanelModel2;
        boolean enabled = orderPanelModel2.session.tradeType != TradeType.CLOSE;
        buyRadio.setEnabled(enabled);
        sellRadio.setEnabled(enabled);
        stopRadio.setEnabled(true);
        limitRadio.setEnabled(true);
        int visibility = enabled ? View.VISIBLE : View.INVISIBLE;
        submitButton.setVisibility(visibility);
    }

    /**
     * Checks volume, then trigger price, then expiry, passing HideViewCallback to each check. It
     * returns null at the first failure.
     */
    @Override
    public OrderPanelModel2 createPanel(Side side, ChartQuote quote) {
        LeaveOrderState leaveOrderState = (LeaveOrderState) formatter;
        OrderTicket ticket = leaveOrderState.session;
        SymbolInfo symbol = leaveOrderState.order;
        // Values are written to state, the object returned by copy(), rather than to
        // leaveOrderState.
        LeaveOrderState state = (LeaveOrderState) leaveOrderState.copy();
        Position position = ticket.orderParams;
        OrderValidator resourceHelper = this.resourceHelper;
        NumberStepper stepper;
        TradingExecuteType newType;
        TradingExpireType expireType;

        ValidatedInputView expireInput;

        HideViewCallback callback = new HideViewCallback(this);
        // Only closing tickets pass the position's single contract to the quantity check. Other
        // trade types pass null.
        if (ticket.tradeType != TradeType.CLOSE) {
            boolean result = resourceHelper.validateQuantity(
                    this.volumeInput,
                    symbol,
                    null,
                    null,
                    callback
            );
            if (!result) {
                return null;
            }
        } else {
            Contract contract = position.singleContract();
            Contract contract1 = contract;
            boolean result = resourceHelper.validateQuantity(
                    this.volumeInput,
                    symbol,
                    null,
                    contract1,
                    callback);

            if (!result) {
                return null;
            }
        }

        state.quantity = volumeInput.value;
        // Side and execute type are stored before the price check because validateTriggerPrice
        // receives them. The type is LIMIT when limitRadio is checked, so neither radio checked
        // gives STOP.
        Side newSide = buyRadio.isChecked() ? Side.BUY : Side.SELL;
        state.side = newSide;
        newType = limitRadio.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        state.executeType = newType;
        stepper = priceInput;
        boolean result = resourceHelper.validateTriggerPrice(
                stepper,
                symbol,
                newSide,
                newType,
                quote,
                callback
        );
        if (result == false) {
            return null;
        }
        state.price = priceInput.value;
        // The selector tag holds the chosen TradingExpireType. With no tag, the method returns
        // null even after every earlier check passed.
        expireType = (TradingExpireType) expireTypeSelector.tag;
        if (expireType != null) {
            state.expireType = expireType;
            // Only types that need a date validate the picker against yyyy/MM/dd. Those types then
            // store the picker's Date, reformatted as yyyyMMdd, in an ExpireDate.
            if (expireType.isExpireDateRequired()) {
                expireInput = expireDatePicker;
                boolean isValid = resourceHelper.validateDate(expireInput, "yyyy/MM/dd", callback);
                if (!isValid) {
                    return null;
                }
                ExpireDate expireDate = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date) expireDatePicker.valueTag));
                state.expireDate = expireDate;
            }
            return state;
        }
        return null;
    }

}
