/*
 * Builds the settings rows for a KdjIndicator: position 3 is the reset row, and any other position
 * is a period row for that index. Each period row shows the index's name and color and has a
 * toggle bound to its visibility. Its seek bar, value text and +/- controls keep the period in
 * step within 2..200.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.KdjIndicator;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.NoOpSeekBarListener;

import jp.lightfx.fx.R;

public class ToggleLevelIndicatorView extends BaseIndicatorView {
    public ToggleLevelIndicatorView(GroupedIndicatorAdapter adapter, Indicator i) {
        super(adapter, i.getType().getArea(), i);
    }

    /**
     * One more than the reset row's position 3.
     */
    @Override public int getViewType() { return 4; }

    @Override
    public View getView(final int position, final View view, ViewGroup parent) {
        if (position == 3)
            return createButtonView(view, parent);

        final View result = inflater.inflate(R.layout.ez, parent, false);
        final TextView label = (TextView) result.findViewById(R.id.pa);
        final TextView increase = (TextView) result.findViewById(R.id.pc);
        final TextView decrease = (TextView) result.findViewById(R.id.p_);
        final TextView value = (TextView) result.findViewById(R.id.pb);
        final SeekBar seekBar = (SeekBar) result.findViewById(R.id.pd);
        final ToggleButton toggle = (ToggleButton) result.findViewById(R.id.pe);
        // Progress 0..198 means period progress + 2; e.g. period 9 shows as progress 7.
        seekBar.setMax(198);

        final KdjIndicator kdj = (KdjIndicator) item;
        // Toggle and bar are filled before their listeners are attached, so restoring them does
        // not write back into kdj.
        toggle.setChecked(kdj.isVisible(position));
        label.setText(kdj.getNameAt(position));
        label.setTextColor(kdj.getColorAt(position));
        seekBar.setProgress(kdj.getPeriod(position) - 2);
        value.setText(String.valueOf(kdj.getPeriod(position)));

        // fromUser is ignored, so setProgress from the +/- handlers also reaches setPeriod, with
        // the same value.
        seekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                kdj.setPeriod(position, setClampedValue(value, progress + 2, 2, 200));
            }
        });

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                kdj.setVisibility(position, checked);
            }
        });

        setRepeatOnTouchListener(increase, new View.OnClickListener() {
            public void onClick(View view) {
                // Clamped at 200: "200" plus 1 writes 200, which then goes to both the bar, as
                // progress 198, and kdj.
                final int period = incrementValue(value, 1, 200);
                seekBar.setProgress(period - 2);
                kdj.setPeriod(position, period);
            }
        });

        setRepeatOnTouchListener(decrease, new View.OnClickListener() {
            public void onClick(View view) {
                final int period = decrementValue(value, 1, 2);
                seekBar.setProgress(period - 2);
                kdj.setPeriod(position, period);
            }
        });

        return result;
    }
}
