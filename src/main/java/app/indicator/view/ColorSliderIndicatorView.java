/*
 * Builds the settings rows for a ColorSliderItem: position 3 is the reset row, and any other
 * position is a period row for that index. A period row shows the index's name and color and hides
 * its toggle. It keeps the seek bar, the value text and the item's period in step, with each
 * control writing a clamped 2..200 value into the other two.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.ColorSliderItem;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.NoOpSeekBarListener;

import jp.lightfx.fx.R;

public class ColorSliderIndicatorView extends BaseIndicatorView {
    public ColorSliderIndicatorView(GroupedIndicatorAdapter adapter, Indicator i) {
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
        // Progress 0..198 maps to period progress + 2, so periods span 2..200; e.g. period 14 is
        // progress 12.
        seekBar.setMax(198);

        final ColorSliderItem csi = (ColorSliderItem) item;
        toggle.setVisibility(View.INVISIBLE);
        label.setText(csi.getNameAt(position));
        label.setTextColor(csi.getColorAt(position));
        seekBar.setProgress(csi.getPeriodAt(position) - 2);
        value.setText(String.valueOf(csi.getPeriodAt(position)));

        // This also fires when the +/- handlers call setProgress, which stores the same period
        // again.
        seekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                csi.setPeriod(position, setClampedValue(value, progress + 2, 2, 200));
            }
        });

        setRepeatOnTouchListener(increase, new View.OnClickListener() {
            public void onClick(View view) {
                // The returned clamped value feeds both the bar and the item, so all three agree;
                // e.g. "200" plus 1 stays 200.
                final int period = incrementValue(value, 1, 200);
                seekBar.setProgress(period - 2);
                csi.setPeriod(position, period);
            }
        });

        setRepeatOnTouchListener(decrease, new View.OnClickListener() {
            public void onClick(View view) {
                final int period = decrementValue(value, 1, 2);
                seekBar.setProgress(period - 2);
                csi.setPeriod(position, period);
            }
        });

        return result;
    }
}
