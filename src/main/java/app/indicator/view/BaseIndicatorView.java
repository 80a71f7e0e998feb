/*
 * Shared base for indicator settings rows. The constructor keeps the wrapped chart indicator, its
 * area and the owning adapter, and derives the label and the layout inflater once. Subclasses
 * build their rows in getView from these fields. The static helpers step or clamp the integer
 * shown in a TextView and return what they wrote, so one number can feed a seek bar and the
 * indicator. createButtonView builds the reset row.
 */
package app.indicator.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.amount.Formatters;
import app.indicator.Indicator;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.ViewUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import jp.lightfx.fx.R;

public abstract class BaseIndicatorView implements Indicator {

    /**
     * item may be null, in which case the label comes from Formatters.orDefaultFor instead of the
     * item's type; adapter must not be null, since its context supplies the inflater.
     */
    public BaseIndicatorView(GroupedIndicatorAdapter adapter, IndicatorArea area, app.chart.indicator.Indicator item) {
        this.area = area;
        this.item = item;
        this.adapter = adapter;
        final String off = Formatters.orDefaultFor(R.string.on, "-");
        this.label = item == null ? off : Formatters.displayName(item.getType(), "-");
        this.inflater  = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setRepeatOnTouchListener(View view, View.OnClickListener click) {
        view.setOnTouchListener(new ViewUtils.RepeatClickListener(click, adapter.handler, view, 600L, 100L));
    }

    /**
     * Parses the current text, so non-numeric text throws NumberFormatException; only max is
     * enforced, e.g. "199" plus 1 with max 200 gives 200, and "200" gives 201, clamped back to
     * 200.
     */
    public static final int incrementValue(TextView text, int step, int max) {
        int value = Integer.parseInt(text.getText().toString());
        value += step;
        if (value > max) value = max;
        text.setText(String.valueOf(value));
        return value;
    }

    /**
     * Same as incrementValue but enforces only min: "2" minus 1 with min 2 gives 1, clamped back
     * to 2.
     */
    public static final int decrementValue(TextView text, int step, int min) {
        int value = Integer.parseInt(text.getText().toString());
        value -= step;
        if (value < min) value = min;
        text.setText(String.valueOf(value));
        return value;
    }

    /**
     * min is checked before max, so if min exceeds max the result is max; e.g. 201 with bounds
     * 2..200 becomes 200.
     */
    public static final int setClampedValue(TextView view, int value, int min, int max) {
        if (value < min) value = min;
        if (value > max) value = max;
        view.setText(String.valueOf(value));
        return value;
    }

    /** @see ButtonClickListener */
    public final View createButtonView(View view, ViewGroup parent) {
        // The passed convertView is replaced, so every call inflates a fresh reset row.
        view = inflater.inflate(R.layout.f1, parent, false);
        ((Button) view.findViewById(R.id.p3)).setOnClickListener(new ButtonClickListener(this));
        return view;
    }

    /**
     * Once one toggle is checked the result stays true; no toggles, or none checked, gives false.
     */
    public final boolean anyChecked(ToggleButton... toggles) {
        if (toggles.length == 0)
            return false;

        boolean result = false;
        for (ToggleButton b : toggles) {
            if (result || b.isChecked())
                result = true;
        }
        return result;
    }

    @Override public final String getName() { return label; }
    /**
     * The caller picks T and the cast is unchecked, so a wrong T fails with ClassCastException
     * where the result is used, not here.
     */
    @SuppressWarnings("unchecked")
    @Override public <T extends app.chart.indicator.Indicator> T getItem() { return (T) item; }
    @Override public final IndicatorArea getArea2() { return area; }
    @Override public final IndicatorType getType() { return item == null ? null : item.getType(); }
    @Override public Object getLabel(int i) { return null; }


    public LayoutInflater inflater;

    public final IndicatorArea area;
    public final app.chart.indicator.Indicator item;
    public final GroupedIndicatorAdapter adapter;
    public String label;
}
