/*
 * Holds a LineStyle for LineTypeToolbar.bindSelection, where a null style means the chart's
 * current style is used instead.
 */
package app.chart.orderpanel;

import app.line.style.LineStyle;

public class ChartSelectionHolder {
  public LineStyle style;

  public ChartSelectionHolder(LineStyle styleArg) {
    this.style = styleArg;
  }
}
