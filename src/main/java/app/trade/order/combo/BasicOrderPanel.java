/*
 * Builds a single order panel and keeps its inputs in views found in one inflated layout: side,
 * volume, price and an optional expiry date and time. The constructor attaches listeners to these
 * views. setFormatter fills the views from the model's order draft on create, refresh or restart,
 * and it shows server validation messages. createPanel reads the inputs back, validates them and
 * returns a filled copy of the model, or null. The layout shows either the price row or the expiry
 * row with its date and time fields, depending on whether the draft holds a timeOrder.
 */
package app.trade.order.combo;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ids.calc.OrderPricing;
import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.OrderPanelModel;
import app.trade.order.panel.SingleOrderPanel;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.SimpleOrder;
import app.trading.order.ModifyOrderModel;
import app.trading.response.order.SetOrderResponse;
import ui.numberinput.NumberStepper;
import app.ui.picker.DateTimePickerBase;
import app.ui.picker.DateTimePickerFragment;
import app.ui.view.support.TextInputUtils;
import app.ui.view.support.ViewUtils;
import app.util.core.StringUtils;

import jp.lightfx.fx.R;

public class BasicOrderPanel extends SingleOrderPanel {

    public RadioButton buyRadio;
    public RadioButton sellRadio;
    public NumberStepper volumeInput;
    public NumberStepper priceInput;
    public CompoundButton expireToggle;
    public ValidatedInputView timeInput;
    public TextView timeText;
    public Button submitButton;
    public LinearLayout priceRow;
    public LinearLayout timeContainer;
    public RelativeLayout timeRow;
    public RelativeLayout expireRow;
    public DateTimePickerBase datePicker;

