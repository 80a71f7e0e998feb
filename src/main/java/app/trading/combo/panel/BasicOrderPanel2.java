/*
 * Drives a one-side order form that collects a quantity, an optional instant slippage, an optional
 * market end time, and optional stop and take deviations with an expiry. The constructor inflates
 * the layout, looks up the child views, and wires listener objects that each keep a reference to
 * this panel. setFormatter stores the model. On create, refresh or restart events it sets toggles,
 * visibilities and values from the symbol's configs and the ticket's settings. On a validation
 * event it maps server error keys onto fields, and for close trades it fills three summary labels
 * from the position. createPanel reads the inputs back into a copy of the model.
 */
package app.trading.combo.panel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BasicOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.LeaveOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.amount.LotAmountFormatter;
import app.amount.PipsFormatter;
import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.Position;
import app.list.model.RowList;
import app.margin.calc.TradingEvaluator;
import app.mobile.settings.OrderSettings;
import app.order.validation.OrderValidator;
import app.state.LifecycleEvent;
import app.trade.input.LabelledValueView;
import app.trade.input.ValidatedInputView;
import app.trade.order.panel.DualOrderPanel;
import app.trade.order.panel.OrderPanelModel2;
import app.trade.snapshot.Contract;
import app.trading.order.OrderTicket;
import app.trading.response.order.AddOrderResponse;
import org.androidannotations.api.builder.FragmentBuilder;
import app.ui.picker.DateTimePickerBase;
import app.ui.picker.DateTimePickerFragment;
import app.ui.picker.PeriodFragment;
import app.ui.view.support.TextInputUtils;
import app.ui.view.support.ViewUtils;
import app.util.text.Strings;
import app.widget.refresh.listener.ArrowPanel;
import app.util.core.BigDecimalUtils;
import app.util.core.DateUtils;
import app.util.core.StringUtils;
import ui.numberinput.NumberStepper;

import jp.lightfx.fx.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The shared model lives in the inherited formatter field. setFormatter or setFormatterOnly must
 * run before createPanel or setDeviation, because both read formatter.
 */
public class BasicOrderPanel2 extends DualOrderPanel {
  public static final int INITIAL_STATE = 0;

  public PeriodFragment period;
  public DateTimePickerBase datePicker;

  public Button baseQtyButton;
  public NumberStepper baseQtyField,
      orderPriceField;
  public CompoundButton expireOrderToggle,
      limitOrderToggle,
      tpslToggle;
  public LinearLayout orderQtyGroup,
      orderPriceGroup,
      orderEndDateGroup,
      tpslOrderGroup,
      expPeriodPanel;
  public LabelledValueView slDeviationField,
      tpDeviationField;
  public RelativeLayout baseQtyPanel,
      orderPricePanel,
      expPeriodTextArea,
      limitOrderPanel,
      orderParamsGroup,
      expPeriodLabelArea;
  public TextView baseQtyLabel,
      orderPriceLabel,
      expPeriodLabel,
      endDateLabel;
  public ValidatedInputView expPeriodField,
      endDateField;
  public ArrowPanel expPeriodPicker;
  /**
   * Passed to String.format in setDeviation with one argument, which is either the formatted pips
   * text or "OFF".
   */
  public String slDeviationFormat, tpDeviationFormat;
  /**
   * Set only when the limit-order panel is hidden; orderParamsGroup then gets a zero end margin.
   */
  public ViewGroup.MarginLayoutParams baseQtyFieldParams;

