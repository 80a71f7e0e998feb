/*
 * Single-order panel whose inputs are filled from the stop or limit leg of the order draft. The
 * constructor inflates the layout and wires the listeners and stepper adjusters. setFormatter
 * loads the inputs from the draft and attaches server validation messages. createPanel reads the
 * inputs back into a checked LeaveOrder copy. setFormatter must run before createPanel, because
 * createPanel casts and reads the formatter that setFormatter stores. On load the side and
 * execute-type radios are disabled, while the price and volume steppers are enabled.
 */
package app.trade.order.combo;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.OrderBundle;
import app.list.model.RowList;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.OrderPanelModel;
import app.trade.order.panel.SingleOrderPanel;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BracketOrder;
import app.trade.snapshot.variant.TrailingStopOrder;
import app.trading.order.ModifyOrderModel;
import app.trading.response.order.SetOrderResponse;
import ui.numberinput.NumberStepper;
import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import app.ui.toggle.ToggleGroup;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import app.ui.view.support.ViewUtils;
import app.widget.refresh.listener.ArrowPanel;
import app.util.text.Strings;

public class LeaveOrderPanel extends SingleOrderPanel {


    public LinearLayout expireContainer;
    public NumberStepper volumeInput;
    public RadioButton sellRadio;
    public RadioButton buyRadio;
    public Button submitButton;
    public TextView titleText;
    public NumberStepper priceInput;
    public RadioButton limitRadio;
    public RadioButton stopRadio;
    public PeriodFragment periodFragment;
    public ValidatedInputView expireDateInput;
    public ArrowPanel expireTypeSelector;

