package app.order.validation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.chart.model2.ValueVisitor;
import app.ids.calc.OrderPricing;
import app.ids.calc.position.Position;
import app.strings.StringLookup;
import app.trade.input.LabelledValueView;
import app.trade.input.ValidatedInputView;
import app.trade.snapshot.Contract;
import app.util.core.BigDecimalUtils;
import app.util.core.DateUtils;
import ui.numberinput.NumberStepper;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Validation;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.lightfx.fx.R;

import org.joda.time.format.DateTimeFormat;

/**
 * 订单表单的输入校验：{@code validate*} 系列在输入控件上显示或清除错误文案，
 * 校验通过时清除焦点，失败时把出错的 View 交给 visitor；
 * {@link #resolveMessage} 把校验 key 翻译为本地化文案。
 */
public final class OrderValidator {
  /**
   * 校验 key（小写）→ {@link Validation} 的映射，供 {@link #resolveMessage} 使用。
   */
  public static Map<String, Validation> validationsByKey = new HashMap<String, Validation>(128);

  static {
    // The keys are all lowercase because resolveMessage lowercases its key before looking it up
    // here, so a key like "Required" still finds Validation.REQUIRED.
    validationsByKey.put("invalid", Validation.INVALID);
    validationsByKey.put("expired", Validation.EXPIRED);
    validationsByKey.put("required", Validation.REQUIRED);
    validationsByKey.put("readonly", Validation.READONLY);
    validationsByKey.put("overflow", Validation.OVERFLOW);
    validationsByKey.put("underflow", Validation.UNDERFLOW);
    validationsByKey.put("overlength", Validation.OVERLENGTH);
    validationsByKey.put("duplicated", Validation.DUPLICATED);
    validationsByKey.put("restricted", Validation.RESTRICTED);
  }

  /**
   * The Context is not kept, and the class holds no instance state, so its methods can be called
   * in any order and on any instance.
   */
  public OrderValidator(Context context) {}

