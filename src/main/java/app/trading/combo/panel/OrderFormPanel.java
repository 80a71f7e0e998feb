/*
 * A two-leg order panel of type COMBO_OCO. It inflates its layout, connects listener objects to
 * each leg's side, execute type, price and expire controls, and the volume input's submit button,
 * and turns the form back into an order state. setFormatter loads a ComboOcoOrderState into the
 * views on create, refresh or restart, redraws both leg summaries, and attaches server validation
 * errors to fields. setFormatterOnly locks the side choices for close trades. createPanel reads
 * the views into a copy of the current state and returns null at the first failed check. The
 * listeners read and write this panel's public fields, so the constructor assigns every field
 * before attaching any of them.
 */
package app.trading.combo.panel;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.Position;
import app.list.model.RowList;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.DualOrderPanel;
import app.trade.order.panel.OrderPanelModel2;
import app.trading.order.OrderTicket;
import app.trading.response.order.AddOrderResponse;
import ui.numberinput.NumberStepper;
import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import app.ui.toggle.ToggleGroup;
import app.ui.view.support.ViewUtils;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import app.widget.refresh.listener.ArrowPanel;
import app.util.text.Strings;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.lightfx.fx.R;

public class OrderFormPanel extends DualOrderPanel {
    public PeriodFragment adapter;
    public NumberStepper price1Input;
    public NumberStepper price2Input;
    public NumberStepper volumeInput;
    /**
     * Side radios for each leg; every reader here treats the leg as BUY when its buy radio is
     * checked and SELL otherwise.
     */
    public RadioButton buy1Radio;
    public RadioButton buy2Radio;
    public RadioButton sell1Radio;
    public RadioButton sell2Radio;
    public Button submitButton;
    /**
     * Execute type radios for each leg. createPanel reads LIMIT from the limit radio, while
     * summaries and price adjusters read STOP from the stop radio. The two readings agree only
     * while exactly one radio of each pair is checked.
     */
    public RadioButton stopRadio1;
    public RadioButton stopRadio2;
    public RadioButton limitRadio1;
    public RadioButton limitRadio2;
    /**
     * Expire type picker; createPanel takes its tag as the chosen TradingExpireType and stops with
     * null when the tag is null.
     */
    public ArrowPanel expireTypeInput;
    public TextView summaryLabel1;
    public TextView summaryLabel2;
    /**
     * Expire date field; createPanel reads its valueTag as a Date, but only when the expire type
     * requires a date.
     */
    public ValidatedInputView expireDateInput;
    /**
     * Row holding the date field, shown or hidden according to whether the selected expire type
     * requires a date.
     */
    public LinearLayout expireDatePanel;

