/*
 * Builds and drives the two-leg OCO order form. The constructor inflates the layout, finds each
 * leg's side and execute-type radios, the price and quantity steppers, the expire selector and the
 * date field, and wires listener objects that call back into this panel. setFormatter fills the
 * form from the model's draft on create, refresh or restart, rebuilds both leg summaries, and on a
 * validation event shows the response's field errors. createPanel reads the form back. It
 * validates quantity, both prices and expiry in that order, and returns a filled copy of the model
 * or null at the first failure.
 */
package app.trade.order.combo;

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

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.OrderBundle;
import app.list.model.RowList;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.util.text.Strings;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.OrderPanelModel;
import app.trade.order.panel.OrderPriceFormatter;
import app.trade.order.panel.SingleOrderPanel;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.OcoOrder;
import app.trading.order.ModifyOrderModel;
import app.trading.response.order.SetOrderResponse;
import ui.numberinput.NumberStepper;
import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import app.ui.toggle.ToggleGroup;
import app.ui.view.support.ViewUtils;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import app.widget.refresh.listener.ArrowPanel;

import jp.lightfx.fx.R;

public class ComboOcoPanel extends SingleOrderPanel
{
    /**
     * These widgets are public because the separate listener classes in this package reach them
     * through their panel reference; for example, MaxQuantityClickListener writes quantityInput.
     */
    public NumberStepper priceInput2;
    public NumberStepper priceInput1;
    public RadioButton stopRadioLeg1;
    public RadioButton buyRadioLeg1;
    public RadioButton sellRadioLeg2;
    public LinearLayout expireDateLayout;
    public RadioButton buyRadioLeg2;
    public ArrowPanel expireTypeSelector;
    public TextView summary1;
    public NumberStepper quantityInput;
    public ValidatedInputView expireDateInput;
    public RadioButton sellRadioLeg1;
    public RadioButton limitRadioLeg1;
    public PeriodFragment inputHelper;
    public RadioButton stopRadioLeg2;
    public RadioButton limitRadioLeg2;
    public Button maxButton;
    public TextView summary2;

