/*
 * Form for reviewing an existing IFO combo order. The entry leg has a price, a volume and a side,
 * with take-profit and stop-loss prices beside it, plus two pairs of expiry type and optional
 * expiry date. setFormatter must run before createPanel, because it stores the ComboIfoOrder model
 * that createPanel and the price resolver read through formatter. On create, refresh and restart
 * it clears every input and refills it from the draft's ifoOrder, and on a validation response it
 * routes each server field error to its input. createPanel reads the inputs back into a copy of
 * the model and returns null at the first failing check.
 */
package app.trade.order.combo;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.OrderBundle;
import app.list.model.RowList;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.OrderPanelModel;
import app.trade.order.panel.SingleOrderPanel;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.LimitOrder;
import app.trading.order.ModifyOrderModel;
import app.trading.response.order.SetOrderResponse;
import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import app.ui.toggle.ToggleGroup;
import app.ui.view.support.ViewUtils;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import app.widget.refresh.listener.ArrowPanel;
import ui.numberinput.NumberStepper;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.util.text.Strings;

import jp.lightfx.fx.R;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The listener and resolver objects built in the constructor each receive this panel and reach its
 * views, radios and formatter through these public fields.
 */
public class ComboOrderPanel extends SingleOrderPanel {

    public NumberStepper priceInput;
    public NumberStepper volumeInput;
    public NumberStepper takeProfitInput;
    public NumberStepper stopLossInput;
    public Button submitButton;
    /**
     * Each expiry picker's model is the RowList set in setFormatter, and its tag holds the
     * selected TradingExpireType that createPanel reads; a null tag makes createPanel return null.
     */
    public ArrowPanel expireType1Input;
    public ArrowPanel expireType2Input;
    /**
     * After createPanel's date check passes, valueTag holds the chosen Date; each field sits in a
     * container that is visible only when its expiry type requires a date.
     */
    public ValidatedInputView expireDate1Input;
    public ValidatedInputView expireDate2Input;
    public LinearLayout expireContainer1;
    public LinearLayout expireContainer2;
    public RadioButton buyRadio;
    public RadioButton sellRadio;
    public RadioButton limitRadio;
    public RadioButton stopRadio;
    public TextView summaryText;
    public PeriodFragment styleCache1;
    public PeriodFragment styleCache2;