    public LeaveOrderPanel(final Context context) {
        super(OrderPanelType.LEAVE, context, null, 0);


        // The layout must be inflated into this view before any findViewById below, since every
        // lookup searches that inflated layout.
        LinearLayout.inflate(getContext(), R.layout.g6, this);

        expireContainer = (LinearLayout) findViewById(R.id.ss);

        // Inner widgets are looked up inside their section containers, so ids such as k8 and k4
        // resolve within that section rather than across the whole panel.
        LinearLayout direction = (LinearLayout) this.findViewById(R.id.sv);
        LinearLayout price = (LinearLayout) this.findViewById(R.id.su);
        LinearLayout volume = (LinearLayout) this.findViewById(R.id.sw);
        RadioGroup direction_stepper = (ToggleGroup) direction.findViewById(R.id.k8);
        LinearLayout expire = (LinearLayout) this.findViewById(R.id.st);
        LinearLayout priceType = (LinearLayout) this.findViewById(R.id.sr);
        RadioGroup type = (ToggleGroup) priceType.findViewById(R.id.k4);

        titleText = (TextView) findViewById(R.id.kc);

        buyRadio = (RadioButton) direction.findViewById(R.id.ka);
        sellRadio = (RadioButton) direction.findViewById(R.id.k9);
        priceInput = (NumberStepper) price.findViewById(R.id.k0);
        volumeInput = (NumberStepper) volume.findViewById(R.id.jt);
        submitButton = (Button) volume.findViewById(R.id.js);

        limitRadio = (RadioButton) priceType.findViewById(R.id.k5);
        stopRadio = (RadioButton) priceType.findViewById(R.id.k7);
        expireTypeSelector = (ArrowPanel) expire.findViewById(R.id.k2);
        // The date input sits under expireContainer, which setFormatter shows or hides as a whole.
        expireDateInput = (ValidatedInputView) this.expireContainer.findViewById(R.id.jr);

        ((TextView) expire.findViewById(R.id.k3)).setText(R.string.sx);

        final int flag = DatePickerFragment.DEFAULT_MODE;
        periodFragment = Strings.createPeriodFragment();
        expireDateInput.listener = new ExpireDateListener(this);
        expireTypeSelector.callback = new ComboIfoExpireTypeListener(this);

        type.setOnCheckedChangeListener(new LeaveTypeChangeListener(this));
        direction_stepper.setOnCheckedChangeListener(new OrderTypeChangeListener(this));
        // The button does not submit anything directly: its click runs FillMaxVolumeListener,
        // wrapped in a DebouncedClickListener with 600L.
        submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new FillMaxVolumeListener(this)));

        volumeInput.adjuster = new PriceCalcPassthrough(this);
        priceInput.adjuster = new PriceFallbackResolver(this);

    }

    @Override
    public void setFormatter(final OrderPanelModel formatter, final Object flag, final Object... context) {
        // The formatter is stored before anything else; it must be a LeaveOrder, or the cast on
        // the next line throws.
        this.formatter = formatter;

        final LeaveOrder panelData = (LeaveOrder) formatter;
        ModifyOrderModel state = formatter.store;
        OrderBundle session = state.orderDraft;
        SymbolInfo symbol = session.order;
        TradingOrder order = session.getLegs();
        Contract position1 = session.position;
        TradeType side = session.getTradeType();
        // closeToggle is true for every trade type except CLOSE. It only decides whether
        // submitButton shows, and INVISIBLE keeps the button's space in the layout.
        boolean closeToggle = side != TradeType.CLOSE;

        boolean is_create = flag == LifecycleEvent.CREATE;
        // CREATE, REFRESH and RESTART reset the inputs and reload them from the draft; any other
        // flag skips straight to the tag refresh and validation steps.
        if (is_create || flag == LifecycleEvent.REFRESH || flag == LifecycleEvent.RESTART) {
            expireTypeSelector.setLabel(null);
            submitButton.setVisibility(closeToggle ? View.VISIBLE : View.INVISIBLE);
            // The direction and execute-type radios are disabled, so only the checked state set
            // below decides them.
            this.buyRadio.setEnabled(false);
            this.sellRadio.setEnabled(false);
            this.stopRadio.setEnabled(false);
            this.limitRadio.setEnabled(false);
            // The date field is cleared and hidden before reloading, so a leg whose expiry needs
            // no date leaves it empty and hidden.
            this.expireDateInput.reset();
            expireContainer.setVisibility(View.GONE);

            // OrderPricing prepares both steppers for the symbol before any leg value is written
            // into them.
            OrderPricing.setupEmpty(priceInput, symbol);
            OrderPricing.fillOrderView(volumeInput, symbol, order, position1);

            BracketOrder stop = order.stopOrder;
            TrailingStopOrder ifo = order.limitOrder;
            // The stop leg wins when both legs exist. If neither exists, the radios keep their
            // earlier checked state and the steppers keep what OrderPricing set up.
            if (stop != null) {
                stopRadio.setChecked(true);
                priceInput.setValue(stop.price);
                priceInput.setEnabled(true);
                // Volume is shown after converting the leg's raw volume with
                // OrderPricing.divideByLot for this symbol.
                volumeInput.setValue(OrderPricing.divideByLot(stop.volume, symbol));
                volumeInput.setEnabled(true);
                (stop.side == Side.BUY ? buyRadio : sellRadio).setChecked(true);
                final TradingExpireType expireType = stop.expireType;
                // The selector gets a new RowList built for the leg's expiry type and binds its
                // current row, so the displayed choice matches the leg.
                final RowList rows = panelData.tradingExpireRow(expireType);
                expireTypeSelector.model = rows;
                expireTypeSelector.bindItem(rows.getCurrentRow(), rows.position);
                expireContainer.setVisibility(expireType.isExpireDateRequired() ? View.VISIBLE : View.GONE);
                if (expireType.isExpireDateRequired()) {
                    // The yyyy/MM/dd display pattern is the same one createPanel validates
                    // against.
                    expireDateInput.showDateFrom(stop.startTime, "yyyy/MM/dd");
                }
            } else if (ifo != null) {
                // This branch uses the limitOrder field (a TrailingStopOrder) and follows the stop
                // branch step for step, but checks the limit radio.
                limitRadio.setChecked(true);
                priceInput.setValue(ifo.price);
                priceInput.setEnabled(true);
                volumeInput.setValue(OrderPricing.divideByLot(ifo.volume, symbol));
                volumeInput.setEnabled(true);
                (ifo.side == Side.BUY ? buyRadio : sellRadio).setChecked(true);
                final TradingExpireType expireType = ifo.expireType;
                final RowList rows = panelData.tradingExpireRow(expireType);
                expireTypeSelector.model = rows;
                expireTypeSelector.bindItem(rows.getCurrentRow(), rows.position);
                expireContainer.setVisibility(expireType.isExpireDateRequired() ? View.VISIBLE : View.GONE);
                if (expireType.isExpireDateRequired()) {
                    expireDateInput.showDateFrom(ifo.startTime, "yyyy/MM/dd");
                }
            }
        }

        // The title tag is refreshed on the three reload events and on any flag and context that
        // isEventOf accepts, so it follows the radios as they were just set.
        if (is_create || flag == LifecycleEvent.REFRESH || flag == LifecycleEvent.RESTART || isEventOf(flag, context)) {
            // LIMIT is the default; only a checked stop radio turns it into STOP.
            TradingExecuteType exec = TradingExecuteType.LIMIT;
            if (this.stopRadio.isChecked()) {
                exec = TradingExecuteType.STOP;
            }

            Side side1 = this.buyRadio.isChecked() ? Side.BUY : Side.SELL;
            refreshTag(titleText, exec, side1);
        }

        // When the flag marks a validation result, context[0] must be a SetOrderResponse, whose
        // extras map holds one message per field key.
        if (this.isValidate(flag, context)) {
            // A single AtomicBoolean is passed to all four apply calls, so they share one flag.
            AtomicBoolean ab = new AtomicBoolean();
            SetOrderResponse resp = (SetOrderResponse) context[0];
            Map<String, String> map = resp.extras;
            String msg;
            OrderValidator helper = resourceHelper;

            // remove, not get, is used, so each handled key is taken out of resp.extras. Afterward
            // the map holds only keys other than volume, price, expire_type and expire_date.
            msg = map.remove("volume");
            // Empty or missing messages are skipped; each present one is resolved through the
            // validator before it is attached to its input.
            if (!StringUtils.isEmpty(msg)) {
                applyText(volumeInput, helper.resolveMessage(msg), ab);
            }

            msg = map.remove("price");
            if (!StringUtils.isEmpty(msg)) {
                applyText(priceInput, helper.resolveMessage(msg), ab);
            }

            msg = map.remove("expire_type");
            if (!StringUtils.isEmpty(msg)) {
                applyInput(expireTypeSelector, helper.resolveMessage(msg), ab);
            }

            msg = map.remove("expire_date");
            if (!StringUtils.isEmpty(msg)) {
                applyDate(expireDateInput, helper.resolveMessage(msg), ab);
            }
        }
    }


    @Override
    public OrderPanelModel createPanel(Side side, ChartQuote quotes) {
        final LeaveOrder r = (LeaveOrder) formatter;
        ModifyOrderModel provider = r.store;
        TradingOrder ifo = provider.orderDraft.getLegs();
        // A draft with no legs has nothing to build, so null is returned before any validation
        // runs.
        if (ifo.isEmpty()) {
            return null;
        }

        // The checked values below are set on the object returned by r.copy(), and that object is
        // what this method returns.
        final LeaveOrder formatter = (LeaveOrder) r.copy();
        final OrderValidator helper = resourceHelper;
        final ViewClickCallback vc = new ViewClickCallback(this);
        final SymbolInfo symbol = formatter.quote;
        // Quotes are looked up by symbol.symbolId, so symbol must be non-null here.
        final ChartQuote quotes1 = provider.quotes.lookup(symbol.symbolId);
        final Contract position1 = provider.orderDraft.position;
        // With no position, the quantity is checked without a reference volume or contract; with
        // one, the draft's volume and position are passed to the check.
        if (position1 == null) {
            if (!helper.validateQuantity(volumeInput, symbol, null, null, vc)) {
                return null;
            }
        } else {
            final BigDecimal volume = provider.orderDraft.getVolume();
            if (!helper.validateQuantity(volumeInput, symbol, volume, position1, vc)) {
                return null;
            }
        }
        // Each field is set only after its check passes, and any failed check returns null at
        // once.
        formatter.quantity = volumeInput.value;

        Side side1 = this.buyRadio.isChecked() ? Side.BUY : Side.SELL;
        // An unchecked limit radio counts as STOP here, while setFormatter derives the type from
        // the stop radio instead.
        TradingExecuteType exec = this.limitRadio.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;

        if (!helper.validateTriggerPrice(priceInput, symbol, side1, exec, quotes1, vc)) {
            return null;
        }
        formatter.price = priceInput.value;


        // The selector's tag holds the chosen TradingExpireType. With none chosen, the method
        // returns null without attaching any message.
        TradingExpireType expire = (TradingExpireType) expireTypeSelector.tag;
        if (expire == null) {
            return null;
        }
        formatter.expireType = expire;

        // Only expiry types that need a date read the date input. The date is validated against
        // yyyy/MM/dd and stored in ExpireDate as an eight-digit yyyyMMdd string.
        if (expire.isExpireDateRequired()) {
            if (helper.validateDate(expireDateInput, "yyyy/MM/dd", vc)) {
                Date date = (Date) expireDateInput.valueTag;
                formatter.expireDate = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", date));
            } else {
                return null;
            }
        }


        // A non-null result means every check above passed.
        return formatter;
    }


}
