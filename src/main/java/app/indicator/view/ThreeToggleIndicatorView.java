/*
 * Builds the settings rows for a BollIndicator, in three kinds. Position 0 holds three visibility
 * toggles for indexes 1 to 3, position 2 is the reset row, and any other position is the
 * single-period row. The period row uses index 0's name and color with the indicator-wide
 * getPeriod and setPeriod, kept in step across seek bar, value text and +/- controls within
 * 2..200. Toggling a line also recomputes index 0's visibility from all three toggles.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.BollIndicator;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.NoOpSeekBarListener;

import jp.lightfx.fx.R;

public class ThreeToggleIndicatorView extends BaseIndicatorView {
    public ThreeToggleIndicatorView(GroupedIndicatorAdapter adapter, Indicator i) {
        super(adapter, i.getType().getArea(), i);
    }

    /**
     * One more than the reset row's position 2.
     */
    @Override public int getViewType() { return 3; }

    @Override
    public View getView(int position, final View view, ViewGroup parent) {
        if (position == 2)
            return createButtonView(view, parent);

        // Throws ClassCastException unless item is a BollIndicator; the cast comes after the reset
        // check, so the reset row never needs it.
        final BollIndicator boll = (BollIndicator) item;
        if (position == 0) {
            final View result = inflater.inflate(R.layout.f0, parent, false);
            final TextView label1 = (TextView) result.findViewById(R.id.pf);
            final TextView label2 = (TextView) result.findViewById(R.id.pg);
            final TextView label3 = (TextView) result.findViewById(R.id.ph);
            final ToggleButton toggle1 = (ToggleButton) result.findViewById(R.id.pi);
            final ToggleButton toggle2 = (ToggleButton) result.findViewById(R.id.pj);
            final ToggleButton toggle3 = (ToggleButton) result.findViewById(R.id.pk);

            // Checked states are set before any listener exists, so restoring them does not write
            // visibility back.
            toggle1.setChecked(boll.isVisible(1));
            toggle2.setChecked(boll.isVisible(2));
            toggle3.setChecked(boll.isVisible(3));

            label1.setText(boll.getNameAt(1)); label1.setTextColor(boll.getColorAt(1));
            label2.setText(boll.getNameAt(2)); label2.setTextColor(boll.getColorAt(2));
            label3.setText(boll.getNameAt(3)); label3.setTextColor(boll.getColorAt(3));
            toggle1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    boll.setVisibility(1, checked);
                    boll.setVisibility(0, anyChecked(toggle1, toggle2, toggle3));
                }
            });
            toggle2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    boll.setVisibility(2, checked);
                    boll.setVisibility(0, anyChecked(toggle1, toggle2, toggle3));
                }
            });
            toggle3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    boll.setVisibility(3, checked);
                    boll.setVisibility(0, anyChecked(toggle1, toggle2, toggle3));
                }
            });
            return result;
        }
        else {
            // Reached for any position other than 0 and 2; this row's toggle is hidden, and line
            // visibility is set on the position 0 row.
            final View result = inflater.inflate(R.layout.ez, parent, false);
            final TextView label = (TextView) result.findViewById(R.id.pa);
            final TextView increase = (TextView) result.findViewById(R.id.pc);
            final TextView decrease = (TextView) result.findViewById(R.id.p_);
            final TextView value = (TextView) result.findViewById(R.id.pb);
            final SeekBar seekBar = (SeekBar) result.findViewById(R.id.pd);
            final ToggleButton toggle = (ToggleButton) result.findViewById(R.id.pe);
            // Progress 0..198 maps to period progress + 2, so period 20 shows as progress 18.
            seekBar.setMax(198);
            toggle.setVisibility(View.INVISIBLE);

            label.setTextColor(boll.getColorAt(0));
            seekBar.setProgress(boll.getPeriod() - 2);
            label.setText(boll.getNameAt(0));
            value.setText(String.valueOf(boll.getPeriod()));

            // This also runs when the +/- handlers call setProgress, storing the same period
            // again, because fromUser is ignored.
            seekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    boll.setPeriod(setClampedValue(value, progress + 2, 2, 200));
                }
            });
            setRepeatOnTouchListener(increase, new View.OnClickListener() {
                public void onClick(View view) {
                    // The clamped value written to the text feeds both the bar and setPeriod; e.g.
                    // "200" plus 1 stays 200.
                    final int period = incrementValue(value, 1, 200);
                    seekBar.setProgress(period - 2);
                    boll.setPeriod(period);
                }
            });
            setRepeatOnTouchListener(decrease, new View.OnClickListener() {
                public void onClick(View view) {
                    // Floors at 2: "2" minus 1 becomes 1, is clamped back to 2, and puts the bar
                    // at progress 0.
                    final int period = decrementValue(value, 1, 2);
                    seekBar.setProgress(period - 2);
                    boll.setPeriod(period);
                }
            });
            return result;
        }
    }
}
