/*
 * Placeholder rows for an area. The two-argument constructor wraps no item, so getType returns
 * null and the label comes from Formatters.orDefaultFor. getViewType reports 0, and getView hands
 * back convertView unchanged.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;

import app.chart.indicator.Indicator;
import app.ui.channel.list.GroupedIndicatorAdapter;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;

/**
 * for unspecified indicator item
 */
public class EmptyIndicatorView extends BaseIndicatorView {
    public EmptyIndicatorView(GroupedIndicatorAdapter adapter, IndicatorArea area) {
        super(adapter, area, null);
    }

    public EmptyIndicatorView(GroupedIndicatorAdapter adapter, IndicatorArea area, Indicator item) {
        super(adapter, area, item);
    }

    @Override public int getViewType() { return 0; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return view;
    }
}
