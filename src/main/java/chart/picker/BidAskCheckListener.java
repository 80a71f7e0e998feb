/*
 * Radio-group callback of ChartTypeDialog that reports the chosen price side. It ignores its
 * arguments and picks BID when the bid button is checked, ASK otherwise. Only if the dialog still
 * holds chartData and a listener does it pass the side to that listener, cast to
 * ChartOptionListener, and dismiss the dialog.
 */
package chart.picker;

import android.widget.RadioGroup;

import app.chart.order.ChartOptionListener;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;

public final class BidAskCheckListener implements RadioGroup.OnCheckedChangeListener {
  public final ChartTypeDialog dialog;

  public BidAskCheckListener(ChartTypeDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onCheckedChanged(RadioGroup group, int i) {
    final ChartTypeDialog dialog = this.dialog;
    BidAsk tempBidAsk = dialog.bidButton.isChecked() ? BidAsk.BID : BidAsk.ASK;
    // onDismiss nulls chartData and listener, so a change arriving after dismissal does nothing.
    if (dialog.chartData != null) {
      ChartTypeDialog.ChartTypeDialogListener listener2 = dialog.listener;
      if (listener2 != null) {
        ((ChartOptionListener) listener2).onSelected(tempBidAsk);
        dialog.markDismissed();
      }
    }
  }
}