    public ComboOcoPanel( Context context )
    {
        super( OrderPanelType.COMBO_OCO, context, null, 0 );
        inflate( getContext(), R.layout.g7, this );

        this.expireDateLayout = ( LinearLayout ) findViewById( R.id.sz );

        FrameLayout firstLegTitle = ( FrameLayout ) findViewById( R.id.t7 );
        FrameLayout secondLegTitle = ( FrameLayout ) findViewById( R.id.t8 );

        LinearLayout firstLegTypeSection = ( LinearLayout ) findViewById( R.id.t5 );
        LinearLayout secondLegTypeSection = ( LinearLayout ) findViewById( R.id.t6 );
        LinearLayout priceSection1 = ( LinearLayout ) findViewById( R.id.t1 );
        LinearLayout priceSection2 = ( LinearLayout ) findViewById( R.id.t2 );
        LinearLayout quantitySection = ( LinearLayout ) findViewById( R.id.t9 );

        // Both legs reuse the same section layout, so each child is found by a shared id inside
        // its own parent section; a lookup on the panel itself would return only the first match.
        RadioGroup firstLegTypeGroup = ( ToggleGroup ) firstLegTypeSection.findViewById( R.id.k8 );
        RadioGroup secondLegTypeGroup = ( ToggleGroup ) secondLegTypeSection.findViewById( R.id.k8 );
        LinearLayout summarySection1 = ( LinearLayout ) findViewById( R.id.t3 );
        LinearLayout summarySection2 = ( LinearLayout ) findViewById( R.id.t4 );
        LinearLayout expireTypeSection = ( LinearLayout ) findViewById( R.id.t0 );

        LinearLayout firstSectionForExecteType = ( LinearLayout ) findViewById( R.id.sx );
        LinearLayout secondSectionForExecteType = ( LinearLayout ) findViewById( R.id.sy );

        RadioGroup firstLegExecuteType = ( ToggleGroup ) firstSectionForExecteType.findViewById( R.id.k4 );
        RadioGroup secondLegExecuteType = ( ToggleGroup ) secondSectionForExecteType.findViewById( R.id.k4 );

        this.buyRadioLeg1 = ( RadioButton ) firstLegTypeSection.findViewById( R.id.ka );
        this.buyRadioLeg2 = ( RadioButton ) secondLegTypeSection.findViewById( R.id.ka );
        this.sellRadioLeg1 = ( RadioButton ) firstLegTypeSection.findViewById( R.id.k9 );
        this.sellRadioLeg2 = ( RadioButton ) secondLegTypeSection.findViewById( R.id.k9 );

        this.priceInput1 = ( NumberStepper ) priceSection1.findViewById( R.id.k0 );
        this.priceInput2 = ( NumberStepper ) priceSection2.findViewById( R.id.k0 );
        this.quantityInput = ( NumberStepper ) quantitySection.findViewById( R.id.jt );
        this.maxButton = ( Button ) quantitySection.findViewById( R.id.js );

        this.limitRadioLeg1 = ( RadioButton ) firstSectionForExecteType.findViewById( R.id.k5 );
        this.limitRadioLeg2 = ( RadioButton ) secondSectionForExecteType.findViewById( R.id.k5 );

        this.stopRadioLeg1 = ( RadioButton ) firstSectionForExecteType.findViewById( R.id.k7 );
        this.stopRadioLeg2 = ( RadioButton ) secondSectionForExecteType.findViewById( R.id.k7 );

        this.expireTypeSelector = ( ArrowPanel ) expireTypeSection.findViewById( R.id.k2 );

        this.summary1 = ( TextView ) summarySection1.findViewById( R.id.kc );
        this.summary2 = ( TextView ) summarySection2.findViewById( R.id.kc );
        this.expireDateInput = ( ValidatedInputView ) expireDateLayout.findViewById( R.id.jr );

        TextView expireTypeLabel = ( TextView ) expireTypeSection.findViewById( R.id.k3 );

        ViewUtils.setTextResource( expireTypeLabel, R.string.sx );
        ViewUtils.setTextResource( ( TextView ) firstLegTitle.findViewById( R.id.jn ), R.string.ty );
        ViewUtils.setTextResource( ( TextView ) secondLegTitle.findViewById( R.id.jn ), R.string.tz );

        int defaultStyle = DatePickerFragment.DEFAULT_MODE;
        this.inputHelper = Strings.newPeriodFragment();
        this.expireDateInput.listener = new OcoFirstLegRefreshListener( this );
        this.expireTypeSelector.callback = new ExpireTypeSelectionListener( this );

        // Both leg 1 groups get listeners that rebuild summary1 from leg 1's radios, even the one
        // named for the second leg; leg 2's groups get OcoOrderTypeListener and
        // ComboOrderTypeListener.
        firstLegExecuteType.setOnCheckedChangeListener( new OcoSecondLegTypeListener( this ) );
        secondLegExecuteType.setOnCheckedChangeListener( new OcoOrderTypeListener( this ) );
        firstLegTypeGroup.setOnCheckedChangeListener( new OcoFirstLegTypeListener( this ) );
        secondLegTypeGroup.setOnCheckedChangeListener( new ComboOrderTypeListener( this ) );

        // The max-quantity visitor is wrapped in DebouncedClickListener with a 600L window.
        this.maxButton.setOnClickListener( new ViewUtils.DebouncedClickListener( 600L,
                new MaxQuantityClickListener( this ) ) );

        // Each stepper gets its own adjuster, which supplies the value after a step up or down.
        this.quantityInput.adjuster = new PriceMathCalculator( this );
        this.priceInput1.adjuster = new OcoPriceCalculator( this );
        this.priceInput2.adjuster = new ComboPriceCalculator( this );
    }

