/*
 * Shows the date and the low, high, open and close of one chart bar. bindData takes a
 * ChartSnapshot. Without a bar it shows dash placeholders; with one it resolves the candle set for
 * the settings' symbol id and passes each price, with a formatting supplier, to
 * ViewUtils.setTextIfChanged. The constructor loads the format strings that those suppliers read
 * later. The candle field remembers the last candle set, so a change of set can reset the tags on
 * the price views.
 */
package app.chart.orderpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chart.model2.Quote;
import app.mobile.settings.CandleSet;
import app.mobile.settings.ChartSettings;
import app.ui.view.support.ViewUtils;
import app.util.core.DateUtils;

import jp.lightfx.fx.R;

public class OhlcInfoView extends RelativeLayout {

  public TextView dateText;
  public TextView lowText;
  public TextView openText;
  public TextView highText;
  public TextView closeText;
  public String lowFormat;
  public String highFormat;
  public String openFormat;
  public String closeFormat;
  /**
   * Candle set of the last bound bar. It is null before the first bind and after a bind without a
   * bar.
   */
  public CandleSet candle;

  public OhlcInfoView(Context ctx, AttributeSet attrs) {
    super(ctx, attrs, 0);
    RelativeLayout.inflate(getContext(), R.layout.ef, this);
    lowFormat = getResources().getString(R.string.lk);
    highFormat = getResources().getString(R.string.lh);
    openFormat = getResources().getString(R.string.ll);
    closeFormat = getResources().getString(R.string.la);
    // findViewById
    dateText = findViewById(R.id.lv);
    lowText = findViewById(R.id.lt);
    openText = findViewById(R.id.lu);
    highText = findViewById(R.id.ls);
    closeText = findViewById(R.id.lr);
  }

  public void bindData(final ChartSnapshot chartSnap) {
    Quote bar = chartSnap.priceBar;
    if (bar == null) {
      // Clearing candle makes the next bind with a bar treat its candle set as new, so the price
      // tags get cleared.
      candle = null;
      ViewUtils.setTextIfChanged(this.dateText, null, EmptyLabel.INSTANCE);
      ViewUtils.setTextIfChanged(this.lowText, Float.NaN, new EmptyLowLabel(this));
      ViewUtils.setTextIfChanged(this.highText, Float.NaN, new EmptyHighLabel(this));
      ViewUtils.setTextIfChanged(this.openText, Float.NaN, new EmptyOpenLabel(this));
      ViewUtils.setTextIfChanged(this.closeText, Float.NaN, new EmptyCloseLabel(this));
    } else {
      ChartSettings series = chartSnap.seriesInfo;
      // The series map is keyed by the settings' symbol id boxed to Short, so seriesInfo and
      // series must be non-null whenever a bar is present.
      CandleSet candleSet = (CandleSet) chartSnap.series.get(Short.valueOf(series.getSymbolId()));
      if (candleSet == null) {
        // When the symbol has no candle set, the views and candle keep whatever the previous bind
        // left.
        return;
      }
      // A different candle set can render the same price differently, because its scale feeds the
      // suppliers, so the tags on the four price views are cleared.
      if (this.candle == null || !this.candle.equals(candleSet)) {
        this.candle = candleSet;
        ViewUtils.clearTags(null, this.lowText, this.highText, this.openText, this.closeText);
      }

      float low = bar.getLow();
      float high = bar.getHigh();
      float open = bar.getOpen();
      float close = bar.getClose();
      // Each supplier captures the price and this candle set, and formats only when its get is
      // called.
      ViewUtils.setTextIfChanged(this.lowText, low, new LowValue(this, low, candleSet));
      ViewUtils.setTextIfChanged(this.highText, high, new HighValue(this, high, candleSet));
      ViewUtils.setTextIfChanged(this.openText, open, new OpenValue(this, open, candleSet));
      ViewUtils.setTextIfChanged(this.closeText, close, new CloseValue(this, close, candleSet));
      String currentData = (String) this.dateText.getTag();
      String format;
      boolean isIntraday;
      // A positive interval counts as intraday. For example, interval 5 shows the date with hours
      // and minutes from getChartTime, while zero or a negative interval shows only the date from
      // getChartDate.
      if (series.getType().interval > 0) {
        isIntraday = true;
      } else {
        isIntraday = false;
      }
      if (isIntraday) {
        format = DateUtils.format("yyyy/MM/dd HH:mm", bar.getChartTime());
      } else {
        format = DateUtils.formatDate("yyyy/MM/dd", bar.getChartDate().toDate());
      }
      // The tag holds the last date string written, so an unchanged date skips setText.
      if (currentData == null || !currentData.equals(format)) {
        this.dateText.setTag(format);
        this.dateText.setText(format);
      }
    }
  }
}