    public ComboOrderPanel(Context context) {
        super(OrderPanelType.COMBO_IFO, context, null, 0);
        // Lookups must follow inflate, which attaches the layout to this panel; before that
        // findViewById finds nothing.
        inflate(getContext(), R.layout.g5, this);
        expireContainer1 = findViewById(R.id.sf);
        expireContainer2 = findViewById(R.id.sg);
        LinearLayout entryTypeGroup = findViewById(R.id.sl);
        FrameLayout price1InputContainer = findViewById(R.id.sn);
        FrameLayout price2InputContainer = findViewById(R.id.so);
        LinearLayout price1InputGroup = findViewById(R.id.sj);
        LinearLayout count1InputGroup = findViewById(R.id.sq);
        LinearLayout price2InputGroup = findViewById(R.id.sp);
        LinearLayout price3InputGroup = findViewById(R.id.sm);
        ToggleGroup checkboxGroup2 = entryTypeGroup.findViewById(R.id.k8);
        LinearLayout expireType1InputContainer = findViewById(R.id.sk);
        LinearLayout expireType1InputGroup = findViewById(R.id.sh);
        LinearLayout expireType2InputGroup = findViewById(R.id.si);
        LinearLayout entryTypeGroup2 = findViewById(R.id.se);
        ToggleGroup checkboxGroup1 = entryTypeGroup2.findViewById(R.id.k4);
        buyRadio = (RadioButton) entryTypeGroup.findViewById(R.id.ka);
        sellRadio = (RadioButton) entryTypeGroup.findViewById(R.id.k9);
        // The id k0 exists in three input groups, so each stepper is looked up inside its own
        // group; a panel-wide findViewById returns only the first match.
        priceInput = (NumberStepper) price1InputGroup.findViewById(R.id.k0);
        volumeInput = (NumberStepper) count1InputGroup.findViewById(R.id.jt);
        takeProfitInput = (NumberStepper) price2InputGroup.findViewById(R.id.k0);
        stopLossInput = (NumberStepper) price3InputGroup.findViewById(R.id.k0);
        submitButton = (Button) count1InputGroup.findViewById(R.id.js);
        limitRadio = (RadioButton) entryTypeGroup2.findViewById(R.id.k5);
        stopRadio = (RadioButton) entryTypeGroup2.findViewById(R.id.k7);
        expireType1Input = (ArrowPanel) expireType1InputGroup.findViewById(R.id.k2);
        expireType2Input = (ArrowPanel) expireType2InputGroup.findViewById(R.id.k2);
        summaryText = (TextView) expireType1InputContainer.findViewById(R.id.kc);
        expireDate1Input = expireContainer1.findViewById(R.id.jr);
        expireDate2Input = expireContainer2.findViewById(R.id.jr);
        // The label views come from reused sub-layouts, so their text is set here per group rather
        // than in the layout.
        ViewUtils.setTextResource((TextView) expireType1InputGroup.findViewById(R.id.k3), R.string.sx);
        ViewUtils.setTextResource((TextView) expireType2InputGroup.findViewById(R.id.k3), R.string.sx);
        ViewUtils.setTextResource((TextView) price1InputContainer.findViewById(R.id.jn), R.string.tv);
        ViewUtils.setTextResource((TextView) price2InputContainer.findViewById(R.id.jn), R.string.tw);
        ViewUtils.setTextResource((TextView) price2InputGroup.findViewById(R.id.k1), R.string.ud);
        ViewUtils.setTextResource((TextView) price3InputGroup.findViewById(R.id.k1), R.string.u9);
        int defaultMode = DatePickerFragment.DEFAULT_MODE;
        styleCache1 = Strings.newPeriodFragment();
        styleCache2 = Strings.newPeriodFragment();
        // Every handler gets this panel and works through its fields, so the wiring runs after all
        // fields are assigned.
        expireDate1Input.listener = new TriggerVisibilityListener(this);
        expireDate2Input.listener = new OrderPanelSwitchListener(this);
        expireType1Input.callback = new ExpireTypeChangeListener(this);
        expireType2Input.callback = new ValidityTypeListener(this);
        checkboxGroup1.setOnCheckedChangeListener(new ComboIfdCheckListener(this));
        checkboxGroup2.setOnCheckedChangeListener(new ComboIfdRadioListener(this));
        // Taps on submit reach FillPriceListener through ViewUtils.DebouncedClickListener with a
        // 600 ms interval.
        submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new FillPriceListener(this)));
        // Each stepper gets its own adjuster; the entry price uses ComboPriceResolver, which seeds
        // an empty field from the current market price.
        volumeInput.adjuster = new LowerBoundCalculator(this);
        stopLossInput.adjuster = new StopPriceBoundsResolver(this);
        takeProfitInput.adjuster = new LimitPriceBoundsResolver(this);
        priceInput.adjuster = new ComboPriceResolver(this);
    }

    /**
     * presenter must be a ComboIfoOrder, or the cast below throws ClassCastException. The three
     * blocks run in order within one call: refill, refresh the summary tag, then apply validation
     * errors.
     */
    @Override
    public void setFormatter(OrderPanelModel presenter, Object lifecycle, Object... args) {
        formatter = presenter;
        ComboIfoOrder comboModel = (ComboIfoOrder) presenter;
        ModifyOrderModel store = comboModel.store;
        OrderBundle bundle = store.orderDraft;
        SymbolInfo quote = bundle.order;
        TradingOrder tradingOrder = bundle.getLegs();
        // Only a CLOSE trade type hides the submit button; INVISIBLE keeps its layout space, where
        // GONE would collapse it.
        int tradeEnabled = bundle.getTradeType() != TradeType.CLOSE ? 1 : 0;
        if (lifecycle == LifecycleEvent.CREATE || lifecycle == LifecycleEvent.REFRESH || lifecycle == LifecycleEvent.RESTART) {
            submitButton.setVisibility(tradeEnabled != 0 ? VISIBLE : INVISIBLE);

            // side and execute type cannot be changed
            buyRadio.setEnabled(false);
            sellRadio.setEnabled(false);
            stopRadio.setEnabled(false);
            limitRadio.setEnabled(false);
            // reset forms
            expireDate1Input.reset();
            expireContainer1.setVisibility(GONE);
            expireDate2Input.reset();
            expireContainer2.setVisibility(GONE);
            expireType1Input.setLabel(null);
            expireType2Input.setLabel(null);

            // The empty setup runs even when ifoOrder is null, so in that case the price and
            // volume inputs stay blank and the expiry pickers keep no label.
            OrderPricing.setupEmpty(stopLossInput, quote);
            OrderPricing.setupEmpty(takeProfitInput, quote);
            OrderPricing.fillOrderView(volumeInput, quote, null, null);
            OrderPricing.setupEmpty(priceInput, quote);

            LimitOrder order = tradingOrder.ifoOrder;
            if (order != null) {
                TradingExpireType expireRule1 = order.expireType;
                TradingExpireType expireRule2 = order.secondExpireType;
                // Each picker gets a RowList built from its expiry rule and is bound to that
                // list's current row and position.
                RowList expires1 = comboModel.tradingExpireRow(expireRule1);
                expireType1Input.model = expires1;
                expireType1Input.bindItem(expires1.getCurrentRow(), expires1.position);
                RowList expires2 = comboModel.tradingExpireRow(order.secondExpireType);
                expireType2Input.model = expires2;
                expireType2Input.bindItem(expires2.getCurrentRow(), expires2.position);

                stopLossInput.setEnabled(true);
                stopLossInput.setValue(order.slPrice);
                takeProfitInput.setEnabled(true);
                takeProfitInput.setValue(order.tpPrice);
                // Visibility and date fill use the same isExpireDateRequired test. Date 1 comes
                // from startTime and date 2 from endTime, shown as yyyy/MM/dd, the pattern
                // createPanel validates against.
                expireContainer1.setVisibility(expireRule1.isExpireDateRequired() ? VISIBLE : GONE);
                expireContainer2.setVisibility(expireRule2.isExpireDateRequired() ? VISIBLE : GONE);
                if (expireRule1.isExpireDateRequired()) {
                    expireDate1Input.showDateFrom(order.startTime, "yyyy/MM/dd");
                }
                if (expireRule2.isExpireDateRequired()) {
                    expireDate2Input.showDateFrom(order.endTime, "yyyy/MM/dd");
                }

                priceInput.setValue(order.price);
                // The stored volume passes through OrderPricing.divideByLot with the quote before
                // display. The radios are checked after being disabled, which still works because
                // setChecked is programmatic.
                volumeInput.setValue(OrderPricing.divideByLot(order.volume, quote));
                (order.side == Side.BUY ? buyRadio : sellRadio).setChecked(true);
                (order.executeType == TradingExecuteType.STOP ? stopRadio : limitRadio).setChecked(true);
            }
        }
        // This block follows the refill, so refreshTag reads the radio states just set; isEventOf
        // lets other events refresh the summary too.
        if (lifecycle == LifecycleEvent.CREATE || lifecycle == LifecycleEvent.REFRESH || lifecycle == LifecycleEvent.RESTART || isEventOf(lifecycle, args)) {
            refreshTag(summaryText, stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, buyRadio.isChecked() ? Side.BUY : Side.SELL);
        }
        // args[0] must be a SetOrderResponse. Each map.remove both reads and consumes its key, so
        // the extras map is left holding only keys this panel did not handle.
        if (isValidate(lifecycle, args)) {
            // A single flag is shared by every apply call in this pass.
            AtomicBoolean show = new AtomicBoolean();
            SetOrderResponse response = (SetOrderResponse) args[0];
            Map<String, String> map = response.extras;
            OrderValidator validator = resourceHelper;
            String message;
            // Key to input: volume, price, sl_price to stop loss, tp_price to take profit,
            // expire_type1/2 to the pickers and expire_date1/2 to the date fields. Only non-empty
            // messages are applied, after validator.resolveMessage.
            if (!StringUtils.isEmpty(message = map.remove("volume"))) {
                applyText(volumeInput, validator.resolveMessage(message), show);
            }
            if (!StringUtils.isEmpty(message = map.remove("price"))) {
                applyText(priceInput, validator.resolveMessage(message), show);
            }
            if (!StringUtils.isEmpty(message = map.remove("sl_price"))) {
                applyText(stopLossInput, validator.resolveMessage(message), show);
            }
            if (!StringUtils.isEmpty(message = map.remove("tp_price"))) {
                applyText(takeProfitInput, validator.resolveMessage(message), show);
            }
            if (!StringUtils.isEmpty(message = map.remove("expire_type1"))) {
                applyInput(expireType1Input, validator.resolveMessage(message), show);
            }
            if (!StringUtils.isEmpty(message = map.remove("expire_date1"))) {
                applyDate(expireDate1Input, validator.resolveMessage(message), show);
            }
            if (!StringUtils.isEmpty(message = map.remove("expire_type2"))) {
                applyInput(expireType2Input, validator.resolveMessage(message), show);
            }
            if (!StringUtils.isEmpty(message = map.remove("expire_date2"))) {
                applyDate(expireDate2Input, validator.resolveMessage(message), show);
            }
        }
    }

    /**
     * Builds the order model to submit from the current inputs. It returns null when the draft has
     * no legs or any check fails, and it stops at the first failure, so later fields go unchecked.
     */
    @Override
    public OrderPanelModel createPanel(Side type, ChartQuote command) {
        OrderPanelModel basePresenter = formatter;
        ComboIfoOrder presenter = (ComboIfoOrder) basePresenter;
        ModifyOrderModel store = presenter.store;
        TradingOrder order = store.orderDraft.getLegs();
        // The empty check comes before copy(), so a draft with no legs produces no copy.
        if (order.isEmpty()) {
            return null;
        }
        // Every field below is written to the copy, so a rejected form leaves formatter's values
        // as they were.
        presenter = (ComboIfoOrder) basePresenter.copy();
        OrderValidator validator = resourceHelper;
        ViewShowListener viewShowListener = new ViewShowListener(this);
        SymbolInfo quote = presenter.quote;
        // The market quote for the symbol is used only by the trigger price check.
        ChartQuote data = store.quotes.lookup(quote.symbolId);
        // Each value is read from its stepper only after its validator passes.
        if (!validator.validateQuantity(volumeInput, quote, null, null, viewShowListener)) {
            return null;
        }
        presenter.quantity = volumeInput.value;
        // Side and execute type come from the disabled radios, so they match what setFormatter
        // loaded from the order.
        Side side = buyRadio.isChecked() ? Side.BUY : Side.SELL;
        Side oppositeSide = side.flip();
        TradingExecuteType executeType = limitRadio.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        if (!validator.validateTriggerPrice(priceInput, quote, side, executeType, data, viewShowListener)) {
            return null;
        }
        presenter.limitPrice1 = priceInput.value;
        // Both exit prices are checked on oppositeSide against limitPrice1, the entry price: take
        // profit as LIMIT and stop loss as STOP. Take profit's value goes into stopPrice and stop
        // loss's into limitPrice2.
        if (!validator.validateOrderPrice(takeProfitInput, quote, oppositeSide, TradingExecuteType.LIMIT, presenter.limitPrice1, viewShowListener)) {
            return null;
        }
        presenter.stopPrice = takeProfitInput.value;
        if (!validator.validateOrderPrice(stopLossInput, quote, oppositeSide, TradingExecuteType.STOP, presenter.limitPrice1, viewShowListener)) {
            return null;
        }
        presenter.limitPrice2 = stopLossInput.value;
        // A null tag means no expiry type is selected; it returns null without calling
        // viewShowListener.
        if (expireType1Input.tag == null) {
            return null;
        }
        if (expireType2Input.tag == null) {
            return null;
        }
        presenter.expireType1 = (TradingExpireType) expireType1Input.tag;
        presenter.expireType2 = (TradingExpireType) expireType2Input.tag;
        // A required date is checked in the display format yyyy/MM/dd, then reformatted as
        // yyyyMMdd into an ExpireDate held in price1 (price2 for the second). When no date is
        // required, these fields keep whatever the copy carried.
        if (presenter.expireType1.isExpireDateRequired()) {
            if (!validator.validateDate(expireDate1Input, "yyyy/MM/dd", viewShowListener)) {
                return null;
            }
            Date expireDate = (Date) expireDate1Input.valueTag;
            presenter.price1 = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", expireDate));
        }
        if (presenter.expireType2.isExpireDateRequired()) {
            if (!validator.validateDate(expireDate2Input, "yyyy/MM/dd", viewShowListener)) {
                return null;
            }
            Date expireDate = (Date) expireDate2Input.valueTag;
            presenter.price2 = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", expireDate));
        }
        return presenter;
    }
}
