/*
 * Four-row table showing buy and sell position figures side by side. The constructor inflates the
 * layout, finds each row's two text views and title, and colors the rows from styled attributes.
 * showSummary writes buy figures into the ...Value views and sell figures into the ...Label views.
 * A side with null or zero quantity gets dash placeholders instead. Row one holds volume, row two
 * profit, row three average price and row four amount.
 */
package app.trade.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

import app.amount.CurrencyFormatter;
import app.amount.LotAmountFormatter;
import app.amount.PipsFormatter;
import app.amount.ValueFormatter;
import app.res.strings.AttrArrayIds;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;

public class SummaryView extends LinearLayout {

  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
  }

  public LinearLayout firstRow;
  public LinearLayout secondRow;
  public LinearLayout thirdRow;
  public LinearLayout fourthRow;
  public TextView firstValue;
  public TextView secondValue;
  public TextView thirdValue;
  public TextView fourthValue;
  public TextView firstLabel;
  public TextView secondLabel;
  public TextView thirdLabel;
  public TextView fourthLabel;
  public int primaryColor;
  public int secondaryColor;
  public final PipsFormatter quantityFormatter = new PipsFormatter();
  public final ValueFormatter priceFormatter = new ValueFormatter();
  public final CurrencyFormatter amountFormatter = new CurrencyFormatter();
  public final LotAmountFormatter totalFormatter = new LotAmountFormatter();

  /* CONSTRUCTORS */

  public SummaryView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    inflate(getContext(), R.layout.gx, this);

    firstRow = (LinearLayout) findViewById(R.id.wp);
    secondRow = (LinearLayout) findViewById(R.id.wq);
    thirdRow = (LinearLayout) findViewById(R.id.wr);
    fourthRow = (LinearLayout) findViewById(R.id.ws);

    // The rows share child ids, so each lookup starts from its row; searching from this view would
    // return the first row's views every time.
    firstValue = (TextView) firstRow.findViewById(R.id.jj);
    firstLabel = (TextView) firstRow.findViewById(R.id.jg);

    secondValue = (TextView) secondRow.findViewById(R.id.jj);
    secondLabel = (TextView) secondRow.findViewById(R.id.jg);

    thirdValue = (TextView) thirdRow.findViewById(R.id.jj);
    thirdLabel = (TextView) thirdRow.findViewById(R.id.jg);

    fourthValue = (TextView) fourthRow.findViewById(R.id.jj);
    fourthLabel = (TextView) fourthRow.findViewById(R.id.jg);

    ViewUtils.setTextResource((TextView) firstRow.findViewById(R.id.j8), R.string.wk);
    ViewUtils.setTextResource((TextView) secondRow.findViewById(R.id.j8), R.string.wl);
    ViewUtils.setTextResource((TextView) thirdRow.findViewById(R.id.j8), R.string.wm);
    ViewUtils.setTextResource((TextView) fourthRow.findViewById(R.id.j8), R.string.wn);

    // alternating row background colors from the view's attributes
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrArrayIds.buttonAttrIds);
    // Indexes 0 and 1 follow the order of AttrArrayIds.buttonAttrIds, and DKGRAY and GRAY apply
    // when an attribute is absent. recycle must come after both reads.
    primaryColor = typedArray.getColor(0, Color.DKGRAY);
    secondaryColor = typedArray.getColor(1, Color.GRAY);
    typedArray.recycle();

    // The first and second rows take primaryColor; the third and fourth take secondaryColor.
    firstRow.setBackgroundColor(primaryColor);
    thirdRow.setBackgroundColor(secondaryColor);
    secondRow.setBackgroundColor(primaryColor);
    fourthRow.setBackgroundColor(secondaryColor);
  }

  public void showSummary(SideSummary summary) {
    // A null summary returns at once, leaving every view as it was.
    if (summary == null) return;

    Side buySide = Side.BUY;
    BigDecimal buyVolume = summary.quantityOf(buySide);
    // No buy quantity: all four buy cells get the dash placeholder, and profit, average and amount
    // are never read.
    if (BigDecimalUtils.isNullOrZero(buyVolume)) {
      ViewUtils.setAllTextsIfChanged(ViewUtils.DEFAULT_AMOUNT, DashPlaceholder.INSTANCE, secondValue, firstValue, thirdValue, fourthValue);
    } else {
      // buySide is always BUY here, so this picks buyProfit; the sell block below picks sellProfit
      // by the same test.
      BigDecimal buyProfit = buySide == Side.BUY ? summary.buyProfit : summary.sellProfit;
      BigDecimal buyAverage = summary.averagePriceOf(buySide);
      BigDecimal buyTotal = summary.amountOf(buySide);
      // intValue drops any fraction, so a scale of 1000.5 gives an int scale of 1000.
      int scale = summary.contract.scale.intValue();
      CurrencyCode accountCurrency = summary.currency;

      // Profit and amount use the spanned setter, while volume and average use the plain one. Each
      // label object receives this view, the value, and the contract, scale or currency that goes
      // with it.
      ViewUtils.setSpannedTextIfChanged(secondValue, buyProfit, new NetAmountLabel(this, buyProfit, summary.contract));
      ViewUtils.setTextIfChanged(firstValue, buyVolume, new AmountLabel(this, buyVolume, summary.contract));
      ViewUtils.setTextIfChanged(thirdValue, buyAverage, new QuantityLabelAlt(this, buyAverage, scale));
      ViewUtils.setSpannedTextIfChanged(fourthValue, buyTotal, new CurrencyLabel(this, buyTotal, accountCurrency));
    }

    Side sellSide = Side.SELL;
    BigDecimal sellVolume = summary.quantityOf(sellSide);
    // The sell side is checked on its own, so one side can show DashLabel dashes while the other
    // shows numbers.
    if (BigDecimalUtils.isNullOrZero(sellVolume)) {
      ViewUtils.setAllTextsIfChanged(ViewUtils.DEFAULT_AMOUNT, DashLabel.INSTANCE, secondLabel, firstLabel, thirdLabel, fourthLabel);
    } else {
      BigDecimal sellProfit = sellSide == Side.BUY ? summary.buyProfit : summary.sellProfit;
      BigDecimal sellAverage = summary.averagePriceOf(sellSide);
      BigDecimal sellTotal = summary.amountOf(sellSide);
      // Truncated to an int the same way as on the buy side.
      int scale = summary.contract.scale.intValue();
      CurrencyCode accountCurrency = summary.currency;

      ViewUtils.setSpannedTextIfChanged(secondLabel, sellProfit, new PriceLabel(this, sellProfit, summary.contract));
      ViewUtils.setTextIfChanged(firstLabel, sellVolume, new TotalLabel(this, sellVolume, summary.contract));
      ViewUtils.setTextIfChanged(thirdLabel, sellAverage, new QuantityLabel(this, sellAverage, scale));
      ViewUtils.setSpannedTextIfChanged(fourthLabel, sellTotal, new CurrencyLabelAlt(this, sellTotal, accountCurrency));
    }
  }
}