    /**
     * Runs three independent passes keyed on event. Lifecycle events reset and fill the form;
     * lifecycle events, or events isEventOf accepts, rebuild both summaries; a validation event
     * maps errors onto fields. The fill pass must come first so the summaries read the radios it
     * has just set.
     */
    @Override
    public void setFormatter( OrderPanelModel orderPanelModel, Object event, Object... args )
    {
        // Stored first, because createPanel and the listeners read the model back through
        // formatter.
        this.formatter = orderPanelModel;
        OrderPriceFormatter priceFormatter = ( ComboOcoOrder ) orderPanelModel;
        ModifyOrderModel modifyOrderModel = orderPanelModel.store;
        OrderBundle orderBundle = modifyOrderModel.orderDraft;
        SymbolInfo symbolInfo = orderBundle.order;
        TradingOrder tradingOrder = orderBundle.getLegs();
        // Any trade type other than CLOSE counts as open; otherwise the max button is INVISIBLE,
        // which keeps its layout space.
        boolean isOpenTradeType = orderBundle.getTradeType() != TradeType.CLOSE;
        if ( event == LifecycleEvent.CREATE || event == LifecycleEvent.REFRESH || event == LifecycleEvent.RESTART )
        {
            this.expireTypeSelector.setLabel( null );
            this.maxButton.setVisibility( isOpenTradeType ? VISIBLE : INVISIBLE );
            // Every side and execute-type radio is disabled, so the form shows the draft's leg
            // sides and types but the user cannot change them.
            this.buyRadioLeg1.setEnabled( false );
            this.sellRadioLeg1.setEnabled( false );
            this.buyRadioLeg2.setEnabled( false );
            this.sellRadioLeg2.setEnabled( false );
            this.stopRadioLeg1.setEnabled( false );
            this.limitRadioLeg1.setEnabled( false );
            this.stopRadioLeg2.setEnabled( false );
            this.limitRadioLeg2.setEnabled( false );
            // The date field is cleared and hidden on every pass, and is shown again below only
            // when the draft's expire type needs a date.
            this.expireDateInput.reset();
            this.expireDateLayout.setVisibility( GONE );
            // The steppers are set up before the OCO leg is read, so a draft with no ocoOrder
            // leaves them as setupEmpty configured them.
            OrderPricing.fillOrderView( this.quantityInput, symbolInfo, tradingOrder, orderBundle.position );
            OrderPricing.setupEmpty( this.priceInput1, symbolInfo );
            OrderPricing.setupEmpty( this.priceInput2, symbolInfo );

            OcoOrder ocoOrder = tradingOrder.ocoOrder;
            // setChecked at the end of this block fires the radio groups' listeners, which is why
            // summary1 can change during the fill.
            if ( ocoOrder != null )
            {
                TradingExpireType tradingExpireType = ocoOrder.expireType;
                RowList expireRows = priceFormatter.tradingExpireRow( tradingExpireType );
                this.expireTypeSelector.model = expireRows;
                this.expireTypeSelector.bindItem(expireRows.getCurrentRow(), expireRows.position);
                this.priceInput1.setValue( ocoOrder.price );
                this.priceInput1.setEnabled( true );
                this.priceInput2.setValue( ocoOrder.stopPrice );
                this.priceInput2.setEnabled( true );
                // The draft volume is passed through OrderPricing.divideByLot before it fills the
                // quantity stepper.
                this.quantityInput.setValue( OrderPricing.divideByLot( ocoOrder.volume, symbolInfo ) );
                this.quantityInput.setEnabled( true );
                this.expireDateLayout.setVisibility( tradingExpireType.isExpireDateRequired() ? VISIBLE : GONE );
                if ( tradingExpireType.isExpireDateRequired() )
                {
                    // Shows ocoOrder.startTime in the yyyy/MM/dd pattern, the same pattern
                    // createPanel passes to validateDate.
                    this.expireDateInput.showDateFrom( ocoOrder.startTime, "yyyy/MM/dd" );
                }
                ( ocoOrder.side == Side.BUY ? this.buyRadioLeg1 : this.sellRadioLeg1 ).setChecked( true );
                ( ocoOrder.secondSide == Side.BUY ? this.buyRadioLeg2 : this.sellRadioLeg2 ).setChecked( true );
                ( ocoOrder.executeType == TradingExecuteType.STOP ? this.stopRadioLeg1 : this.limitRadioLeg1 ).setChecked( true );
                ( ocoOrder.secondExecuteType == TradingExecuteType.STOP ? this.stopRadioLeg2 : this.limitRadioLeg2 ).setChecked( true );
            }
        }
        // With neither radio of a pair checked, a leg's summary falls back to SELL and LIMIT.
        if ( event == LifecycleEvent.CREATE || event == LifecycleEvent.REFRESH || event == LifecycleEvent.RESTART
                || isEventOf( event, args ) )
        {
            Side side = this.buyRadioLeg1.isChecked() ? Side.BUY : Side.SELL;
            TradingExecuteType type = this.stopRadioLeg1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            this.refreshTag( this.summary1, type, side );

            Side side2 = this.buyRadioLeg2.isChecked() ? Side.BUY : Side.SELL;
            TradingExecuteType type2 = this.stopRadioLeg2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            this.refreshTag( this.summary2, type2, side2 );
        }

        // This block assumes args[0] is a SetOrderResponse whenever isValidate is true; anything
        // else makes the cast throw ClassCastException.
        if ( this.isValidate( event, args ) )
        {
            // One flag is passed to all five apply calls, so they share a single state across the
            // fields in this pass.
            AtomicBoolean once = new AtomicBoolean();
            Map<String, String> attributes = ( ( SetOrderResponse ) args[0] ).extras;
            OrderValidator validator = this.resourceHelper;
            String error;
            // remove takes each key out of the response's extras map as it is read, so later
            // readers of that map no longer see it. An entry that StringUtils.isEmpty accepts
            // skips its field.
            if ( !StringUtils.isEmpty( error = attributes.remove( "volume" ) ) )
            {
                // The keys map to widgets as follows: volume to quantity, price1 and price2 to the
                // leg prices, expire_type to the selector, and expire_date to the date field. Each
                // message is resolved through the validator first.
                this.applyText( this.quantityInput, validator.resolveMessage( error ), once );
            }
            if ( !StringUtils.isEmpty( error = attributes.remove( "price1" ) ) )
            {
                this.applyText( this.priceInput1, validator.resolveMessage( error ), once );
            }
            if ( !StringUtils.isEmpty( error = attributes.remove( "price2" ) ) )
            {
                this.applyText( this.priceInput2, validator.resolveMessage( error ), once );
            }
            if ( !StringUtils.isEmpty( error = attributes.remove( "expire_type" ) ) )
            {
                this.applyInput( this.expireTypeSelector, validator.resolveMessage( error ), once );
            }
            if ( !StringUtils.isEmpty( error = attributes.remove( "expire_date" ) ) )
            {
                this.applyDate( this.expireDateInput, validator.resolveMessage( error ), once );
            }
        }
    }

