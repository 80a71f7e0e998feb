/*
 * Builds and drives a two-leg if-done order panel that shares one volume. The constructor inflates
 * the layout, looks up its widgets and attaches listeners and price adjusters. setFormatter pushes
 * a ComboIfdPanel2 model into the widgets on create, refresh or restart, and maps server
 * validation errors onto fields. createPanel reads the widgets back into a copy of that model and
 * sends leg 2 on the side opposite to leg 1. The formatter set by setFormatter or setFormatterOnly
 * is shared state that createPanel and the attached adjusters read, so one of them must run before
 * either is used.
 */
package app.trading.combo.panel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.lightfx.fx.R;
import app.util.text.Strings;
import app.trade.order.panel.DualOrderPanel;
import app.trade.order.panel.OrderPanelModel2;
import app.ui.toggle.ToggleGroup;
import ui.numberinput.NumberStepper;
import app.widget.refresh.listener.ArrowPanel;
import app.list.model.RowList;
import app.state.LifecycleEvent;
import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import app.ui.view.support.ViewUtils;
import app.trade.input.ValidatedInputView;
import app.ids.calc.OrderPricing;
import app.order.validation.OrderValidator;
import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import app.trading.response.order.AddOrderResponse;

public class ComboIfdPanel extends DualOrderPanel {
    /**
     * Rows that hold the expiry date inputs of leg 1 and leg 2. setFormatter shows each row only
     * when that leg's expire type needs a date.
     */
    public LinearLayout expireRow1;
    public LinearLayout expireRow2;
    public Button fillButton;
    public TextView statusText;

    /**
     * Side radios for each leg. Each pair is looked up by the same ids inside its own container,
     * so the container decides the leg. setFormatter sets leg 2's pair to the opposite of leg 1's.
     */
    public RadioButton buyRadio1;
    public RadioButton buyRadio2;
    public RadioButton sellRadio1;
    public RadioButton sellRadio2;

    public NumberStepper priceField1;
    public NumberStepper priceField2;
    public NumberStepper volumeField;

    /**
     * Execute-type radios for each leg, which createPanel reads back. stopRadio2 also picks the
     * type that StopLimitPriceCalculator uses when it seeds the leg-2 price.
     */
    public RadioButton limitRadio1;
    public RadioButton limitRadio2;
    public RadioButton stopRadio1;
    public RadioButton stopRadio2;

    public ArrowPanel expireType1;
    public ArrowPanel expireType2;

    public ValidatedInputView expireDate1;
    public ValidatedInputView expireDate2;

    public PeriodFragment stateHolder1;
    public PeriodFragment stateHolder2;