    public BasicOrderPanel(Context context) {
        super(OrderPanelType.BASIC, context, null, 0);
        // The layout must be inflated into this view before the findViewById calls below, because
        // each lookup returns null for an id that is not present.
        inflate(getContext(), R.layout.g2, this);

        expireRow = findViewById(R.id.rv);
        priceRow = findViewById(R.id.ru);

        LinearLayout sideBar = findViewById(R.id.rt);
        LinearLayout volumeRow = findViewById(R.id.rx);
        timeContainer = findViewById(R.id.rw);


        buyRadio = sideBar.findViewById(R.id.ka);
        sellRadio = sideBar.findViewById(R.id.k9);

        volumeInput = volumeRow.findViewById(R.id.jt);
        submitButton = volumeRow.findViewById(R.id.js);

        expireToggle = expireRow.findViewById(R.id.jv);

        priceInput = priceRow.findViewById(R.id.jy);

        CompoundButton expireCheckbox = priceRow.findViewById(R.id.jx);

        timeText = timeContainer.findViewById(R.id.ke);
        timeInput = timeContainer.findViewById(R.id.kd);

        timeRow = timeContainer.findViewById(R.id.kg);
        timeInput.leadingIcon.setVisibility(View.GONE);

        DateTimePickerFragment.DateTimePickerFactory factory = new DateTimePickerFragment.DateTimePickerFactory();
        DateTimePickerFragment picker = new DateTimePickerFragment();
        picker.setArguments(factory.args());
        datePicker = picker;

        // Both touch targets share one TouchEventListener and the same 600L interval with timeText
        // as the focus view, so a touch on the time text and a touch on the whole time row reach
        // the same handler.
        TouchEventListener eventListener = new TouchEventListener(this);
        ViewUtils.setOnTouchListenerSafe(new TextInputUtils.FocusTouchListener(600L, timeText, eventListener), timeText);
        ViewUtils.setOnTouchListenerSafe(new TextInputUtils.FocusTouchListener(600L, timeText, eventListener), timeRow);
        timeInput.listener = new ComboOcoRefreshListener(this);

        // The user cannot pick the side here, because both radios stay disabled. Only setFormatter
        // checks one of them, and only when it restores a timeOrder.
        buyRadio.setEnabled(false);
        sellRadio.setEnabled(false);
        ViewUtils.setTextResource((TextView) expireRow.findViewById(R.id.jw), R.string.ub);

        // A click on submit passes through a 600L debounce before FillMaxVolumeClickListener runs.
        submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new FillMaxVolumeClickListener(this)));

        expireToggle.setOnCheckedChangeListener(new ExpireToggleListener(this));

        volumeInput.adjuster = new PriceCalcCallback(this);
    }


    /**
     * Stores the model and rebuilds the views from the draft on CREATE, REFRESH or RESTART. This
     * is separate from the validation step: when isValidate accepts the call, params[0] must be a
     * SetOrderResponse, or the cast throws ClassCastException.
     */
    @Override
    public void setFormatter(OrderPanelModel formatter, Object cause, Object... params) {
        this.formatter = formatter;
        ModifyOrderModel orderModel = formatter.store;
        SymbolInfo symbol = orderModel.orderDraft.order;
        TradingOrder order = orderModel.orderDraft.getLegs();
        Contract contract = orderModel.orderDraft.position;
        // orderExist is false only for a CLOSE trade type, and in that case the submit button is
        // hidden.
        boolean orderExist = orderModel.orderDraft.getTradeType() != TradeType.CLOSE;

        if (cause == LifecycleEvent.CREATE || cause == LifecycleEvent.REFRESH || cause == LifecycleEvent.RESTART) {
            timeInput.reset();
            clearText(timeText);
            // INVISIBLE, unlike GONE, keeps the button's space in its row.
            submitButton.setVisibility(orderExist ? View.VISIBLE : View.INVISIBLE);

            priceRow.setVisibility(VISIBLE);
            timeContainer.setVisibility(GONE);

            OrderPricing.fillOrderView(this.volumeInput, symbol, order, contract);
            OrderPricing.setupFallback(this.priceInput, symbol);

            SimpleOrder restore = order.timeOrder;
            // When the draft holds a timeOrder, the panel switches to the expiry layout and fills
            // the date, time, volume and side from that order.
            if (restore != null) {
                // setChecked fires ExpireToggleListener if the checked state changes. The
                // visibility calls at the end of this block run after that listener, so they
                // decide the final layout. Disabling the toggle keeps expiry on.
                expireToggle.setChecked(true);
                expireToggle.setEnabled(false);

                // triggerTime is read as epoch milliseconds for both the date text and the time
                // text.
                timeInput.showDate(new Date(restore.triggerTime), "yyyy/MM/dd");
                setDateText(timeText, new Date(restore.triggerTime), "HH:mm");
                // The stepper holds the price in steps of contractSize, rounded HALF_UP at the
                // symbol's scale. For example, 1.2345 / 0.0001 gives 12345.
                volumeInput.setValue(restore.volume.divide(symbol.contractSize, OrderPricing.scaleOf(symbol), RoundingMode.HALF_UP));
                // The value set above is restore.volume divided by contractSize at
                // scaleOf(symbol), rounded HALF_UP. At scale 0, 2500 / 1000 = 2.5 becomes 3. A
                // zero contractSize throws ArithmeticException.
                volumeInput.setEnabled(true);
                (restore.side == Side.BUY ? buyRadio : sellRadio).setChecked(true);

                // These calls override the defaults set earlier: the price row is hidden, and the
                // expiry row and time fields are shown.
                priceRow.setVisibility(GONE);
                expireRow.setVisibility(VISIBLE);
                timeContainer.setVisibility(VISIBLE);
            }
        }

        // Runs on every call after any refresh above, so the messages land on views that were just
        // filled.
        if (isValidate(cause, params)) {
            AtomicBoolean success = new AtomicBoolean();
            // Each handled key is removed from extras as it is read, so afterwards the response's
            // map holds only the entries not handled here.
            Map<String, String> invalidMap = ((SetOrderResponse) params[0]).extras;
            OrderValidator rule = resourceHelper;

            // The volume, slippage and trigger_time messages go to the volume stepper, the price
            // stepper and the date input. An empty or missing message is skipped. All three apply
            // calls share one success flag.
            String volumeMessage = invalidMap.remove("volume");
            if (!StringUtils.isEmpty(volumeMessage)) {
                applyText(volumeInput, rule.resolveMessage(volumeMessage), success);
            }

            volumeMessage = invalidMap.remove("slippage");
            if (!StringUtils.isEmpty(volumeMessage)) {
                applyText(priceInput, rule.resolveMessage(volumeMessage), success);
            }

            volumeMessage = invalidMap.remove("trigger_time");
            if (!StringUtils.isEmpty(volumeMessage)) {
                applyDate(timeInput, rule.resolveMessage(volumeMessage), success);
            }
        }
    }

    /**
     * Returns null when the draft has no legs or when any check fails, so callers must handle
     * null. formatter must be a BasicOrderInput.
     */
    @Override
    public OrderPanelModel createPanel(Side side, ChartQuote quote) {
        BasicOrderInput orderPanel = ((BasicOrderInput)formatter);
        ModifyOrderModel orderRepo = orderPanel.store;
        if (orderRepo.orderDraft.getLegs().isEmpty()) return null;
        // Fields are written to the object returned by copy(), not to the formatter itself.
        BasicOrderInput basicInput = (BasicOrderInput) orderPanel.copy();
        OrderValidator rule = resourceHelper;
        OcoExpandClickListener reporter = new OcoExpandClickListener(this);
        SymbolInfo symbol = basicInput.quote;
        Contract contract = orderRepo.orderDraft.position;
        // The lookup happens before validation, so it occurs even when null is returned.
        orderRepo.quotes.lookup(symbol.symbolId);

        // Without an open contract, the quantity is checked against the symbol alone. With a
        // contract, the draft's volume and the contract are passed as well.
        if (contract == null) {
            if (!rule.validateQuantity(volumeInput, symbol, null, null, reporter)) {
                return null;
            }
        } else {
            BigDecimal newVolume = orderRepo.orderDraft.getVolume();
            if (!rule.validateQuantity(volumeInput, symbol, newVolume, contract, reporter)) {
                return null;
            }
        }

        // The value is in contractSize steps, the same unit setFormatter fills in.
        basicInput.price = volumeInput.value;

        // Only when expiry is on are timeInput and timeText validated together as one "yyyy/MM/dd
        // HH:mm" value; otherwise expireDate is not set here. valueTag must hold a Date, and its
        // seconds are dropped.
        if (expireToggle.isChecked()) {
            if (!rule.validateDateTime(timeInput, timeText, "yyyy/MM/dd HH:mm", reporter)) {
                return null;
            } else {
                basicInput.expireDate = OrderPricing.truncateSeconds((Date) timeInput.valueTag);
            }
        }
        return basicInput;
    }

}
