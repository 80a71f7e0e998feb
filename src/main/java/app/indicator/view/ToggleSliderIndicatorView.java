/*
 * Builds the settings rows for an EmaIndicator: position 3 is the reset row, and any other
 * position is a period row for that index. A period row shows the index's name and color and has a
 * toggle bound to that index's visibility. Its seek bar, value text and +/- controls keep the
 * period in step within 2..200.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.EmaIndicator;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.NoOpSeekBarListener;

import jp.lightfx.fx.R;

public class ToggleSliderIndicatorView extends BaseIndicatorView {
    public ToggleSliderIndicatorView(GroupedIndicatorAdapter adapter, Indicator i) {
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
        // Progress 0..198 stands for periods 2..200 as period = progress + 2; e.g. period 50 shows
        // as progress 48.
        seekBar.setMax(198);

        final EmaIndicator ema = (EmaIndicator) item;
        // Toggle and bar get their stored state before any listener is attached, so filling the
        // row writes nothing back to ema.
        toggle.setChecked(ema.isVisibleAt(position));
        label.setText(ema.getNameAt(position));
        label.setTextColor(ema.getColorAt(position));
        seekBar.setProgress(ema.getPeriodAt(position) - 2);
        value.setText(String.valueOf(ema.getPeriodAt(position)));

        // Runs for programmatic setProgress too, since fromUser is ignored, so the +/- handlers'
        // bar updates store the same period twice.
        seekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                ema.setPeriod(position, setClampedValue(value, progress + 2, 2, 200));
            }
        });

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                ema.setVisibility(position, checked);
            }
        });

        setRepeatOnTouchListener(increase, new View.OnClickListener() {
            public void onClick(View view) {
                final int period = incrementValue(value, 1, 200);
                seekBar.setProgress(period - 2);
                ema.setPeriod(position, period);
            }
        });

        setRepeatOnTouchListener(decrease, new View.OnClickListener() {
            public void onClick(View view) {
                // "3" minus 1 gives 2; "2" minus 1 gives 1, which is clamped back to 2 and becomes
                // progress 0.
                final int period = decrementValue(value, 1, 2);
                seekBar.setProgress(period - 2);
                ema.setPeriod(position, period);
            }
        });

        return result;
    }
}