    public ComboIfdPanel(Context context) {
        super(OrderPanelType.COMBO_IFD, context, null, 0);
        // The layout must be inflated into this panel before any findViewById below; otherwise the
        // lookups find nothing and the chained calls fail.
        inflate(getContext(), R.layout.gl, this);

        this.expireRow1 = (LinearLayout) findViewById(R.id.uk);
        this.expireRow2 = (LinearLayout) findViewById(R.id.ul);

        FrameLayout headerLayout1 = (FrameLayout) findViewById(R.id.uu);
        FrameLayout headerLayout2 = (FrameLayout) findViewById(R.id.uv);

        LinearLayout expireButtonLayout1 = (LinearLayout) findViewById(R.id.us);
        LinearLayout expireButtonLayout2 = (LinearLayout) findViewById(R.id.ut);

        LinearLayout leg1Layout = (LinearLayout) findViewById(R.id.uo);
        LinearLayout leg2Layout = (LinearLayout) findViewById(R.id.uq);
        LinearLayout volumeLayout = (LinearLayout) findViewById(R.id.uw);

        // Several widgets share ids across rows, so each one is resolved from its row container
        // rather than from the panel. A panel-wide lookup would return only the first view with
        // that id.
        RadioGroup leg1GroupLayout = (ToggleGroup) expireButtonLayout1.findViewById(R.id.k8);
        LinearLayout expireTypeLayout1 = (LinearLayout) findViewById(R.id.ur);

        LinearLayout expireTypeLayout2 = (LinearLayout) findViewById(R.id.um);
        LinearLayout expireTypeLayout3 = (LinearLayout) findViewById(R.id.un);

        LinearLayout leg2Radio1Layout = (LinearLayout) findViewById(R.id.ui);
        LinearLayout leg2Radio2Layout = (LinearLayout) findViewById(R.id.uj);

        RadioGroup leg2RadioGroup = (ToggleGroup) leg2Radio1Layout.findViewById(R.id.k4);

        this.priceField1 = (NumberStepper) leg1Layout.findViewById(R.id.k0);
        this.priceField2 = (NumberStepper) leg2Layout.findViewById(R.id.k0);
        this.volumeField = (NumberStepper) volumeLayout.findViewById(R.id.jt);

        this.buyRadio1 = (RadioButton) expireButtonLayout1.findViewById(R.id.ka);
        this.buyRadio2 = (RadioButton) expireButtonLayout2.findViewById(R.id.ka);

        this.sellRadio1 = (RadioButton) expireButtonLayout1.findViewById(R.id.k9);
        this.sellRadio2 = (RadioButton) expireButtonLayout2.findViewById(R.id.k9);

        this.fillButton = (Button) volumeLayout.findViewById(R.id.js);

        this.limitRadio1 = (RadioButton) leg2Radio1Layout.findViewById(R.id.k5);
        this.limitRadio2 = (RadioButton) leg2Radio2Layout.findViewById(R.id.k5);

        this.stopRadio1 = (RadioButton) leg2Radio1Layout.findViewById(R.id.k7);
        this.stopRadio2 = (RadioButton) leg2Radio2Layout.findViewById(R.id.k7);

        this.expireType1 = (ArrowPanel) expireTypeLayout2.findViewById(R.id.k2);
        this.expireType2 = (ArrowPanel) expireTypeLayout3.findViewById(R.id.k2);

        this.statusText = (TextView) expireTypeLayout1.findViewById(R.id.kc);

        this.expireDate1 = (ValidatedInputView) this.expireRow1.findViewById(R.id.jr);
        this.expireDate2 = (ValidatedInputView) this.expireRow2.findViewById(R.id.jr);

        TextView tv1 = (TextView) expireTypeLayout2.findViewById(R.id.k3);
        ViewUtils.setTextResource(tv1, R.string.sx);

        TextView tv2 = (TextView) expireTypeLayout3.findViewById(R.id.k3);
        ViewUtils.setTextResource(tv2, R.string.sx);

        TextView headerLabel1 = (TextView) headerLayout1.findViewById(R.id.jn);
        ViewUtils.setTextResource(headerLabel1, R.string.tt);

        TextView headerLabel2 = (TextView) headerLayout2.findViewById(R.id.jn);
        ViewUtils.setTextResource(headerLabel2, R.string.tu);

        int mode = DatePickerFragment.DEFAULT_MODE;

        this.stateHolder1 = Strings.newHolder();
        this.stateHolder2 = Strings.newHolder();

        // Listeners reach back into this panel through the reference passed to them. They are
        // attached only after every widget field has been assigned.
        this.expireDate1.listener = new SecondLegSelectListener(this);
        this.expireDate2.listener = new FirstLegSelectListener(this);

        this.expireType1.callback = new ExpireTypeSelectListener2(this);
        this.expireType2.callback = new PrimaryExpireListener(this);

        leg2RadioGroup.setOnCheckedChangeListener(new OrderTypeRadioListener(this));
        leg1GroupLayout.setOnCheckedChangeListener(new OrderTypeGroupListener(this));
        this.fillButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new FirstPriceFillListener(this)));

        // Each stepper gets its own adjuster for volume, the leg-1 price and the leg-2 price. The
        // leg-2 adjuster seeds its value from leg 1's price.
        this.volumeField.adjuster = new AddSubCalculator(this);
        this.priceField1.adjuster = new DefaultPriceResolver(this);
        this.priceField2.adjuster = new StopLimitPriceCalculator(this);
    }

    /**
     * obj is the lifecycle or event marker and objArr is its payload. The three blocks below run
     * independently, so a CREATE both resets the fields and refreshes the status text.
     */
    @Override // app.trade.order.panel.DualOrderPanel
    public void setFormatter(OrderPanelModel2 OrderPanelModel2, Object obj, Object... objArr) {
        this.formatter = OrderPanelModel2;
        ComboIfdPanel2 panelModel = (ComboIfdPanel2) OrderPanelModel2;
        TradingExecuteType tradingExecuteType = panelModel.executeType;
        TradingExecuteType tradingExecuteType2 = panelModel.pendingExecuteType;
        LifecycleEvent create = LifecycleEvent.CREATE;

        // Full reset: both price fields are configured from the symbol and then cleared. Volume
        // takes the model amount passed through roundDownTo with the stepper's step. The radios
        // mirror the model's execute types and side.
        if (obj == create || obj == LifecycleEvent.REFRESH || obj == LifecycleEvent.RESTART) {
            OrderPricing.fillOrderView(this.volumeField, panelModel.order, null, null);
            OrderPricing.setupEmpty(this.priceField1, panelModel.order);
            this.priceField1.setValue(null);
            OrderPricing.setupEmpty(this.priceField2, panelModel.order);
            this.priceField2.setValue(null);
            this.volumeField.setValue(OrderPricing.roundDownTo(panelModel.amount, this.volumeField.step));

            this.stopRadio1.setChecked(tradingExecuteType == TradingExecuteType.STOP);
            this.limitRadio1.setChecked(tradingExecuteType == TradingExecuteType.LIMIT);
            this.stopRadio2.setChecked(tradingExecuteType2 == TradingExecuteType.STOP);
            this.limitRadio2.setChecked(tradingExecuteType2 == TradingExecuteType.LIMIT);
            this.buyRadio1.setChecked(panelModel.side == Side.BUY);
            this.sellRadio1.setChecked(panelModel.side == Side.SELL);
            // Leg 2's side radios are set from leg 1's checked state, not from the model, so the
            // two legs start on opposite sides.
            this.buyRadio2.setChecked(!this.buyRadio1.isChecked());
            this.sellRadio2.setChecked(!this.sellRadio1.isChecked());

            this.expireDate1.reset();
            this.expireType1.setLabel(null);
            this.expireDate2.reset();
            this.expireType2.setLabel(null);

            // Each expire selector gets a RowList built for its current expire type and is bound
            // to that list's current row. Each date row is visible only when its type needs a
            // date.
            ArrowPanel arrowPanel = this.expireType1;
            RowList rowList = panelModel.tradingExpireRow(panelModel.expireType);
            arrowPanel.model = rowList;
            arrowPanel.bindItem(rowList.getCurrentRow(), rowList.position);

            ArrowPanel arrowPanel2 = this.expireType2;
            RowList rowList2 = panelModel.tradingExpireRow(panelModel.childExpireType);
            arrowPanel2.model = rowList2;
            arrowPanel2.bindItem(rowList2.getCurrentRow(), rowList2.position);

            this.expireRow1.setVisibility(panelModel.expireType.isExpireDateRequired() ? View.VISIBLE : View.GONE);
            this.expireRow2.setVisibility(panelModel.childExpireType.isExpireDateRequired() ? View.VISIBLE : View.GONE);
        }
        // The status text is refreshed on the same lifecycle events and on any event that
        // isEventOf accepts. It reads leg 1's radios and falls back to LIMIT and SELL when the
        // stop and buy radios are unchecked.
        if (obj == create || obj == LifecycleEvent.REFRESH || obj == LifecycleEvent.RESTART || isEventOf(obj, objArr)) {
            refreshTag(this.statusText, this.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, this.buyRadio1.isChecked() ? Side.BUY : Side.SELL);
        }

        // On a validation result, objArr[0] must be an AddOrderResponse. Each known key is removed
        // from its extras map as it is handled, so afterwards the map holds only keys this panel
        // does not display. An empty message leaves its field untouched. One AtomicBoolean is
        // passed to every apply call, so they share a single flag.
        if (isValidate(obj, objArr)) {
            AtomicBoolean atomicBoolean = new AtomicBoolean();
            Map<String, String> map = ((AddOrderResponse) objArr[0]).extras;
            OrderValidator orderValidator = this.resourceHelper;

            String remove = map.remove("volume");
            if (!StringUtils.isEmpty(remove)) {
                applyText(this.volumeField, orderValidator.resolveMessage(remove), atomicBoolean);
            }

            String remove2 = map.remove("price1");
            if (!StringUtils.isEmpty(remove2)) {
                applyText(this.priceField1, orderValidator.resolveMessage(remove2), atomicBoolean);
            }

            String remove3 = map.remove("price2");
            if (!StringUtils.isEmpty(remove3)) {
                applyText(this.priceField2, orderValidator.resolveMessage(remove3), atomicBoolean);
            }

            String remove4 = map.remove("expire_type1");
            if (!StringUtils.isEmpty(remove4)) {
                applyInput(this.expireType1, orderValidator.resolveMessage(remove4), atomicBoolean);
            }

            String remove5 = map.remove("expire_date1");
            if (!StringUtils.isEmpty(remove5)) {
                applyDate(this.expireDate1, orderValidator.resolveMessage(remove5), atomicBoolean);
            }

            String remove6 = map.remove("expire_type2");
            if (!StringUtils.isEmpty(remove6)) {
                applyInput(this.expireType2, orderValidator.resolveMessage(remove6), atomicBoolean);
            }

            String remove7 = map.remove("expire_date2");
            if (!StringUtils.isEmpty(remove7)) {
                applyDate(this.expireDate2, orderValidator.resolveMessage(remove7), atomicBoolean);
            }
        }
    }

    /**
     * Stores the model without resetting any field, and disables leg 2's side radios so the user
     * cannot change leg 2's side directly.
     */
    @Override // app.trade.order.panel.DualOrderPanel
    public void setFormatterOnly(OrderPanelModel2 OrderPanelModel2) {
        this.formatter = OrderPanelModel2;
        this.buyRadio2.setEnabled(false);
        this.sellRadio2.setEnabled(false);
    }

    /**
     * Reads the widgets into the object returned by copy() of the current model. Checks run in a
     * fixed order: volume, leg-1 trigger price, leg-2 order price, both expire types, then each
     * required date. The first failure returns null. validateOrderPrice receives leg 1's accepted
     * price, so leg 1 must be validated first.
     */
    @Override // app.trade.order.panel.DualOrderPanel
    public OrderPanelModel2 createPanel(Side side, ChartQuote chartQuote) {
        SymbolInfo symbolInfo = ((ComboIfdPanel2) this.formatter).order;
        ComboIfdPanel2 ComboIfdPanel2 = (ComboIfdPanel2) ((ComboIfdPanel2) this.formatter).copy();

        OrderValidator orderValidator = this.resourceHelper;
        ExpireDateRevealListener expireDateRevealListener = new ExpireDateRevealListener(this);
        if (!orderValidator.validateQuantity(this.volumeField, symbolInfo, null, null, expireDateRevealListener)) {
            return null;
        }

        ComboIfdPanel2.amount = this.volumeField.value;
        // Leg 2's side is the flip of leg 1's, so BUY on leg 1 sends SELL on leg 2. Only the limit
        // radios decide the execute types, so an unchecked limit radio means STOP.
        Side leg1Side = this.buyRadio1.isChecked() ? Side.BUY : Side.SELL;
        Side leg2Side = leg1Side.flip();

        ComboIfdPanel2.side = leg1Side;
        TradingExecuteType leg1Type = this.limitRadio1.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        ComboIfdPanel2.executeType = leg1Type;
        TradingExecuteType leg2Type = this.limitRadio2.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        ComboIfdPanel2.pendingExecuteType = leg2Type;

        if (!orderValidator.validateTriggerPrice(this.priceField1, symbolInfo, leg1Side, leg1Type, chartQuote, expireDateRevealListener)) {
            return null;
        }
        ComboIfdPanel2.takeProfit = this.priceField1.value;

        if (!orderValidator.validateOrderPrice(this.priceField2, symbolInfo, leg2Side, leg2Type, ComboIfdPanel2.takeProfit, expireDateRevealListener)) {
            return null;
        }
        ComboIfdPanel2.stopLoss = this.priceField2.value;

        // A selector with no tag returns null without calling the validator, unlike the checks
        // above.
        if (this.expireType1.tag == null) {
            return null;
        }
        if (this.expireType2.tag == null) {
            return null;
        }

        ComboIfdPanel2.expireType = (TradingExpireType) this.expireType1.tag;
        ComboIfdPanel2.childExpireType = (TradingExpireType) this.expireType2.tag;

        // Dates are validated against the on-screen pattern yyyy/MM/dd but stored from the view's
        // Date tag as yyyyMMdd, in priceInput and stopPriceInput. When a leg's type needs no date,
        // that field keeps the value copied from the model.
        if (ComboIfdPanel2.expireType.isExpireDateRequired()) {
            if (!orderValidator.validateDate(this.expireDate1, "yyyy/MM/dd", expireDateRevealListener)) {
                return null;
            }
            ComboIfdPanel2.priceInput = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date) this.expireDate1.valueTag));
        }

        if (ComboIfdPanel2.childExpireType.isExpireDateRequired()) {
            if (!orderValidator.validateDate(this.expireDate2, "yyyy/MM/dd", expireDateRevealListener)) {
                return null;
            }
            ComboIfdPanel2.stopPriceInput = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date) this.expireDate2.valueTag));
        }

        return ComboIfdPanel2;
    }
}