    public OrderFormPanel(final Context context) {
        super(OrderPanelType.COMBO_OCO, context, null, 0);
        inflate(getContext(), R.layout.go, this);

        expireDatePanel = (LinearLayout) findViewById(R.id.vh);
        final FrameLayout legGroup1 = (FrameLayout) findViewById(R.id.vp);
        final FrameLayout legGroup2 = (FrameLayout) findViewById(R.id.vq);
        final LinearLayout legSide1 = (LinearLayout) findViewById(R.id.vn);
        final LinearLayout legSide2 = (LinearLayout) findViewById(R.id.vo);
        final LinearLayout legPrice1 = (LinearLayout) findViewById(R.id.vj);
        final LinearLayout legPrice2 = (LinearLayout) findViewById(R.id.vk);
        final LinearLayout volumePanel = (LinearLayout) findViewById(R.id.vr);
        final LinearLayout legSummary1 = (LinearLayout) findViewById(R.id.vl);
        final LinearLayout legSummary2 = (LinearLayout) findViewById(R.id.vm);
        final LinearLayout expireRow2 = (LinearLayout) findViewById(R.id.vi);
        // Both legs use the same child ids inside their containers, so every child is looked up
        // within its own container rather than from the panel root.
        final RadioGroup sideRadioGroup1 = (ToggleGroup) legSide1.findViewById(R.id.k8);
        final RadioGroup sideRadioGroup2 = (ToggleGroup) legSide2.findViewById(R.id.k8);
        final LinearLayout executePanel1 = (LinearLayout) findViewById(R.id.vf);
        final LinearLayout executePanel2 = (LinearLayout) findViewById(R.id.vg);
        final RadioGroup executeRadioGroup1 = (ToggleGroup) executePanel1.findViewById(R.id.k4);
        final RadioGroup executeRadioGroup2 = (ToggleGroup) executePanel2.findViewById(R.id.k4);

        price1Input = (NumberStepper) legPrice1.findViewById(R.id.k0);
        price2Input = (NumberStepper) legPrice2.findViewById(R.id.k0);
        volumeInput = (NumberStepper) volumePanel.findViewById(R.id.jt);

        buy1Radio = (RadioButton) legSide1.findViewById(R.id.ka);
        buy2Radio = (RadioButton) legSide2.findViewById(R.id.ka);
        sell1Radio = (RadioButton) legSide1.findViewById(R.id.k9);
        sell2Radio = (RadioButton) legSide2.findViewById(R.id.k9);
        submitButton = (Button) volumePanel.findViewById(R.id.js);
        stopRadio1 = (RadioButton) executePanel1.findViewById(R.id.k7);
        stopRadio2 = (RadioButton) executePanel2.findViewById(R.id.k7);
        limitRadio1 = (RadioButton) executePanel1.findViewById(R.id.k5);
        limitRadio2 = (RadioButton) executePanel2.findViewById(R.id.k5);
        expireTypeInput = (ArrowPanel) expireRow2.findViewById(R.id.k2);
        summaryLabel1 = (TextView) legSummary1.findViewById(R.id.kc);
        summaryLabel2 = (TextView) legSummary2.findViewById(R.id.kc);
        expireDateInput = (ValidatedInputView) expireDatePanel.findViewById(R.id.jr);

        ViewUtils.setTextResource((TextView) expireRow2.findViewById(R.id.k3), R.string.sx);
        ViewUtils.setTextResource((TextView) legGroup1.findViewById(R.id.jn), R.string.ty);
        ViewUtils.setTextResource((TextView) legGroup2.findViewById(R.id.jn), R.string.tz);

        int startYear = DatePickerFragment.DEFAULT_MODE;
        adapter = Strings.createPeriodFragment();
        expireDateInput.listener = new PanelRefreshCallback(this);
        // Changing the expire type swaps the picker model and toggles expireDatePanel; see
        // FirstLegExpireSelectListener.
        expireTypeInput.callback = new FirstLegExpireSelectListener(this);
        executeRadioGroup1.setOnCheckedChangeListener(new LegOrderTypeListenerSecond(this));
        // The second execute group redraws summaryLabel2 from the second leg's radios.
        executeRadioGroup2.setOnCheckedChangeListener(new SecondLegTypeListener(this));

        sideRadioGroup1.setOnCheckedChangeListener(new OrderTypeChangeListener(this));
        sideRadioGroup2.setOnCheckedChangeListener(new PrimaryExecuteSideListener(this));
        // Clicks on this button pass through a debounce of 600 to a visitor that fills the volume
        // from the formatter's conversion of the volume step.
        submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new SecondPriceFillListener(this)));
        // The volume adjuster rounds against the step. Each price adjuster seeds an empty stepper
        // from its own leg's reference price.
        volumeInput.adjuster = new ValueCalcListener(this);
        price1Input.adjuster = new FirstPriceCalcListener(this);
        price2Input.adjuster = new SecondPriceCalcListener(this);

        sell1Radio.setOnCheckedChangeListener(new SideCheckListener(this));
        sell2Radio.setOnCheckedChangeListener(new ExpireDateCheckListener(this));
        // Toggling the first leg's limit radio rewrites the second leg's execute type so that the
        // pair passes the side/type check in createPanel.
        limitRadio1.setOnCheckedChangeListener(new LinkedCheckListener(this));
        limitRadio2.setOnCheckedChangeListener(new CheckedSyncListener(this));
    }

    @Override
    public void setFormatter(final OrderPanelModel2 panelModel, final Object eventType, final Object... args) {
        formatter = panelModel;
        ComboOcoOrderState state = (ComboOcoOrderState) panelModel;
        OrderTicket session = panelModel.session;
        Position positionSummary = session.orderParams;
        // The first leg's type comes from limitExecuteType and the second leg's from
        // stopExecuteType; createPanel writes them back the same way.
        TradingExecuteType execType1 = state.limitExecuteType;
        TradingExecuteType execType2 = state.stopExecuteType;
        if (LifecycleEvent.CREATE == eventType || LifecycleEvent.REFRESH == eventType || LifecycleEvent.RESTART == eventType) {
            // Both prices are cleared, so each price stepper starts empty and its adjuster seeds
            // it from the formatter price on the first press.
            OrderPricing.setupEmpty(this.price1Input, state.order);
            this.price1Input.setValue(null);
            OrderPricing.setupEmpty(this.price2Input, state.order);
            this.price2Input.setValue(null);
            OrderPricing.fillOrderView(this.volumeInput, state.order, null, positionSummary.singleContract());
            // For close trades, the volume is the position's total net passed through divideByLot.
            // For other trades, it is the saved quantity passed through roundDownTo with the
            // volume step.
            this.volumeInput.setValue((session.tradeType != TradeType.CLOSE) ? OrderPricing.roundDownTo(state.quantity, this.volumeInput.step) : OrderPricing.divideByLot(positionSummary.totalNet(), state.order));
            this.buy1Radio.setChecked(state.side == Side.BUY);
            this.sell1Radio.setChecked(state.side == Side.SELL);
            this.buy2Radio.setChecked(state.ocoSide == Side.BUY);
            this.sell2Radio.setChecked(state.ocoSide == Side.SELL);
            // A leg shows as limit only when its type is LIMIT; any other type checks the stop
            // radio.
            this.stopRadio1.setChecked(!(execType1 == TradingExecuteType.LIMIT));
            this.limitRadio1.setChecked(!!(execType1 == TradingExecuteType.LIMIT));
            this.stopRadio2.setChecked(!(execType2 == TradingExecuteType.LIMIT));
            this.limitRadio2.setChecked(!!(execType2 == TradingExecuteType.LIMIT));
            this.expireDateInput.reset();
            this.expireTypeInput.setLabel(null);
            // Rebinds the expire picker to the state's row list and shows the date row only when
            // the state's expire type requires a date. This matches what
            // FirstLegExpireSelectListener does on a later change.
            final RowList expireRow = state.tradingExpireRow(state.expireType);
            this.expireTypeInput.model = expireRow;
            this.expireTypeInput.bindItem(expireRow.getCurrentRow(), expireRow.position);
            this.expireDatePanel.setVisibility(state.expireType.isExpireDateRequired() ? VISIBLE : GONE);
        }

        if (LifecycleEvent.CREATE == eventType || LifecycleEvent.REFRESH == eventType || LifecycleEvent.RESTART == eventType || isEventOf(eventType, args)) {
            refreshTag(this.summaryLabel1, this.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, this.buy1Radio.isChecked() ? Side.BUY : Side.SELL);
            refreshTag(this.summaryLabel2, this.stopRadio2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, buy2Radio.isChecked() ? Side.BUY : Side.SELL);
        }

        if (isValidate(eventType, args)) {
            final AtomicBoolean changed = new AtomicBoolean(false);

            // args[0] is taken as an AddOrderResponse whose extras map holds messages keyed by
            // field name. The changed flag is shared across every apply call below.
            final Map<String, String> errorMap = ((AddOrderResponse) args[0]).extras;
            final OrderValidator resourceHelper = this.resourceHelper;
            String errorMsg;

            // Each handled key is removed from the map; unhandled keys stay in it. Only non-empty
            // messages are resolved through the validator and attached to their field.
            if (!StringUtils.isEmpty(errorMsg = errorMap.remove("volume"))) {
                applyText(this.volumeInput, resourceHelper.resolveMessage(errorMsg), changed);
            }
            if (!StringUtils.isEmpty(errorMsg = errorMap.remove("price1"))) {
                applyText(this.price1Input, resourceHelper.resolveMessage(errorMsg), changed);
            }
            if (!StringUtils.isEmpty(errorMsg = errorMap.remove("price2"))) {
                applyText(this.price2Input, resourceHelper.resolveMessage(errorMsg), changed);
            }
            if (!StringUtils.isEmpty(errorMsg = errorMap.remove("expire_type"))) {
                applyInput(this.expireTypeInput, resourceHelper.resolveMessage(errorMsg), changed);
            }
            if (!StringUtils.isEmpty(errorMsg = errorMap.remove("expire_date"))) {
                applyDate(this.expireDateInput, resourceHelper.resolveMessage(errorMsg), changed);
            }
        }
    }

    @Override
    public void setFormatterOnly(final OrderPanelModel2 panelModel) {
        formatter = panelModel;
        final boolean editPanel = panelModel.session.tradeType != TradeType.CLOSE;
        this.buy1Radio.setEnabled(editPanel);
        this.sell1Radio.setEnabled(editPanel);
        this.buy2Radio.setEnabled(editPanel);
        this.sell2Radio.setEnabled(editPanel);
        this.submitButton.setVisibility(!editPanel ? INVISIBLE : VISIBLE);
    }

    @Override
    public OrderPanelModel2 createPanel(final Side side, final ChartQuote quote) {
        final ComboOcoOrderState current = (ComboOcoOrderState) formatter;
        final OrderTicket session = current.session;
        final SymbolInfo symbol = current.order;
        final ComboOcoOrderState nextState = (ComboOcoOrderState) current.copy();
        final Position position = session.orderParams;

        final OrderValidator assistant = resourceHelper;
        // One ExpireDateShowListener is given to every validator call; its own code shows whatever
        // view it receives.
        final ExpireDateShowListener listener = new ExpireDateShowListener(this);
        // Close trades also pass the position's single contract to the quantity check; other
        // trades pass null there.
        if (session.tradeType != TradeType.CLOSE) {
            if (!assistant.validateQuantity(this.volumeInput, symbol, null, null, listener)) {
                return null;
            }
        } else if (!assistant.validateQuantity(this.volumeInput, symbol, null, position.singleContract(), listener)) {
            return null;
        }

        nextState.quantity = this.volumeInput.value;

        final Side primarySide = this.buy1Radio.isChecked() ? Side.BUY : Side.SELL;
        nextState.side = primarySide;
        final Side secondarySide = buy2Radio.isChecked() ? Side.BUY : Side.SELL;
        nextState.ocoSide = secondarySide;

        final TradingExecuteType firstExecType = limitRadio1.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        nextState.limitExecuteType = firstExecType;
        final TradingExecuteType secondExecType = limitRadio2.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        nextState.stopExecuteType = secondExecType;

        // Rejects legs with the same side and the same type, and legs with opposite sides and
        // different types. Buy LIMIT with Buy LIMIT, or Buy LIMIT with Sell STOP, shows a message
        // and returns null. Buy LIMIT with Sell LIMIT, or Buy LIMIT with Buy STOP, passes.
        if ((primarySide == secondarySide) && (firstExecType == secondExecType) ||
                (primarySide != secondarySide) && (firstExecType != secondExecType)) {
            controller.showMessage(R.string.bp, R.string.ju);
            return null;
        }
        if (!assistant.validateTriggerPrice(this.price1Input, symbol, primarySide, firstExecType, quote, listener)) {
            return null;
        }
        nextState.limitPrice = this.price1Input.value;

        if (!assistant.validateTriggerPrice(this.price2Input, symbol, secondarySide, secondExecType, quote, listener)) {
            return null;
        }
        nextState.stopPrice = this.price2Input.value;

        // A missing expire type returns null without showing any message.
        if (null == this.expireTypeInput.tag) {
            return null;
        } else {
            nextState.expireType = (TradingExpireType) this.expireTypeInput.tag;
        }

        if (nextState.expireType.isExpireDateRequired()) {
            // The date field is validated against the yyyy/MM/dd pattern. The Date in its valueTag
            // is then formatted as yyyyMMdd before being wrapped in an ExpireDate.
            if (!assistant.validateDate(this.expireDateInput, "yyyy/MM/dd", listener)) {
                return null;
            } else {
                nextState.expireDate = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date) this.expireDateInput.valueTag));
            }
        }

        return nextState;
    }
}
