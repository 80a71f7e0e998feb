/*
 * Reacts to a tapped item view in the strength chart by reading the ItemHolder stored in the
 * view's tag. When the holder's label text differs from the owner's selectedKey, it stores that
 * text and redraws through refreshChart. A view with no holder tag is ignored.
 */
package app.sentiment.ui;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.state.LifecycleEvent;
import app.util.core.StringUtils;

public final class SearchTextListener implements ValueVisitor {
    public final StrengthChartView owner;

    public SearchTextListener(StrengthChartView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        StrengthChartView.ItemHolder holder = (StrengthChartView.ItemHolder) ((View) value).getTag();
        if (holder != null) {
            String selected = holder.labelView.getText().toString();

            if (!StringUtils.equalsNullSafe(owner.selectedKey, selected)) {
                owner.selectedKey = selected;
                LifecycleEvent event = LifecycleEvent.REFRESH;
                owner.refreshChart();
            }
        }
    }
}
