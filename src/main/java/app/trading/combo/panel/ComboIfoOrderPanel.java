/*
 * Builds the entry panel for a ComboIfoOrder. The panel has a trigger price, take-profit and
 * stop-loss prices, a volume, a buy/sell toggle, a limit/stop toggle, and two expiry selectors
 * that each have an optional date row. The constructor inflates the layout, finds the views and
 * attaches listener and adjuster objects; each of these holds a reference back to this panel and
 * reads its views and its formatter model when fired. setFormatter pushes the model into the views
 * on lifecycle events, refreshes the summary label and routes server field errors to inputs.
 * createPanel reads the views back into a validated copy of the model, or returns null.
 */
package app.trading.combo.panel;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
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
import app.list.model.RowList;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.DualOrderPanel;
import app.trade.order.panel.OrderPanelModel2;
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

public class ComboIfoOrderPanel extends DualOrderPanel {
    public NumberStepper priceInput;     //触发价
    public NumberStepper takeProfitInput; //止盈
    public NumberStepper stopLossInput;  //止损
    public NumberStepper volumeInput;
    public Button submitButton;
    public RadioButton buyRadio;   //Buy
    public RadioButton sellRadio;  //Sell
    public RadioButton limitRadio; //限价单
    public RadioButton stopRadio; //触发单
    public ArrowPanel expireTypeSelector1; //失效期
    public ArrowPanel expireTypeSelector2; //失效期
    public ValidatedInputView expireDatePicker1; //失效日期
    public ValidatedInputView expireDatePicker2; //失效日期
    public LinearLayout expireRow1;
    public LinearLayout expireRow2;
    /**
     * Summary label inside the trigger price row; refreshTag rewrites it from the checked side and
     * execute-type radios.
     */
    public TextView resultText;

    public PeriodFragment quantityStepHolder;
    public PeriodFragment priceStepHolder;