  /**
   * 校验范围。
   * */
  public boolean validateRange(NumberStepper input,
                               SymbolInfo symbolInfo,
                               ValueVisitor<View> visitor) {
    // The stepper value passes through OrderPricing.shiftDown before the check, and a null result
    // counts as valid with no error shown or cleared.
    BigDecimal value = OrderPricing.shiftDown(input.value, symbolInfo, true);
    if (value == null) return true;
    // The value must lie in [minPrice, maxPrice] for the symbol. A value above max gets jd and a
    // value below min gets jk, with the upper test taking precedence.
    BigDecimal max = OrderPricing.maxPrice(symbolInfo);
    BigDecimal min = OrderPricing.minPrice(symbolInfo);
    boolean valid = true; String error = null;
    if (value.compareTo(max) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (value.compareTo(min) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    }
    // On success the error is cleared and focus dropped. On failure the visitor argument is
    // ignored and null is passed instead, so reportFailure only returns false.
    if (valid) {
      input.showError(null);
      input.clearFocus();
      return true;
    }
    input.showError(error);
    // 此处不通知 visitor
    return reportFailure(input, null);
  }

  /**
   * This runs the same range test as validateRange on a price passed in directly rather than read
   * from a stepper. A null price passes without touching the view, and on failure the visitor is
   * told about the view.
   */
  public boolean validateRangeInput(LabelledValueView value, BigDecimal price,
                                    SymbolInfo symbol, ValueVisitor<View> visitor) {
    if (price == null) return Boolean.TRUE;
    BigDecimal max = OrderPricing.maxPrice(symbol);
    BigDecimal min = OrderPricing.minPrice(symbol);
    boolean valid = true; String error = null;
    if (price.compareTo(max) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (price.compareTo(min) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    }
    if (valid) {
      value.showError(null);
      value.clearFocus();
      return true;
    }
    value.showError(error);
    return reportFailure(value, visitor);
  }

  public boolean validateDate(ValidatedInputView input, String pattern,
                              ValueVisitor<View> visitor) {
    // A missing input widget gives a null value, which falls through to the jh error below.
    CharSequence value = input.input == null ? null : input.input.getText();
    String error;
    // Only non-empty text with a non-null valueTag is parsed. Anything else is reported with jh.
    if (value != null && value.length() != 0 && input.valueTag != null) {
      Date date;
      try {
        long millis = DateTimeFormat.forPattern(pattern).parseMillis(value.toString());
        // The parsed instant is cut to the start of its day, so only the calendar day matters in
        // the checks below.
        date = DateUtils.startOfDay(new Date(millis).getTime());
      } catch (Throwable e) {
        // 无法解析的日期按无效处理
        input.showError(StringLookup.getString(R.string.j_));
        return reportFailure(input, visitor);
      }
      // A day before today fails with jk, while today itself passes this check.
      if (date.before(DateUtils.startOfDay(new Date().getTime()))) {
        input.showError(StringLookup.getString(R.string.jk));
        return reportFailure(input, visitor);
      }
      // The day is re-formatted as yyyyMMdd so ExpireDate.of gets one fixed format whatever the
      // pattern was; a null from it falls through to j_.
      String expire = DateUtils.format("yyyyMMdd", date.getTime());
      if (ExpireDate.of(expire) != null) {
        input.showError(null);
        input.clearFocus();
        return true;
      }
      error = StringLookup.getString(R.string.j_);
    } else {
      error = StringLookup.getString(R.string.jh);
    }
    input.showError(error);
    return reportFailure(input, visitor);
  }

  public boolean validateDateTime(ValidatedInputView date,
                                  TextView time,
                                  String pattern,
                                  ValueVisitor<View> visitor) {
    CharSequence value = date.input == null ? null : date.input.getText();
    CharSequence text = time.getText();
    String error;
    // As in validateDate, empty text or a null valueTag is reported, here with ji.
    if (value != null && value.length() != 0 && date.valueTag != null) {
      // The date text and the time text are joined with one space, so pattern must describe both
      // parts, for example a date pattern followed by a space and a time pattern.
      String text1 = value + " " + text;
      Date date1;
      try {
        long millis = DateTimeFormat.forPattern(pattern).parseMillis(text1);
        // Although the time is parsed, the result is cut to the start of the day. An entry for
        // today passes even if its time has already gone, and any earlier day fails with jk.
        date1 = DateUtils.startOfDay(new Date(millis).getTime());
      } catch (Throwable e) {
        date.showError(StringLookup.getString(R.string.jb));
        return reportFailure(date, visitor);
      }
      if (!date1.before(DateUtils.startOfDay(new Date().getTime()))) {
        date.showError(null);
        date.clearFocus();
        // Only success touches the time field, clearing its error and focus. Every failure marks
        // the date view alone.
        time.setError(null);
        time.clearFocus();
        return true;
      }
      error = StringLookup.getString(R.string.jk);
    } else {
      error = StringLookup.getString(R.string.ji);
    }
    date.showError(error);
    return reportFailure(date, visitor);
  }

  public boolean validateOrderPrice(
      NumberStepper value, SymbolInfo symbol,
      Side side, TradingExecuteType type,
      BigDecimal basePrice, ValueVisitor<View> visitor) {
    // A missing price gets ja. Zero, negative values or more decimal places than symbol.scale get
    // j9 before any bound is tested.
    if (value.value == null) {
      value.showError(StringLookup.getString(R.string.ja));
      return reportFailure(value, visitor);
    }
    // The scale after stripTrailingZeros is the count of real decimal places. With scale 2,
    // 1.2340 strips to 1.234 (scale 3) and is rejected, while 100 strips to 1E+2 (scale -2) and
    // passes.
    if (value.value.compareTo(BigDecimal.ZERO) <= 0
        || value.value.stripTrailingZeros().scale() > symbol.scale.intValue()) {
      value.showError(StringLookup.getString(R.string.j9));
      return reportFailure(value, visitor);
    }
    // The allowed window depends on type and side. STOP BUY and LIMIT SELL must lie in
    // [basePrice+min, basePrice+max], while STOP SELL and LIMIT BUY must lie in [basePrice-max,
    // basePrice-min]. With basePrice 100, min 0.5 and max 10, a STOP BUY is valid from 100.5 to
    // 110, and a LIMIT BUY from 90 to 99.5.
    BigDecimal min = OrderPricing.minPrice(symbol);
    BigDecimal max = OrderPricing.maxPrice(symbol);
    boolean valid = true; String error = null;
    // All upper-bound branches come before the lower-bound ones, and each type and side pair can
    // fire at most one of each. A type that is neither STOP nor LIMIT matches no branch and
    // passes.
    if (type == TradingExecuteType.STOP && side == Side.BUY
        && value.value.compareTo(basePrice.add(max)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.LIMIT && side == Side.SELL
        && value.value.compareTo(basePrice.add(max)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.STOP && side == Side.SELL
        && value.value.compareTo(basePrice.subtract(min)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.LIMIT && side == Side.BUY
        && value.value.compareTo(basePrice.subtract(min)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.STOP && side == Side.BUY
        && value.value.compareTo(basePrice.add(min)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    } else if (type == TradingExecuteType.LIMIT && side == Side.SELL
        && value.value.compareTo(basePrice.add(min)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    } else if (type == TradingExecuteType.STOP && side == Side.SELL
        && value.value.compareTo(basePrice.subtract(max)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    } else if (type == TradingExecuteType.LIMIT && side == Side.BUY
        && value.value.compareTo(basePrice.subtract(max)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    }
    if (valid) {
      value.showError(null);
      value.clearFocus();
      return true;
    }
    value.showError(error);
    return reportFailure(value, visitor);
  }

  public boolean validateTriggerPrice(NumberStepper value, SymbolInfo symbol,
                                      Side side, TradingExecuteType type,
                                      ChartQuote chartQuote, ValueVisitor<View> visitor) {
    // A missing quote is treated like a missing value and gets the same ja error, because there is
    // no base price to measure against.
    if (value.value == null || chartQuote == null) {
      value.showError(StringLookup.getString(R.string.ja));
      return reportFailure(value, visitor);
    }
    if (value.value.compareTo(BigDecimal.ZERO) <= 0
        || value.value.stripTrailingZeros().scale() > symbol.scale.intValue()) {
      value.showError(StringLookup.getString(R.string.j9));
      return reportFailure(value, visitor);
    }
    // A BUY is measured from the quote's ask and any other side from its bid. The window rules
    // then match validateOrderPrice.
    BigDecimal basePrice = side == Side.BUY ? chartQuote.ask : chartQuote.bid;
    BigDecimal min = OrderPricing.minPrice(symbol);
    BigDecimal max = OrderPricing.maxPrice(symbol);
    boolean valid = true; String error = null;
    if (type == TradingExecuteType.STOP && side == Side.BUY
        && value.value.compareTo(basePrice.add(max)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.LIMIT && side == Side.SELL
        && value.value.compareTo(basePrice.add(max)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.STOP && side == Side.SELL
        && value.value.compareTo(basePrice.subtract(min)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.LIMIT && side == Side.BUY
        && value.value.compareTo(basePrice.subtract(min)) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else if (type == TradingExecuteType.STOP && side == Side.BUY
        && value.value.compareTo(basePrice.add(min)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    } else if (type == TradingExecuteType.LIMIT && side == Side.SELL
        && value.value.compareTo(basePrice.add(min)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    } else if (type == TradingExecuteType.STOP && side == Side.SELL
        && value.value.compareTo(basePrice.subtract(max)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    } else if (type == TradingExecuteType.LIMIT && side == Side.BUY
        && value.value.compareTo(basePrice.subtract(max)) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    }
    if (valid) {
      value.showError(null);
      value.clearFocus();
      return true;
    }
    value.showError(error);
    return reportFailure(value, visitor);
  }

  public boolean validateQuantity(NumberStepper value, SymbolInfo symbol,
                                  BigDecimal adjustQuantity, Contract position,
                                  ValueVisitor<View> visitor) {
    // A null, zero or negative quantity gets jc before any bound is computed.
    if (value.value == null || value.value.compareTo(BigDecimal.ZERO) <= 0) {
      value.showError(StringLookup.getString(R.string.jc));
      return reportFailure(value, visitor);
    }
    // The bounds and the multiple check all apply to value times contractSize, not to the raw
    // quantity.
    BigDecimal netValue = value.value.multiply(symbol.contractSize);
    // Without a position, the bounds come from the symbol's min and max trading volume, each
    // passed through OrderPricing with tradingVolumeStep.
    BigDecimal min = OrderPricing.roundUpTo(symbol.minTradingVolume, symbol.tradingVolumeStep);
    BigDecimal max = OrderPricing.roundDownTo(symbol.maxTradingVolume, symbol.tradingVolumeStep);
    // With a position, the lower bound is the stepper's own minValue. The upper bound is the
    // position's NET_VALUE summed with adjustQuantity through BigDecimalUtils.sum.
    if (position != null) {
      min = value.minValue;
      max = BigDecimalUtils.sum(Position.NET_VALUE(position), adjustQuantity);
    }
    boolean valid = true; String error = null;
    // This check runs before the min and multiple checks, so a value exactly at max passes even if
    // it is below min or not a multiple of tradingVolumeStep.
    if (netValue.compareTo(max) == 0) { // 等于上限时直接通过
      value.showError(null);
      value.clearFocus();
      return true;
    } else if (netValue.compareTo(min) < 0) {
      valid = false;
      error = StringLookup.getString(R.string.jk);
    } else if (netValue.compareTo(max) > 0) {
      valid = false;
      error = StringLookup.getString(R.string.jd);
    } else {
      // Inside the bounds the value must be a whole multiple of tradingVolumeStep. With
      // contractSize 1000 and tradingVolumeStep 1000, 3 gives 3000 and passes, and 2.5 gives 2500
      // and fails with jc.
      BigDecimal remainder = netValue.remainder(symbol.tradingVolumeStep);
      if (!BigDecimalUtils.isZero(remainder)) {
        valid = false;
        error = StringLookup.getString(R.string.jc);
      }
    }
    if (valid) {
      value.showError(null);
      value.clearFocus();
      return true;
    }
    value.showError(error);
    return reportFailure(value, visitor);
  }

  /**
   * This only checks presence and sign, with no bounds or scale. Null maps to REQUIRED and a
   * negative value to INVALID, and the message comes from the Validation itself.
   */
  public boolean validateDecimal(NumberStepper value, ValueVisitor<View> visitor) {
    boolean valid = true; Validation validation = null;
    if (value.value == null) {
        valid = false; validation = Validation.REQUIRED;
    } else if (BigDecimalUtils.isNegative(value.value)) {
        valid = false; validation = Validation.INVALID;
    }
    if (valid) {
      value.showError(null);
      value.clearFocus();
      return true;
    }
    // Here validation is always set, because valid is false only in the two branches above that
    // assign it.
    value.showError(StringLookup.getString(validation.getMessage()));
    return reportFailure(value, visitor);
  }

  /**
   * The result is always false, so callers can write return reportFailure(...) on any failure
   * path. When a visitor is given it receives the failing view first.
   */
  public boolean reportFailure(View target, ValueVisitor<View> visitor) {
    if (visitor == null) return Boolean.FALSE;
    visitor.accept(target);
    return Boolean.FALSE;
  }

  /**
   * The key is lowercased first, so lookups ignore case. A null key throws at toLowerCase.
   */
  public String resolveMessage(String key, String... options) {
    key = key.toLowerCase();
    // 按 key 查找对应的校验类型
    Validation validation = validationsByKey.get(key);
    // An unknown key comes back as its lowercased text rather than as a message, so callers always
    // get a non-null string.
    if (validation == null) return key;
    int resId = -1;
    // 有 options 时尝试取对应的文案 id
    if (options.length > 0) {
      // With options, StringLookup.enumId picks a resource id for the validation. Only a positive
      // id is used, and otherwise, as with no options, the validation's default message is shown.
      resId = StringLookup.enumId(validation, options);
    }
    return resId > 0 ? StringLookup.getString(resId)
                     : StringLookup.getString(validation.getMessage());
  }
}