    /**
     * Returns null at the first failing check. Otherwise it returns the result of copy() with the
     * inputs written in, and formatter itself is not assigned.
     */
    @Override
    public OrderPanelModel createPanel( Side action, ChartQuote quote )
    {
        // Reads everything through formatter, so setFormatter must have run first; a null
        // formatter throws NullPointerException on the next line.
        ComboOcoOrder comboOcoPanelModel = ( ComboOcoOrder ) this.formatter;
        ModifyOrderModel modifyOrderModel = comboOcoPanelModel.store;
        OrderBundle orderBundle = modifyOrderModel.orderDraft;
        TradingOrder tradingOrder = orderBundle.getLegs();
        // An empty leg set returns null before copy() runs or any field is validated.
        if ( tradingOrder.isEmpty() )
        {
            return null;
        }
        // From here on, every field is written to the object that copy() returned.
        comboOcoPanelModel = ( ComboOcoOrder ) comboOcoPanelModel.copy();
        OrderValidator validator = this.resourceHelper;
        ComboExpandClickListener listener = new ComboExpandClickListener( this );

        SymbolInfo symbolInfo = comboOcoPanelModel.quote;
        ChartQuote groupChartQuote = modifyOrderModel.quotes.lookup( symbolInfo.symbolId );
        // Without a position, quantity is validated with null volume and position; with one, the
        // bundle's volume and position are passed as well.
        if ( orderBundle.position == null )
        {
            if ( !validator.validateQuantity( this.quantityInput, symbolInfo, null, null, listener ) )
            {
                return null;
            }
        }
        else
        {
            BigDecimal volume = orderBundle.getVolume();
            if ( !validator.validateQuantity( this.quantityInput, symbolInfo, volume, orderBundle.position,
                    listener ) )
            {
                return null;
            }
        }
        comboOcoPanelModel.quantity = this.quantityInput.value;

        // Execute types here default to STOP when the limit radio is unchecked, while the
        // summaries fall back to LIMIT. A leg with neither radio checked is therefore shown as
        // LIMIT but validated as STOP.
        Side side1 = this.buyRadioLeg1.isChecked() ? Side.BUY : Side.SELL;
        Side side2 = this.buyRadioLeg2.isChecked() ? Side.BUY : Side.SELL;
        TradingExecuteType executeType1 = this.limitRadioLeg1.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        TradingExecuteType executeType2 = this.limitRadioLeg2.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
        // Leg 1's price is stored as limitPrice only after it passes; leg 2 is checked next and
        // stored as triggerPrice.
        if ( !validator.validateTriggerPrice( this.priceInput1, symbolInfo, side1, executeType1, groupChartQuote, listener ) )
        {
            return null;
        }
        else
        {
            comboOcoPanelModel.limitPrice = this.priceInput1.value;
            if ( !validator.validateTriggerPrice( this.priceInput2, symbolInfo, side2, executeType2, groupChartQuote, listener ) )
            {
                return null;
            }
            else
            {
                comboOcoPanelModel.triggerPrice = this.priceInput2.value;
                // A selector with no tag returns null without any validator call or message.
                if ( this.expireTypeSelector.tag == null )
                {
                    return null;
                }
                else
                {
                    comboOcoPanelModel.expireType = ( TradingExpireType ) this.expireTypeSelector.tag;
                    // Only a type that needs a date has one validated; otherwise expireDate stays
                    // as copy() left it.
                    if ( comboOcoPanelModel.expireType.isExpireDateRequired() )
                    {
                        if ( !validator.validateDate( this.expireDateInput, "yyyy/MM/dd", listener ) )
                        {
                            return null;
                        }
                        // The picker's Date tag is reformatted as "yyyyMMdd" before
                        // ExpireDate.of.
                        comboOcoPanelModel.expireDate = ExpireDate.of( DateUtils.formatDate( "yyyyMMdd",
                                ( Date ) this.expireDateInput.valueTag ) );
                    }
                    return comboOcoPanelModel;
                }
            }
        }
    }
}
