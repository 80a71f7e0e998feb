/*
 * Contract for one indicator entry in a settings list: its name, type, area, wrapped chart
 * indicator, per-position label, and the view type and row views an adapter requests.
 */
package app.indicator;

import android.view.View;
import android.view.ViewGroup;


import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

public interface Indicator {
    public String getName();
    public <T extends app.chart.indicator.Indicator> T getItem();
    public IndicatorType getType();
    public IndicatorArea getArea2();
    public Object getLabel(int i);
    public int getViewType();
    public View getView(int position, View convertView, ViewGroup parent);

    public static interface Marker {}
}
