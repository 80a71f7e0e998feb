/*
 * A two-leg order panel that inflates its own layout, finds each row's views, and attaches
 * listeners and price adjusters to them. setFormatter is driven by lifecycle events. On create,
 * refresh or restart it resets every input and then fills them from the draft's ifdOrder. It then
 * refreshes the summary tag and, on a validation event, shows the server's per-field error
 * messages. createPanel reads the inputs back in a fixed order of validations. It returns a copy
 * of the model holding the entered values, or null at the first failure. The second leg's side is
 * never entered directly; it is always the opposite of the first leg's side.
 */
package app.trade.order.combo;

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
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import app.ids.calc.OrderPricing;
import app.order.validation.OrderValidator;
import app.cache.company.model.SymbolInfo;
import app.ids.calc.position.OrderBundle;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.StopOrder;
import app.trading.order.ModifyOrderModel;
import app.state.LifecycleEvent;
import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import app.ui.toggle.ToggleGroup;
import app.list.model.RowList;
import app.widget.refresh.listener.ArrowPanel;
import ui.numberinput.NumberStepper;
import app.ui.view.support.ViewUtils;
import app.trade.input.ValidatedInputView;
import app.chart.model.ChartQuote;
import app.trading.response.order.SetOrderResponse;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import app.chart.model2.ExpireDate;
import app.trade.order.panel.OrderPanelModel;
import app.trade.order.panel.SingleOrderPanel;
import app.util.text.Strings;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.lightfx.fx.R;

public class ComboIfdOrderPanel extends SingleOrderPanel {

	public TextView summaryText;
	public RadioButton buyRadio;
	public RadioButton sellRadio;
	public RadioButton stopRadio;
	public RadioButton limitRadio;
	public RadioButton stopRadio2;
	public RadioButton limitRadio2;
	public RadioButton buyRadio2;
	public RadioButton sellRadio2;
	public NumberStepper volumeInput;
	public NumberStepper priceInput;
	public NumberStepper priceInput2;
	public ArrowPanel expireTypeSpinner;
	public ArrowPanel expireTypeSpinner2;
	public ValidatedInputView expireDateInput;
	public ValidatedInputView expireDateInput2;
	public LinearLayout expireDateContainer1;
	public LinearLayout expireDateContainer2;
	public PeriodFragment priceDrawer;
	public PeriodFragment priceDrawer2;
	public Button submitButton;

