/*
 * Builds the settings rows for a DmiIndicator: position 4 is the reset row, and any other position
 * is a period row for that index. A period row shows the index's name and color and has a toggle
 * bound to its visibility. Its seek bar, value text and +/- controls keep the period in step
 * within 2..200.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.DmiIndicator;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.NoOpSeekBarListener;

import jp.lightfx.fx.R;

public class SliderIndicatorView extends BaseIndicatorView {
    public SliderIndicatorView(GroupedIndicatorAdapter adapter, Indicator i) {
        super(adapter, i.getType().getArea(), i);
    }

    /**
     * One more than the reset row's position 4.
     */
    @Override public int getViewType() { return 5; }

    @Override
    public View getView(final int position, final View view, ViewGroup parent) {
        if (position == 4)
            return createButtonView(view, parent);

        final View result = inflater.inflate(R.layout.ez, parent, false);
        final TextView label = (TextView) result.findViewById(R.id.pa);
        final TextView increase = (TextView) result.findViewById(R.id.pc);
        final TextView decrease = (TextView) result.findViewById(R.id.p_);
        final TextView value = (TextView) result.findViewById(R.id.pb);
        final SeekBar seekBar = (SeekBar) result.findViewById(R.id.pd);
        final ToggleButton toggle = (ToggleButton) result.findViewById(R.id.pe);
        // Progress 0..198 stands for periods 2..200 as period = progress + 2, so progress 0 is 2
        // and progress 198 is 200.
        seekBar.setMax(198);

        final DmiIndicator dmi = (DmiIndicator) item;
        // State is restored before any listener is attached, so filling the row does not write
        // back into the indicator.
        toggle.setChecked(dmi.isVisibleAt(position));
        label.setText(dmi.getNameAt(position));
        label.setTextColor(dmi.getColorAt(position));
        seekBar.setProgress(dmi.getPeriodAt(position) - 2);
        value.setText(String.valueOf(dmi.getPeriodAt(position)));

        // fromUser is ignored, so the programmatic setProgress in the +/- handlers also stores the
        // period, the same value again.
        seekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                dmi.setPeriod(position, setClampedValue(value, progress + 2, 2, 200));
            }
        });

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                dmi.setVisibility(position, checked);
            }
        });

        setRepeatOnTouchListener(increase, new View.OnClickListener() {
            public void onClick(View view) {
                // The clamped number written to the text is the same one pushed to the bar and the
                // indicator.
                final int period = incrementValue(value, 1, 200);
                seekBar.setProgress(period - 2);
                dmi.setPeriod(position, period);
            }
        });

        setRepeatOnTouchListener(decrease, new View.OnClickListener() {
            public void onClick(View view) {
                final int period = decrementValue(value, 1, 2);
                seekBar.setProgress(period - 2);
                dmi.setPeriod(position, period);
            }
        });

        return result;
    }
}
