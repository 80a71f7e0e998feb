/*
 * Click action for one chart-type cell of ChartTypeDialog. accept ignores its argument. Only while
 * the dialog still holds chartData and a listener does it pass the captured ChartType to that
 * listener, cast to ChartOptionListener, and dismiss the dialog.
 */
package chart.picker;

import app.chart.model2.ValueVisitor;
import app.chart.order.ChartOptionListener;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

public final class ChartTypeClickListener implements ValueVisitor {
  public final ChartTypeDialog.ChartTypeAdapter adapter;
  public final ChartType chartType;

  public ChartTypeClickListener(ChartTypeDialog.ChartTypeAdapter adapter, ChartType chartType) {
    this.adapter = adapter;
    this.chartType = chartType;
  }

  @Override public final void accept(Object objArg) {
    ChartTypeDialog.ChartTypeAdapter adapter = this.adapter;
    ChartType chartType = this.chartType;
    final ChartTypeDialog dialog = adapter.dialog;
    // chartData and listener are nulled in onDismiss, so a late or repeated click after dismissal
    // is ignored.
    if (dialog.chartData != null) {
      final ChartTypeDialog.ChartTypeDialogListener listener = dialog.listener;
      if (listener != null) {
        ((ChartOptionListener) listener).onSelected(chartType);
        dialog.markDismissed();
      }
    }
  }
}
