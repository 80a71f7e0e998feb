/*
 * Builds the settings rows for a MacdSettings item: position 3 is the reset row, and any other
 * position is a period row for that index. A period row shows the index's name and color and has a
 * visibility toggle bound to setVisible. Its seek bar, value text and +/- controls keep the period
 * in step within 2..200.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.MacdSettings;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.NoOpSeekBarListener;

import jp.lightfx.fx.R;

public class VisibleSliderIndicatorView extends BaseIndicatorView {
    public VisibleSliderIndicatorView(GroupedIndicatorAdapter adapter, Indicator i) {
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
        // Progress 0..198 maps to period progress + 2, so the bar spans periods 2..200; e.g.
        // period 26 is progress 24.
        seekBar.setMax(198);

        final MacdSettings macd = (MacdSettings) item;
        // The checked state is still restored for positions 0 and 1; because the toggle there is
        // invisible it cannot be tapped, so their visibility stays as stored.
        toggle.setChecked(macd.isVisible(position));
        // the first two rows cannot be hidden
        if (position == 0 || position == 1)
            toggle.setVisibility(View.INVISIBLE);
        label.setText(macd.getNameAt(position));
        label.setTextColor(macd.getColorAt(position));
        seekBar.setProgress(macd.getPeriod(position) - 2);
        value.setText(String.valueOf(macd.getPeriod(position)));

        // fromUser is ignored, so setProgress from the +/- handlers also lands here and stores the
        // same period again.
        seekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                macd.setPeriod(position, setClampedValue(value, progress + 2, 2, 200));
            }
        });

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                macd.setVisible(position, checked);
            }
        });

        setRepeatOnTouchListener(increase, new View.OnClickListener() {
            public void onClick(View view) {
                // The clamped value written to the text is what the bar and macd receive; e.g.
                // "200" plus 1 stays 200.
                final int period = incrementValue(value, 1, 200);
                seekBar.setProgress(period - 2);
                macd.setPeriod(position, period);
            }
        });

        setRepeatOnTouchListener(decrease, new View.OnClickListener() {
            public void onClick(View view) {
                final int period = decrementValue(value, 1, 2);
                seekBar.setProgress(period - 2);
                macd.setPeriod(position, period);
            }
        });

        return result;
    }
}
