package app.trade.input;

import android.view.View;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import app.chart.model2.ValueVisitor;
import app.chart.order.TradingChartFragment;

public final class SellClickListener implements ValueVisitor<View> {
  public final SummaryView2 owner;

  public SellClickListener(SummaryView2 owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(View v) {
    // A non-null callback is cast to TradingChartFragment.SummaryCallback, so any other callback type
    // throws ClassCastException. Side.SELL goes with the owner's currentBook.
    if (owner.callback != null) {
      ((TradingChartFragment.SummaryCallback) owner.callback).owner.onSideSelected(Side.SELL, owner.currentBook);
    }
  }
}