    /**
     * Every findViewById here is scoped to a row view, because child ids such as k0, k2, k3 and jr
     * repeat across rows. A panel-wide lookup would return the first match.
     */
    public ComboIfoOrderPanel(Context context) {
        super(OrderPanelType.COMBO_IFO, context, null, 0);
        LinearLayout.inflate(getContext(), R.layout.gm, this);
        this.expireRow1 = (LinearLayout) findViewById(R.id.uy);
        this.expireRow2 = (LinearLayout) findViewById(R.id.uz);
        LinearLayout sideGroupRow = (LinearLayout) findViewById(R.id.v4);
        FrameLayout futureWrapper = (FrameLayout) findViewById(R.id.v6);
        FrameLayout optionWrapper = (FrameLayout) findViewById(R.id.v7);
        LinearLayout priceGroupRow = (LinearLayout) findViewById(R.id.v2);
        LinearLayout volumeGroupRow = (LinearLayout) findViewById(R.id.v9);
        LinearLayout takeProfitRow = (LinearLayout) findViewById(R.id.v8);
        LinearLayout stopLossRow = (LinearLayout) findViewById(R.id.v5);

        ToggleGroup sideGroup = (ToggleGroup) sideGroupRow.findViewById(R.id.k8);

        LinearLayout triggerPriceRow = (LinearLayout) findViewById(R.id.v3);
        LinearLayout expireRow1 = (LinearLayout) findViewById(R.id.v0);
        LinearLayout expireRow2 = (LinearLayout) findViewById(R.id.v1);
        LinearLayout orderGroupRow = (LinearLayout) findViewById(R.id.ux);
        ToggleGroup orderGroup = (ToggleGroup) orderGroupRow.findViewById(R.id.k4);

        // Trigger, take-profit and stop-loss steppers share child id k0, so only the row they are
        // looked up in tells them apart.
        this.priceInput = (NumberStepper) priceGroupRow.findViewById(R.id.k0);
        this.buyRadio = (RadioButton) sideGroupRow.findViewById(R.id.ka);
        this.sellRadio = (RadioButton) sideGroupRow.findViewById(R.id.k9);

        this.volumeInput = (NumberStepper) volumeGroupRow.findViewById(R.id.jt);
        this.takeProfitInput = (NumberStepper) takeProfitRow.findViewById(R.id.k0);
        this.stopLossInput = (NumberStepper) stopLossRow.findViewById(R.id.k0);

        this.submitButton = (Button) volumeGroupRow.findViewById(R.id.js);
        this.limitRadio = (RadioButton) orderGroupRow.findViewById(R.id.k5); //限价单
        this.stopRadio = (RadioButton) orderGroupRow.findViewById(R.id.k7); //触发单

        this.expireTypeSelector1 = (ArrowPanel) expireRow1.findViewById(R.id.k2);
        this.expireTypeSelector2 = (ArrowPanel) expireRow2.findViewById(R.id.k2);

        this.resultText = (TextView) triggerPriceRow.findViewById(R.id.kc);

        this.expireDatePicker1 = (ValidatedInputView) this.expireRow1.findViewById(R.id.jr);
        this.expireDatePicker2 = (ValidatedInputView) this.expireRow2.findViewById(R.id.jr);


        ViewUtils.setTextResource((TextView) expireRow1.findViewById(R.id.k3), R.string.sx);
        ViewUtils.setTextResource((TextView) expireRow2.findViewById(R.id.k3), R.string.sx);

        ViewUtils.setTextResource((TextView) futureWrapper.findViewById(R.id.jn), R.string.tv);
        ViewUtils.setTextResource((TextView) optionWrapper.findViewById(R.id.jn), R.string.tw);

        ViewUtils.setTextResource((TextView) takeProfitRow.findViewById(R.id.k1), R.string.ud);
        ViewUtils.setTextResource((TextView) stopLossRow.findViewById(R.id.k1), R.string.u9);

        final int defaultMode = DatePickerFragment.DEFAULT_MODE;
        this.priceStepHolder = Strings.create();
        this.quantityStepHolder = Strings.create();

        // Listeners are created after every field above is assigned, since each one reads those
        // fields through the panel reference.
        this.expireDatePicker1.listener = new ExpireSyncListener(this);
        this.expireDatePicker2.listener = new RefreshListener2(this);
        this.expireTypeSelector1.callback = new SecondaryExpireListener(this);
        this.expireTypeSelector2.callback = new TertiaryExpireListener(this);
        orderGroup.setOnCheckedChangeListener(new SecondaryExecuteSideListener(this));
        sideGroup.setOnCheckedChangeListener(new RadioChangeListener(this));//买卖按钮
        // The submit click handler is wrapped in ViewUtils.DebouncedClickListener with a 600 ms
        // argument.
        this.submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new PriceFillListener2(this)));
        // Adjusters only supply a value when their stepper is stepped while empty. The take-profit
        // and stop-loss ones start from the current trigger price, so the trigger price should be
        // entered first.
        this.volumeInput.adjuster = new PriceAdjustCalculator(this);

        this.stopLossInput.adjuster = new StopPriceCalc(this); //止损价
        this.takeProfitInput.adjuster = new LimitPriceCalc(this); //止盈价
        this.priceInput.adjuster = new StopPriceFallback(this); //触发价
    }


    @Override
    public void setFormatter(OrderPanelModel2 orderPanelModel2, Object key, Object ... params) {
        this.formatter = orderPanelModel2;
        TradingExecuteType tradingExecuteType = ((ComboIfoOrder)orderPanelModel2).executeType;
        RowList rowList;
        if (key == LifecycleEvent.CREATE || key == LifecycleEvent.REFRESH || key == LifecycleEvent.RESTART) {
            OrderPricing.fillOrderView(this.volumeInput, ((ComboIfoOrder)orderPanelModel2).order, null, null);

            //触发价
            SymbolInfo symbolInfo = ((ComboIfoOrder)orderPanelModel2).order;
            // Each price stepper is set up for the symbol and then emptied, so a reload never
            // keeps an old price; the adjusters seed the value on the first step.
            OrderPricing.setupEmpty(this.priceInput, symbolInfo);
            this.priceInput.setValue(null);

            //止盈价
            OrderPricing.setupEmpty(this.takeProfitInput, symbolInfo);
            this.takeProfitInput.setValue(null);
            //止损价
            OrderPricing.setupEmpty(this.stopLossInput, symbolInfo);
            this.stopLossInput.setValue(null);

            // The model quantity goes through OrderPricing.roundDownTo with the volume stepper's
            // step before it is shown.
            this.volumeInput.setValue(OrderPricing.roundDownTo(((ComboIfoOrder) orderPanelModel2).quantity, this.volumeInput.step));

            //触发单，限价单选择
            this.stopRadio.setChecked(tradingExecuteType == TradingExecuteType.STOP);
            this.limitRadio.setChecked(tradingExecuteType == TradingExecuteType.LIMIT);

            //买入
            this.buyRadio.setChecked(((ComboIfoOrder)orderPanelModel2).side == Side.BUY);
            this.sellRadio.setChecked(((ComboIfoOrder)orderPanelModel2).side == Side.SELL);

            //失效期
            this.expireDatePicker1.reset();
            this.expireTypeSelector1.setLabel(null);

            this.expireDatePicker2.reset();
            this.expireTypeSelector2.setLabel(null);

            // Each selector gets its own RowList built from its own expiry type and is bound to
            // that list's current row and position.
            rowList = ((ComboIfoOrder)orderPanelModel2).tradingExpireRow(((ComboIfoOrder)orderPanelModel2).expireType);
            this.expireTypeSelector1.model = rowList;
            this.expireTypeSelector1.bindItem(rowList.getCurrentRow(), rowList.position);

            rowList = ((ComboIfoOrder)orderPanelModel2).tradingExpireRow(((ComboIfoOrder)orderPanelModel2).secondExpireType);
            this.expireTypeSelector2.model = rowList;
            this.expireTypeSelector2.bindItem(rowList.getCurrentRow(), rowList.position);
            // 0 is View.VISIBLE and 8 is View.GONE, so a date row shows only when its expiry type
            // requires a date.
            this.expireRow1.setVisibility(((ComboIfoOrder)orderPanelModel2).expireType.isExpireDateRequired() ? 0 : 8);
            this.expireRow2.setVisibility(((ComboIfoOrder)orderPanelModel2).secondExpireType.isExpireDateRequired() ? 0 : 8);
        }
        if (key == LifecycleEvent.CREATE || key == LifecycleEvent.REFRESH || key == LifecycleEvent.RESTART || this.isEventOf(key, params))  {
            // The summary is built from the checked radios rather than the model: stop unchecked
            // counts as LIMIT and buy unchecked counts as SELL.
            this.refreshTag(this.resultText, this.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, this.buyRadio.isChecked() ? Side.BUY : Side.SELL);
        }
        // When isValidate accepts the key, params[0] must be an AddOrderResponse. Its extras map
        // field keys to message codes, which resolveMessage turns into text, and one AtomicBoolean
        // is shared by every apply call below.
        if (this.isValidate(key, params)) {
            AtomicBoolean atomicBoolean = new AtomicBoolean();
            Map<String,String> map = ((AddOrderResponse) params[0]).extras;
            OrderValidator orderValidator = this.resourceHelper;

            // Each handled key is removed from the response's own map, so after this block extras
            // holds only keys this panel did not place. An empty or missing value skips that
            // field.
            String string = map.remove("volume");
            if (!StringUtils.isEmpty(string)) {
                this.applyText(this.volumeInput, orderValidator.resolveMessage(string), atomicBoolean);
            }

            string = map.remove("price");
            if (!StringUtils.isEmpty(string)) {
                this.applyText(this.priceInput, orderValidator.resolveMessage(string), atomicBoolean);
            }

            string = map.remove("sl_price");
            if (!StringUtils.isEmpty(string)) {
                this.applyText(this.stopLossInput, orderValidator.resolveMessage(string), atomicBoolean);
            }

            string = map.remove("tp_price");
            if (!StringUtils.isEmpty(string)) {
                this.applyText(this.takeProfitInput, orderValidator.resolveMessage(string), atomicBoolean);
            }
            // Expiry type errors go to the selectors through applyInput, and date errors go to the
            // pickers through applyDate; the suffixes 1 and 2 pick the first or second expiry row.
            string = map.remove("expire_type1");
            if (!StringUtils.isEmpty(string)) {
                this.applyInput(this.expireTypeSelector1, orderValidator.resolveMessage(string), atomicBoolean);
            }

            string = map.remove("expire_date1");
            if (!StringUtils.isEmpty(string)) {
                this.applyDate(this.expireDatePicker1, orderValidator.resolveMessage(string), atomicBoolean);
            }

            string = map.remove("expire_type2");
            if (!StringUtils.isEmpty(string)) {
                this.applyInput(this.expireTypeSelector2, orderValidator.resolveMessage(string), atomicBoolean);
            }

            string = map.remove("expire_date2");
            if (!StringUtils.isEmpty(string)) {
                this.applyDate(this.expireDatePicker2, orderValidator.resolveMessage(string), atomicBoolean);
            }
        }
    }


    @Override
    public void setFormatterOnly(OrderPanelModel2 orderPanelModel2) {
        this.formatter = orderPanelModel2;
    }

    @Override
    public OrderPanelModel2 createPanel(final Side side, final ChartQuote chartQuote) {
        SymbolInfo symbolInfo = ((ComboIfoOrder)this.formatter).order;
        final ComboIfoOrder comboIfoOrder = (ComboIfoOrder) ((ComboIfoOrder) this.formatter).copy();
        OrderValidator orderValidator = this.resourceHelper;
        ShowViewCallback showViewCallback = new ShowViewCallback(this);
        //校验数量
        if (orderValidator.validateQuantity(this.volumeInput, symbolInfo, null, null, showViewCallback)) {
            comboIfoOrder.quantity = this.volumeInput.value;
            //方向
            Side displaySide = this.buyRadio.isChecked() ? Side.BUY : Side.SELL;
            // Both exit prices are validated for the opposite side. For example, a BUY entry
            // checks take profit and stop loss as SELL prices.
            Side side2 = displaySide.flip();//反方向
            comboIfoOrder.side = displaySide;

            // limitRadio unchecked means STOP, even if stopRadio is also unchecked.
            TradingExecuteType tradingExecuteType = comboIfoOrder.executeType =   this.limitRadio.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
            //校验触发价
            if (!orderValidator.validateTriggerPrice(this.priceInput, symbolInfo, displaySide, tradingExecuteType, chartQuote, showViewCallback)) {
                return null;
            }
            // The trigger price is written into the copy's volume field and is the reference price
            // for both exit checks below.
            BigDecimal triggerPrice = comboIfoOrder.volume =  this.priceInput.value;

            //校验止盈价
            if (!orderValidator.validateOrderPrice(this.takeProfitInput, symbolInfo, side2, TradingExecuteType.LIMIT, triggerPrice, showViewCallback)) {
                return null;
            }
            // The take-profit value is stored in stopPrice and the stop-loss value in limitPrice,
            // so code that reads the copy must use the same mapping.
            comboIfoOrder.stopPrice = this.takeProfitInput.value;

            //校验止损价
            if (!orderValidator.validateOrderPrice(this.stopLossInput, symbolInfo, side2, TradingExecuteType.STOP, triggerPrice, showViewCallback)) {
                return null;
            }
            comboIfoOrder.limitPrice = this.stopLossInput.value;

            // A null tag means no expiry type is chosen. This returns null without calling the
            // validator, so showViewCallback is not invoked for it.
            if (this.expireTypeSelector1.tag == null) {//未选择失效期
                return null;
            }
            if (this.expireTypeSelector2.tag == null) {//未选择失效期
                return null;
            }

            comboIfoOrder.expireType = (TradingExpireType) this.expireTypeSelector1.tag;//(一)
            comboIfoOrder.secondExpireType = (TradingExpireType) this.expireTypeSelector2.tag;//(二)

            // A date is validated in its yyyy/MM/dd display form, and then the picker's Date
            // valueTag is reformatted as yyyyMMdd, eight digits with year, month and day.
            if (comboIfoOrder.expireType.isExpireDateRequired()) {
                if (!orderValidator.validateDate(this.expireDatePicker1, "yyyy/MM/dd", showViewCallback)) {
                    return null;
                }
                // The first date goes to startDate and the second to endDate. When a type needs no
                // date, the copy keeps the value it inherited from the model.
                comboIfoOrder.startDate = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date)this.expireDatePicker1.valueTag));
            }
            if (comboIfoOrder.secondExpireType.isExpireDateRequired()) {
                if (!orderValidator.validateDate(this.expireDatePicker2, "yyyy/MM/dd", showViewCallback)) {
                    return null;
                }
                comboIfoOrder.endDate = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date)this.expireDatePicker2.valueTag));
            }
            return comboIfoOrder;
        }
        return null;
    }
}
