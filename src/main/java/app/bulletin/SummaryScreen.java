/*
 * Shows a title and a value text built from labels with a color map in which only key 1 is set to
 * green.
 */
package app.bulletin;

import android.graphics.Color;
import android.widget.TextView;

import app.request.session.ActionController;
import app.ui.view.support.SpanHelper;
import app.util.core.MapUtils;
import jp.lightfx.fx.R;

import java.util.Map;

public class SummaryScreen extends ActionController {

    public String[] labels;
    public TextView titleView;
    public TextView valueView;

    public SummaryScreen() {
    }

    @Override
    public void setupViews() {
        titleView.setText(R.string.el);
        Map<Integer, Integer> colors = MapUtils.singletonMap(Integer.valueOf(1), Integer.valueOf(Color.GREEN));
        // labels must already be set, as BoundSummaryScreen.onCreate does; SpanHelper receives it
        // with the single entry 1 to Color.GREEN.
        valueView.setText(SpanHelper.buildColoredText(labels, colors));
    }
}