  public BasicOrderPanel2(Context context) {
    super(OrderPanelType.BASIC, context, null, 0);
    // The layout must be inflated into this view before any findViewById below, or every lookup
    // returns null.
    inflate(getContext(), R.layout.gh, this);
    Context c = getContext();
    int panelColor = ContextCompat.getColor(c, R.color.a6), altPanelColor = ContextCompat.getColor(getContext(), R.color.a7);

    tpslOrderGroup = findViewById(R.id.u3);
    orderQtyGroup = findViewById(R.id.ug);
    limitOrderToggle = findViewById(R.id.ub);
    tpslToggle = findViewById(R.id.ue);
    orderPriceGroup = findViewById(R.id.ua);
    limitOrderPanel = findViewById(R.id.uc);
    orderParamsGroup = findViewById(R.id.uf);
    orderEndDateGroup = findViewById(R.id.ud);
    expPeriodPanel = findViewById(R.id.u5);
    baseQtyPanel = findViewById(R.id.u_);
    orderPricePanel = findViewById(R.id.u9);
    expPeriodTextArea = findViewById(R.id.u2);
    // The same child id is reused inside three panels, so each label is looked up within its own
    // parent, not from the root.
    baseQtyLabel = baseQtyPanel.findViewById(R.id.jp);
    orderPriceLabel = orderPricePanel.findViewById(R.id.jp);
    endDateLabel = expPeriodTextArea.findViewById(R.id.jp);
    baseQtyField = orderQtyGroup.findViewById(R.id.jt);
    baseQtyButton = orderQtyGroup.findViewById(R.id.js);
    orderPriceField = orderPriceGroup.findViewById(R.id.jy);
    expireOrderToggle = orderPriceGroup.findViewById(R.id.jx);
    endDateField = orderEndDateGroup.findViewById(R.id.kd);
    expPeriodLabel = orderEndDateGroup.findViewById(R.id.ke);
    expPeriodLabelArea = orderEndDateGroup.findViewById(R.id.kg);
    slDeviationField = tpslOrderGroup.findViewById(R.id.u7);
    tpDeviationField = tpslOrderGroup.findViewById(R.id.u8);
    expPeriodPicker = expPeriodPanel.findViewById(R.id.u6);
    expPeriodField = expPeriodPanel.findViewById(R.id.u4);
    expPeriodTextArea.setBackgroundColor(panelColor);
    expPeriodPicker.setArrowPosition(ArrowPanel.ArrowPosition.DEFAULT);

    expPeriodField.leadingIcon.setVisibility(GONE);
    endDateField.leadingIcon.setVisibility(GONE);

    slDeviationField.setOnClickListener(null);
    tpDeviationField.setOnClickListener(null);
    orderPricePanel.setBackgroundColor(altPanelColor);
    baseQtyPanel.setBackgroundColor(panelColor);
    slDeviationFormat = getContext().getString(R.string.v5);
    tpDeviationFormat = getContext().getString(R.string.v6);
    ViewUtils.setTextResource((TextView) baseQtyPanel.findViewById(R.id.jo), R.string.u3);
    ViewUtils.setTextResource((TextView) orderPricePanel.findViewById(R.id.jo), R.string.sr);
    ViewUtils.setTextResource((TextView) expPeriodTextArea.findViewById(R.id.jo), R.string.sn);

    // The date picker fragment is built here but not shown; it only carries the builder's default
    // arguments.
    FragmentBuilder builder = new DateTimePickerFragment.DateTimePickerFactory();
    DateTimePickerFragment fragment = new DateTimePickerFragment();
    fragment.setArguments(builder.args());
    datePicker = fragment;
    OrderTouchListener listener = new OrderTouchListener(this);
    // Touches on the expiry label and on its surrounding area both go to the same
    // OrderTouchListener through a 600 ms focus wrapper. Each view gets its own wrapper instance.
    TextInputUtils.FocusTouchListener focusListener = new TextInputUtils.FocusTouchListener(600, expPeriodLabel, listener);
    ViewUtils.setOnTouchListenerSafe(focusListener, expPeriodLabel);
    focusListener = new TextInputUtils.FocusTouchListener(600, expPeriodLabel, listener);
    ViewUtils.setOnTouchListenerSafe(focusListener, expPeriodLabelArea);
    endDateField.listener = new ReloadListener(this);
    period = Strings.newPeriodPicker();

    expPeriodField.listener = new RefreshListener(this);
    expPeriodPicker.callback = new ExpireTypeSelectListener(this);
    baseQtyButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600, new VolumeFillCallback(this)));
    expireOrderToggle.setOnCheckedChangeListener(new ExpireToggleListener(this));
    tpslToggle.setOnCheckedChangeListener(new ComboOffListener(this));
    limitOrderToggle.setOnCheckedChangeListener(new ComboModeListener(this));

    slDeviationField.listener = new TabSelectListener(this);
    tpDeviationField.listener = new PriceFillListener(this);

    // The quantity stepper delegates its adjustments to an AmountCalculator bound to this panel.
    baseQtyField.adjuster = new AmountCalculator(this);

  }

  @Override public void setFormatter(OrderPanelModel2 formatter, Object event, Object... args) {
    this.formatter = formatter;

    // The model must be a BasicOrderPanel; any other OrderPanelModel2 fails with a
    // ClassCastException here.
    BasicOrderPanel order = (BasicOrderPanel) formatter;

    SymbolInfo symbol = order.order;
    OrderTicket session = formatter.session;
    OrderSettings order_info = session.getOrderInfo();
    Position position = session.orderParams;
    TradeType trade_type = session.tradeType;
    // True for every trade type except CLOSE. A close trade takes its quantity from the position
    // instead of the model.
    boolean is_quantity_mode = trade_type != TradeType.CLOSE;
    SymbolInfo dv = order.order;
    BasicOrderConfig config = dv.basicConfig;
    LeaveOrderConfig config2 = dv.leaveConfig;
    boolean selected = position.opened;
    boolean fixed = order_info.isInstant();
    // An opened position has no single contract to size against, so the quantity setup gets null.
    Contract contract = selected ? null : position.singleContract();

    // The full reset of the form runs only for these three lifecycle events. Validation errors and
    // close-trade labels below are handled on any event.
    if (event == LifecycleEvent.CREATE || event == LifecycleEvent.REFRESH || event == LifecycleEvent.RESTART) {
      // Bit 4 of the basic config gates the TP/SL group; for example, a value of 6 gives 6 & 4 =
      // 4, so the group is visible. When the group is hidden or the trade is a close, the TP/SL
      // toggle is forced on, so createPanel never switches the place type to OFFSETTING.
      boolean group_visible = (config.value & 4) != 0;
      int visibility;
      if (group_visible && is_quantity_mode) {
        tpslToggle.setChecked(order_info.isTwoWay());
        visibility = VISIBLE;
      } else {
        tpslToggle.setChecked(true);
        visibility = GONE;
      }
      orderParamsGroup.setVisibility(visibility);

      OrderPricing.fillOrderView(baseQtyField, order.order, null, contract);
      // set baseQtyField visibility
      orderQtyGroup.setVisibility(selected ? GONE : VISIBLE);
      // An opening trade starts from the model's quantity, passed through roundDownTo with the
      // stepper's step. A close trade starts from the position's net total, passed through
      // divideByLot.
      baseQtyField.setValue(
          is_quantity_mode ? OrderPricing.roundDownTo(order.quantity, baseQtyField.step) : OrderPricing.divideByLot(position.totalNet(), symbol));

      // set orderPriceField
      OrderPricing.setupFallback(orderPriceField, symbol);
      // With both modes allowed, the user may flip the instant toggle, which starts off. With only
      // instant allowed, the toggle is locked on and the price is editable. With only market
      // allowed, the toggle is locked off and the price group is hidden. If neither mode is
      // allowed, this block leaves the views as they were.
      if (config.isMarketEnabled() && config.isInstantEnabled()) {
        expireOrderToggle.setChecked(false);
        expireOrderToggle.setEnabled(true);
        orderPriceField.setEnabled(false);
        orderPriceGroup.setVisibility(VISIBLE);
      } else if (config.isInstantEnabled()) {
        expireOrderToggle.setChecked(true);
        expireOrderToggle.setEnabled(false);
        orderPriceField.setEnabled(true);
        orderPriceGroup.setVisibility(VISIBLE);
      } else if (config.isMarketEnabled()) {
        expireOrderToggle.setChecked(false);
        expireOrderToggle.setEnabled(false);
        orderPriceField.setEnabled(false);
        orderPriceGroup.setVisibility(GONE);
      }

      // Closing an opened position with URGENCY placement always goes out as a market order, so
      // the price is cleared and hidden whatever the config allowed.
      if (selected && order.placeType == TradingPlaceType.URGENCY) {
        orderPriceField.setValue(null);
        expireOrderToggle.setChecked(false);
        expireOrderToggle.setEnabled(false);
        orderPriceField.setEnabled(false);
        orderPriceGroup.setVisibility(GONE);
      } else {
        BigDecimal slippage = OrderPricing.shiftUp(order.slippage, symbol, true);
        // Only a toggle the user may change follows the saved instant setting. The price field
        // follows that setting under the same condition, and a disabled field shows no slippage.
        if (expireOrderToggle.isEnabled()) {
          expireOrderToggle.setChecked(fixed);
        }
        if (expireOrderToggle.isEnabled()) {
          orderPriceField.setEnabled(fixed);
        }
        orderPriceField.setValue(orderPriceField.isEnabled() ? slippage : null);
      }
      expPeriodField.reset();

      // Deselecting both deviations makes createPanel skip the TP/SL block entirely for close
      // trades.
      if (!is_quantity_mode) {
        ViewUtils.setVisibilityAll(GONE, tpslOrderGroup, expPeriodPanel);
        tpDeviationField.setSelected(false);
        slDeviationField.setSelected(false);
      } else {
        ViewUtils.setVisibilityAll(VISIBLE, tpslOrderGroup, expPeriodPanel);

        // The expiry picker is bound before setDeviation runs, because setDeviation casts and
        // reads expPeriodPicker.tag.
        RowList data = order.tradingExpireRow(order_info.getExpiry());
        expPeriodPicker.model = data;
        expPeriodPicker.bindItem(data.getCurrentRow(), data.position);

        // Saved deviations are restored only when the TP/SL toggle is on and the settings report
        // isClose; otherwise both fields show OFF.
        if (tpslToggle.isChecked() && order_info.isClose()) {
          setDeviation(slDeviationField, order_info.getSlDeviation(), slDeviationFormat);
          setDeviation(tpDeviationField, order_info.getTpDeviation(), tpDeviationFormat);

        } else {
          setDeviation(slDeviationField, null, slDeviationFormat);
          setDeviation(tpDeviationField, null, tpDeviationFormat);
        }
      }

      endDateField.reset();
      clearText(expPeriodLabel);

      // Bit 1 of the leave-order config, together with market mode, makes the limit toggle
      // available. It starts off, and its panel is hidden for an opened position. Otherwise the
      // panel is removed and orderParamsGroup loses its end margin to take the freed width.
      if ((config2.value & 1) != 0 && config.isMarketEnabled()) {
        int visibility2 = selected ? GONE : VISIBLE;

        limitOrderToggle.setChecked(false);
        limitOrderToggle.setEnabled(true);
        limitOrderPanel.setVisibility(visibility2);
        orderEndDateGroup.setVisibility(GONE);
      } else {

        ViewUtils.setVisibilityAll(GONE, limitOrderPanel, orderEndDateGroup);
        limitOrderToggle.setChecked(false);
        limitOrderToggle.setEnabled(false);
        baseQtyFieldParams = (ViewGroup.MarginLayoutParams) orderParamsGroup.getLayoutParams();
        baseQtyFieldParams.setMarginEnd(0);
        orderParamsGroup.setLayoutParams(baseQtyFieldParams);
      }
    }
    // args[0] must be an AddOrderResponse whose extras map field keys to message ids. Each handled
    // key is removed, so the map keeps only keys not handled here.
    if (isValidate(event, args)) {
      // handle error response
      AtomicBoolean hasError = new AtomicBoolean();
      AddOrderResponse o = (AddOrderResponse) args[0];
      Map<String, String> errors = o.extras;

      OrderValidator helper = this.resourceHelper;

      String msgId = errors.remove("volume");
      if (!StringUtils.isEmpty(msgId)) {
        applyText(baseQtyField, helper.resolveMessage(msgId), hasError);
      }
      msgId = errors.remove("slippage");
      if (!StringUtils.isEmpty(msgId)) {
        applyText(orderPriceField, helper.resolveMessage(msgId), hasError);
      }
      msgId = errors.remove("sl_deviation");
      if (!StringUtils.isEmpty(msgId)) {
        slDeviationField.showError(helper.resolveMessage(msgId));
        if (hasError.compareAndSet(false, true)) {
          show(slDeviationField, true);
        }
      }
      msgId = errors.remove("tp_deviation");
      if (!StringUtils.isEmpty(msgId)) {
        tpDeviationField.showError(helper.resolveMessage(msgId));
        if (hasError.compareAndSet(false, true)) {
          show(tpDeviationField, true);
        }
      }
      msgId = errors.remove("expire_type");
      if (!StringUtils.isEmpty(msgId)) {
        applyInput(expPeriodPicker, helper.resolveMessage(msgId), hasError);
      }
      msgId = errors.remove("expire_date");
      if (!StringUtils.isEmpty(msgId)) {
        applyDate(expPeriodField, helper.resolveMessage(msgId), hasError);
      }
      msgId = errors.remove("trigger_time");
      if (!StringUtils.isEmpty(msgId)) {
        applyDate(endDateField, helper.resolveMessage(msgId), hasError);
      }

    }

    // Runs on every event, so the close-trade summary is refreshed even when the form itself is
    // not reset.
    if (session.tradeType == TradeType.CLOSE) {
      if (position.contracts.size() != 0) {
        CurrencyCode currency = position.currency;
        TradingPlaceType placeType = session.placeType;
        BigDecimal evaluated1;
        // URGENCY placement tests the gross total and other placements test the net total. A zero
        // or null total leaves the evaluation null, which shows "---". Otherwise evaluate2 results
        // are summed over all contracts, starting from zero.
        if (placeType == TradingPlaceType.URGENCY && BigDecimalUtils.isNullOrZero(position.totalGross())
            || placeType != TradingPlaceType.URGENCY && BigDecimalUtils.isNullOrZero(position.totalNet())) {
          evaluated1 = null;
        } else {
          evaluated1 = BigDecimal.ZERO;
          TradingEvaluator evaluate = new TradingEvaluator(session);

          for (Contract v : position.contracts.values()) {
            BigDecimal tmp = evaluate.evaluate2(v, placeType);
            evaluated1 = BigDecimalUtils.sum(evaluated1, tmp);
          }

        }

        // With a single contract, its open price is shown at the market's scale. With an
        // opened position, the open price is averaged by net amount (gross for URGENCY). For
        // example, 1000 at 110.00 and 3000 at 112.00 over a total of 4000 give 446000 / 4000 =
        // 111.50, rounded HALF_UP.
        BigDecimal evaluated2 = null;
        if (position.contracts.size() != 0) {
          if (!position.opened) {
            SymbolInfo v = position.market;
            Contract ct;
            if (v != null && (ct = position.singleContract()) != null) {
              evaluated2 =
                  ct.openPrice.setScale(v.scale.intValue(), RoundingMode.HALF_UP);
            }
          } else {
            SymbolInfo market = position.market;
            if (market != null) {
              BigDecimal lnv =
                  TradingPlaceType.URGENCY != placeType ? position.totalNet() : position.totalGross();
              BigDecimal f1;
              if (TradingPlaceType.URGENCY != placeType) {
                f1 = BigDecimal.ZERO;
                for (Contract v : position.contracts.values()) {
                  f1 = f1.add(Position.NET_VALUE(v).multiply(v.openPrice));
                }
              } else {
                f1 = BigDecimal.ZERO;
                for (Contract v : position.contracts.values()) {
                  f1 = f1.add(Position.GROSS_VALUE(v).multiply(v.openPrice));
                }
              }
              // A zero or null divisor skips the division, leaving evaluated2 null so the label
              // shows "---".
              if (!BigDecimalUtils.isNullOrZero(lnv)) {
                evaluated2 = f1
                    .divide(lnv, market.scale.intValue(), RoundingMode.HALF_UP);
              }
            }
          }
        }

        CharSequence text = "---";
        // The labels are reused for close summaries: orderPriceLabel shows the open price,
        // endDateLabel shows the net quantity, and baseQtyLabel shows the evaluation in the
        // position's currency.
        orderPriceLabel.setText(Formatters.toStringOr(evaluated2, "---"));
        endDateLabel.setText(LotAmountFormatter.INSTANCE.spannedQuantity(position.totalNet(), order.order, "---"));

        if (evaluated1 != null) {
          CurrencyFormatter currencyFormatter =
              CurrencyFormatter.DEFAULT;
          text = currencyFormatter.formatCurrencySpanned(evaluated1, currency,
              Formatters.displayName(currency, currency.name()), "---");
        }
        baseQtyLabel.setText(text);
      } else {
        // With no contracts, all three labels get the default amount placeholder.
        ViewUtils.setAllTextsIfChanged(ViewUtils.DEFAULT_AMOUNT, PlaceholderSupplier.INSTANCE, orderPriceLabel, baseQtyLabel, endDateLabel);
      }
    }

  }

  /**
   * Stores the model and applies a reduced layout without reading the symbol configs or settings.
   * The params, limit, TP/SL, expiry and end-date groups are all hidden. Close trades show the
   * three summary panels reset to "---" with their tags cleared. Other trades hide the summary
   * panels and show the fill button.
   */
  @Override public void setFormatterOnly(OrderPanelModel2 formatter) {
    this.formatter = formatter;

    OrderTicket session = formatter.session;
    if (session.orderParams.opened) {
      orderQtyGroup.setVisibility(GONE);
      if (session.placeType == TradingPlaceType.URGENCY) {
        expireOrderToggle.setChecked(false);
        expireOrderToggle.setEnabled(false);
        orderPriceField.setEnabled(false);
        orderPriceGroup.setVisibility(GONE);
      }
    }

    boolean match = session.tradeType != TradeType.CLOSE;
    int visibility = match ? GONE : VISIBLE;
    orderEndDateGroup.setVisibility(GONE);
    ViewUtils.setVisibilityAll(GONE, orderParamsGroup, limitOrderPanel);
    ViewUtils.setVisibilityAll(GONE, tpslOrderGroup, expPeriodPanel);
    // INVISIBLE, unlike GONE, keeps the button's space in the layout for close trades.
    baseQtyButton.setVisibility(match ? VISIBLE : INVISIBLE);

    baseQtyLabel.setText("---");
    baseQtyPanel.setVisibility(visibility);
    orderPriceLabel.setText("---");
    orderPricePanel.setVisibility(visibility);
    endDateLabel.setText("---");
    expPeriodTextArea.setVisibility(visibility);
    baseQtyLabel.setTag(null);
    orderPriceLabel.setTag(null);
    endDateLabel.setTag(null);
  }

  /**
   * The value is clamped with clampPrice, and the clamped value is stored in valueTag, which
   * createPanel later reads as the stop or limit price. A null value shows "OFF" and deselects the
   * view. The expiry controls are then updated from both deviation fields, so the final state is
   * correct only after both fields have been set.
   */
  public final void setDeviation(LabelledValueView view, BigDecimal value, String fmt) {
    view.showError(null);
    String text;
    if (value != null) {
      SymbolInfo symbol = formatter.order;
      value = OrderPricing.clampPrice(symbol, value);
      view.valueTag = value;
      view.setSelected(true);
      text = String.format(fmt, PipsFormatter.PIPS.formatPips(value, symbol, "---"));
    } else {
      view.setSelected(false);
      view.valueTag = null;
      text = String.format(fmt, "OFF");
    }
    view.setValue(text);

    // The expiry picker is usable while at least one deviation is on. Its date field is visible
    // only when the chosen expire type needs a date. When both deviations are off, the date
    // field's error is cleared and the field is made INVISIBLE.
    if (tpDeviationField.isSelected() || slDeviationField.isSelected()) {
      TradingExpireType type = (TradingExpireType) expPeriodPicker.tag;
      expPeriodField.setVisibility(type.isExpireDateRequired() ? VISIBLE : INVISIBLE);
      expPeriodPicker.setEnabled(true);
      expPeriodPicker.setBackgroundResource(R.drawable.dm);
    } else {
      expPeriodField.showError(null);
      expPeriodField.setVisibility(INVISIBLE);
      expPeriodPicker.setEnabled(false);
      expPeriodPicker.setBackgroundResource(R.drawable.dq);
    }
  }

  /**
   * Builds a copy of the model so the stored one is untouched if validation fails. Each check
   * reports through ShowViewCallback2, and the method returns null at the first failure.
   */
  @Override public OrderPanelModel2 createPanel(Side side, ChartQuote c) {
    BasicOrderPanel formatter = (BasicOrderPanel) this.formatter;
    OrderTicket session = formatter.session;
    SymbolInfo symbol = formatter.order;
    BasicOrderPanel instance = (BasicOrderPanel) formatter.copy();
    Position position = session.orderParams;
    OrderValidator helper = this.resourceHelper;
    ShowViewCallback2 callback = new ShowViewCallback2(this);
    // With the TP/SL toggle off, the order is placed as OFFSETTING.
    if (!tpslToggle.isChecked()) {
      instance.placeType = TradingPlaceType.OFFSETTING;
    }

    if (session.tradeType != TradeType.CLOSE) {
      if (!helper.validateQuantity(baseQtyField, symbol, null, null, callback)) {
        return null;
      }
      instance.quantity = baseQtyField.value;
    } else {
      TradingPlaceType type = session.placeType;
      // URGENCY placement or an opened position closes without a typed quantity, so quantity stays
      // null. Only a single contract is sized against its own amount.
      if (TradingPlaceType.URGENCY == type || position.opened) {
        instance.quantity = null;
      } else {
        Contract contract = position.singleContract();
        if (!helper.validateQuantity(baseQtyField, symbol, null, contract, callback)) {
          return null;
        }
        instance.quantity = baseQtyField.value;
      }
    }

    // With expireOrderToggle off the order is MARKET with no slippage. The optional end time is
    // checked as "yyyy/MM/dd HH:mm" and cut to whole minutes.
    if (!expireOrderToggle.isChecked()) {
      instance.executeType = TradingExecuteType.MARKET;
      instance.slippage = null;
      if (limitOrderToggle.isChecked()) {
        if (!helper
            .validateDateTime(endDateField, expPeriodLabel, "yyyy/MM/dd HH:mm", callback)) {
          return null;
        }
        Date date = (Date) endDateField.valueTag;
        instance.expiryDate = OrderPricing.truncateSeconds(date);
      }

    } else {

      if (!helper.validateDecimal(orderPriceField, callback)) {
        return null;
      }
      // shiftDown reverses the shiftUp applied when the slippage was shown.
      instance.slippage = OrderPricing.shiftDown(orderPriceField.value, symbol, true);
      // An instant order never carries an end time, so any date picked for a market order is
      // discarded.
      instance.executeType = TradingExecuteType.INSTANT;
      instance.expiryDate = null;

    }

    // Either deviation being on makes the expiry type and the deviations part of the order. If
    // both valueTags are null, a message is shown and no order is built.
    if (tpDeviationField.isSelected() || slDeviationField.isSelected()) {
      instance.expireType = (TradingExpireType) expPeriodPicker.tag;
      if (instance.expireType.isExpireDateRequired()) {
        if (!helper.validateDate(expPeriodField, "yyyy/MM/dd", callback)) {
          return null;
        }
        // The picked date is reformatted as the compact digit pattern yyyyMMdd before it is
        // wrapped in ExpireDate.
        instance.validity = ExpireDate.of(DateUtils.formatDate("yyyyMMdd", (Date) expPeriodField.valueTag));
      }

      BigDecimal sl = (BigDecimal) slDeviationField.valueTag;
      BigDecimal tp = (BigDecimal) tpDeviationField.valueTag;
      if (tp == null && sl == null) {
        controller.showMessage(R.string.bp, R.string.jw);
        return null;
      }
      if (!helper.validateRangeInput(slDeviationField, sl, symbol, callback)) {
        return null;
      }
      // The stop deviation goes into stopPrice and the take deviation into limitPrice. A null side
      // is passed to validateRangeInput as it is.
      instance.stopPrice = sl;
      if (!helper.validateRangeInput(tpDeviationField, tp, symbol, callback)) {
        return null;
      }
      instance.limitPrice = tp;
    } else {
      // Without deviations, all four TP/SL fields are cleared so nothing is carried over from the
      // copied model.
      instance.expireType = null;
      instance.validity = null;
      instance.limitPrice = null;
      instance.stopPrice = null;
    }
    return instance;
  }

}