	/**
	 * The ids ka, k9, k0, k5, k7, jr, k2 and k3 occur in more than one row, so each lookup below
	 * is scoped to its row container; a lookup on this panel would return only the first match
	 * found.
	 */
	public ComboIfdOrderPanel(Context context) {
		super(OrderPanelType.COMBO_IFD, context, null, 0);
		inflate(getContext(), R.layout.g4, this);

		expireDateContainer1 = (LinearLayout) this.findViewById(R.id.s3);
		expireDateContainer2 = (LinearLayout) this.findViewById(R.id.s4);

		FrameLayout priceDrawerSlot1 = (FrameLayout) this.findViewById(R.id.sb);
		FrameLayout priceDrawerSlot2 = (FrameLayout) this.findViewById(R.id.sc);

		// Row 1: Side (Buy/Sell)
		LinearLayout sideRow1 = (LinearLayout) this.findViewById(R.id.s_);
		LinearLayout sideRow2 = (LinearLayout) this.findViewById(R.id.sa);

		// Row 3: Price input (stop/limit trigger)
		LinearLayout priceInputRow1 = (LinearLayout) this.findViewById(R.id.s7);

		// Row 4: Price input (order price)
		LinearLayout priceInputRow2 = (LinearLayout) this.findViewById(R.id.s8);

		// Row 5: Volume input
		LinearLayout volumeInputRow = (LinearLayout) this.findViewById(R.id.sd);

		// Radio toggles
		ToggleGroup buySellToggles = sideRow1.findViewById(R.id.k8);

		// Summary
		LinearLayout summaryRow = (LinearLayout) this.findViewById(R.id.s9);

		// Special rows
		LinearLayout expireTypeSpinnerContainer = (LinearLayout) this.findViewById(R.id.s5);
		LinearLayout expireTypeSpinnerContainer2 = (LinearLayout) this.findViewById(R.id.s6);
		LinearLayout typeTogglesContainer1 = (LinearLayout) this.findViewById(R.id.s1);
		LinearLayout typeTogglesContainer2 = (LinearLayout) this.findViewById(R.id.s2);

		// Initialize UI components - Radio buttons
		ToggleGroup expireTypeToggles = typeTogglesContainer1.findViewById(R.id.k4);
		buyRadio = sideRow1.findViewById(R.id.ka);
		buyRadio2 = sideRow2.findViewById(R.id.ka);
		sellRadio = sideRow1.findViewById(R.id.k9);
		sellRadio2 = sideRow2.findViewById(R.id.k9);

		// Price inputs
		priceInput = priceInputRow1.findViewById(R.id.k0);
		priceInput2 = priceInputRow2.findViewById(R.id.k0);
		volumeInput = volumeInputRow.findViewById(R.id.jt);
		expireTypeSpinner = expireTypeSpinnerContainer.findViewById(R.id.k2);
		expireTypeSpinner2 = expireTypeSpinnerContainer2.findViewById(R.id.k2);
		submitButton = volumeInputRow.findViewById(R.id.js);

		// Execute types
		limitRadio = typeTogglesContainer1.findViewById(R.id.k5);
		limitRadio2 = typeTogglesContainer2.findViewById(R.id.k5);
		stopRadio = typeTogglesContainer1.findViewById(R.id.k7);
		stopRadio2 = typeTogglesContainer2.findViewById(R.id.k7);
		summaryText = summaryRow.findViewById(R.id.kc);

		// Expire date
		expireDateInput = expireDateContainer1.findViewById(R.id.jr);
		expireDateInput2 = expireDateContainer2.findViewById(R.id.jr);

		//Set Disabled
		buyRadio2.setEnabled(false);
		sellRadio2.setEnabled(false);

		// Expire type selector
		TextView labelInputRow = expireTypeSpinnerContainer.findViewById(R.id.k3);
		TextView labelInputRow2 = expireTypeSpinnerContainer2.findViewById(R.id.k3);

		// Both expire-type rows use the same label string.
		ViewUtils.setTextResource(labelInputRow, R.string.sx);
		ViewUtils.setTextResource(labelInputRow2, R.string.sx);

		// Labels
		ViewUtils.setTextResource((TextView) priceDrawerSlot1.findViewById(R.id.jn), R.string.tt);
		ViewUtils.setTextResource((TextView) priceDrawerSlot2.findViewById(R.id.jn), R.string.tu);

		int limitPriceLength = DatePickerFragment.DEFAULT_MODE;

		// Initialize price drawers
		priceDrawer = Strings.newPeriodFragment();
		priceDrawer2 = Strings.newPeriodFragment();

		// Listener Initialize
		expireDateInput.listener = new OcoSecondLegRefreshListener(this);
		expireDateInput2.listener = new ExpireRefreshListener(this);
		expireTypeSpinner.callback = new ExpireTypeSelectListener2(this);
		expireTypeSpinner2.callback = new ExpireTypeSelectListener(this);
		// Within this constructor, the only toggle groups given change listeners are the first
		// leg's execute-type toggles and the first side row.
		expireTypeToggles.setOnCheckedChangeListener(new StopLimitAltSideListener(this));
		buySellToggles.setOnCheckedChangeListener(new OppositeSideListener(this));
		// Submit clicks go through a debouncing wrapper with an interval of 600 before they reach
		// PriceChangeListener.
		submitButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600, new PriceChangeListener(this)));

		volumeInput.adjuster = new SimpleAmountResolver(this);

		priceInput.adjuster = new StopLimitPriceResolver(this);

		priceInput2.adjuster = new TriggerPriceResolver(this);
	}

	/**
	 * Casts the model to ComboIfdOrder, so any other model type throws ClassCastException. Three
	 * independent blocks then run depending on the event: reset and populate, summary refresh, and
	 * error mapping. They run in that order, so the summary reads the radios after they have been
	 * repopulated.
	 */
	@Override
	public void setFormatter(OrderPanelModel formatter, Object event, Object... args) {
		this.formatter = formatter;
		ComboIfdOrder cm = (ComboIfdOrder) formatter;
		ModifyOrderModel store = cm.store;
		OrderBundle draft = store.orderDraft;
		SymbolInfo quote = draft.order;
		TradingOrder draftIfd = draft.getLegs();
		// Every trade type except CLOSE counts as open; this only decides the submit button's
		// visibility. INVISIBLE keeps the button's layout space, unlike GONE.
		boolean isOpen = draft.getTradeType() != TradeType.CLOSE;

		if (event == LifecycleEvent.CREATE || event == LifecycleEvent.REFRESH || event == LifecycleEvent.RESTART) {
			// Visibility
			submitButton.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
			// Reset state
			buyRadio.setEnabled(false);
			sellRadio.setEnabled(false);
			stopRadio.setEnabled(false);
			limitRadio.setEnabled(false);
			stopRadio2.setEnabled(false);
			limitRadio2.setEnabled(false);
			expireDateInput.reset();
			expireDateContainer1.setVisibility(View.GONE);
			expireDateInput2.reset();
			expireDateContainer2.setVisibility(View.GONE);
			expireTypeSpinner.setLabel(null);
			expireTypeSpinner2.setLabel(null);
			// The volume input is set up from the symbol with no preset values, and both price
			// inputs are emptied. With no ifdOrder, the panel therefore stays blank and both date
			// rows stay GONE.
			OrderPricing.fillOrderView(volumeInput, quote, null, null);
			OrderPricing.setupEmpty(priceInput, quote);
			OrderPricing.setupEmpty(priceInput2, quote);

			StopOrder order2 = draftIfd.ifdOrder;
			if (order2 != null) {
				TradingExpireType expireType = order2.expireType;
				TradingExpireType expireType2 = order2.secondExpireType;

				volumeInput.setValue(OrderPricing.divideByLot(order2.volume, quote));

				// Each spinner gets a fresh RowList for the stored expire type and is bound at
				// that list's current row and position, so it shows the saved choice.
				ArrowPanel widget = expireTypeSpinner;
				RowList item = cm.tradingExpireRow(order2.expireType);
				widget.model = item;
				widget.bindItem(item.getCurrentRow(), item.position);

				ArrowPanel widget2 = expireTypeSpinner2;
				RowList item2 = cm.tradingExpireRow(order2.secondExpireType);
				widget2.model = item2;
				widget2.bindItem(item2.getCurrentRow(), item2.position);

				// A date row is shown only when its expire type needs a date. The first row
				// displays startTime and the second displays endTime, in the same yyyy/MM/dd
				// pattern that createPanel validates.
				expireDateContainer1.setVisibility(expireType.isExpireDateRequired() ? View.VISIBLE : View.GONE);
				expireDateContainer2.setVisibility(expireType2.isExpireDateRequired() ? View.VISIBLE : View.GONE);

				if (expireType.isExpireDateRequired()) {
					expireDateInput.showDateFrom(order2.startTime, "yyyy/MM/dd");
				}

				if (expireType2.isExpireDateRequired()) {
					expireDateInput2.showDateFrom(order2.endTime, "yyyy/MM/dd");
				}

				priceInput.setValue(order2.price1);
				priceInput2.setValue(order2.price2);
				(order2.side == Side.BUY ? buyRadio : sellRadio).setChecked(true);
				(order2.executeType == TradingExecuteType.STOP ? stopRadio : limitRadio).setChecked(true);
				(order2.triggerExecuteType == TradingExecuteType.STOP ? stopRadio2 : limitRadio2).setChecked(true);
				// The second side mirrors the first. For example, a stored SELL checks sellRadio
				// and leaves buyRadio unchecked, which makes buyRadio2 checked and sellRadio2
				// unchecked.
				buyRadio2.setChecked(!buyRadio.isChecked());
				sellRadio2.setChecked(!sellRadio.isChecked());
			}
		}

		// Also runs for any event isEventOf accepts. The values come from the radios' current
		// checked state, not from the draft.
		if (event == LifecycleEvent.CREATE || event == LifecycleEvent.REFRESH || event == LifecycleEvent.RESTART || isEventOf(event, args)) {
			TradingExecuteType executeType = stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
			refreshTag(summaryText, executeType, buyRadio.isChecked() ? Side.BUY : Side.SELL);
		}

		if (isValidate(event, args)) {
			// One AtomicBoolean is passed to every apply call, so they all share one flag.
			AtomicBoolean hasError = new AtomicBoolean();
			// Assumes args[0] is a SetOrderResponse. Each matched key is removed from its extras
			// map, so after this block the map holds only keys not handled here.
			Map<String, String> errorFields = ((SetOrderResponse) args[0]).extras;
			OrderValidator validator = this.resourceHelper;

			// Check volume
			String volError = errorFields.remove("volume");
			// A null or empty message skips its field. Each key is checked independently, so
			// several fields can show errors at once.
			if (!StringUtils.isEmpty(volError)) {
				applyText(volumeInput, validator.resolveMessage(volError), hasError);
			}

			// Check stop/limit price
			String price1Error = errorFields.remove("price1");
			if (!StringUtils.isEmpty(price1Error)) {
				applyText(priceInput, validator.resolveMessage(price1Error), hasError);
			}

			// Check target price
			String price2Error = errorFields.remove("price2");
			if (!StringUtils.isEmpty(price2Error)) {
				applyText(priceInput2, validator.resolveMessage(price2Error), hasError);
			}

			// Check expire type 1
			String expireType1Error = errorFields.remove("expire_type1");
			if (!StringUtils.isEmpty(expireType1Error)) {
				applyInput(expireTypeSpinner, validator.resolveMessage(expireType1Error), hasError);
			}

			// Check expire date 1
			String expireDate2Error = errorFields.remove("expire_date1");
			if (!StringUtils.isEmpty(expireDate2Error)) {
				applyDate(expireDateInput, validator.resolveMessage(expireDate2Error), hasError);
			}

			// Check expire type 2 (second leg)
			String expireType3Error = errorFields.remove("expire_type2");
			if (!StringUtils.isEmpty(expireType3Error)) {
				applyInput(expireTypeSpinner2, validator.resolveMessage(expireType3Error), hasError);
			}

			// Check expire date 2 (second leg)
			String expireDate4Error = errorFields.remove("expire_date2");
			if (!StringUtils.isEmpty(expireDate4Error)) {
				applyDate(expireDateInput2, validator.resolveMessage(expireDate4Error), hasError);
			}
		}
	}

	/**
	 * Returns null when the draft has no legs or when any check fails. The validations stop at the
	 * first failing field, so only that field is reported. Values are written onto the object
	 * returned by cm.copy(), not onto the current model.
	 */
	@Override
	public OrderPanelModel createPanel(Side side, ChartQuote quote) {
		ComboIfdOrder cm = (ComboIfdOrder) formatter;
		ModifyOrderModel store = cm.store;
		OrderBundle draft = store.orderDraft;
		if (draft.getLegs().isEmpty()) {
			return null;
		}

		// Details
		ComboIfdOrder copy = (ComboIfdOrder) cm.copy();
		OrderValidator validator = this.resourceHelper;
		ShowViewListener errorFocusListener = new ShowViewListener(this);
		SymbolInfo stopPrice = copy.quote;
		// The latest quote is looked up by the symbol's id and is used only by the trigger-price
		// check.
		ChartQuote lastPrice = store.quotes.lookup(stopPrice.symbolId);

		// Volume validation
		if (!validator.validateQuantity(volumeInput, stopPrice, null, null, errorFocusListener)) {
			return null;
		}
		// The volume input's value is stored in copy.stopPrice, the first price input's value in
		// copy.volume, and the second price input's value in copy.price.
		copy.stopPrice = volumeInput.value;

		// Stop/limit price validation
		Side side1 = buyRadio.isChecked() ? Side.BUY : Side.SELL;
		// The second leg's side is always the flip of the first. For either leg, the execute type
		// is LIMIT only when its limit radio is checked; otherwise it is STOP.
		Side side2 = side1.flip();
		TradingExecuteType type1 = limitRadio.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;
		TradingExecuteType type2 = limitRadio2.isChecked() ? TradingExecuteType.LIMIT : TradingExecuteType.STOP;

		if (!validator.validateTriggerPrice(priceInput, stopPrice, side1, type1, lastPrice, errorFocusListener)) {
			return null;
		}
		copy.volume = priceInput.value;

		// Target price validation
		if (!validator.validateOrderPrice(priceInput2, stopPrice, side2, type2, copy.volume, errorFocusListener)) {
			return null;
		}
		copy.price = priceInput2.value;

		// Expire type 1 validation
		if (expireTypeSpinner.tag == null) {
			return null;
		}

		// Expire type 2 validation
		if (expireTypeSpinner2.tag == null) {
			return null;
		}

		copy.expireType = (TradingExpireType) expireTypeSpinner.tag;
		copy.secondExpireType = (TradingExpireType) expireTypeSpinner2.tag;

		// A date is read only when the chosen expire type needs one; otherwise startDate keeps
		// whatever copy() gave it.
		if (copy.expireType.isExpireDateRequired()) {
			if (!validator.validateDate(expireDateInput, "yyyy/MM/dd", errorFocusListener)) {
				return null;
			}
			copy.startDate = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date) expireDateInput.valueTag));
		}

		if (copy.secondExpireType.isExpireDateRequired()) {
			if (!validator.validateDate(expireDateInput2, "yyyy/MM/dd", errorFocusListener)) {
				return null;
			}
			copy.endDate = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date) expireDateInput2.valueTag));
		}

		return copy;
	}
}
