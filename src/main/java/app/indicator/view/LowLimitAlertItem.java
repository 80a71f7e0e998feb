/*
 * Renders the rows that edit an RsiSettings indicator in a GroupedIndicatorAdapter list. Position
 * 1 is the shared button view, and any other position edits the settings entry with that index.
 * Each row keeps its period in the value text, the seek bar and the settings together, and the
 * visibility toggle writes the entry's visible flag.
 */
package app.indicator.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.RsiSettings;
import app.ui.channel.list.GroupedIndicatorAdapter;
import app.ui.view.support.NoOpSeekBarListener;

import jp.lightfx.fx.R;

public class LowLimitAlertItem extends BaseIndicatorView {

    public LowLimitAlertItem(GroupedIndicatorAdapter adapter, Indicator item) {
        super(adapter, item.getType().getArea(), item);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        if (position == 1) {
            return createButtonView(convertView, group);
        } else {
            final View view = inflater.inflate(R.layout.ez, group, false);
            final TextView nameView = (TextView) view.findViewById(R.id.pa);
            final TextView incButton = (TextView) view.findViewById(R.id.pc);
            final TextView decButton = (TextView) view.findViewById(R.id.p_);
            final TextView valueView = (TextView) view.findViewById(R.id.pb);
            final SeekBar seekBar = (SeekBar) view.findViewById(R.id.pd);
            final ToggleButton cbx = (ToggleButton) view.findViewById(R.id.pe);

            // Progress 0..198 maps onto the period range 2..200.
            seekBar.setMax(198);
            // Throws ClassCastException unless the constructor received an RsiSettings.
            final RsiSettings settings = (RsiSettings) item;
            cbx.setChecked(settings.isVisible(position));
            nameView.setText(settings.getNameAt(position));
            nameView.setTextColor(settings.getColorAt(position));
            // Seek bar progress is the period minus 2, so a stored period of 14 shows as progress
            // 12. No listener is attached yet, so nothing is written back.
            seekBar.setProgress(settings.getPeriod(position) - 2);
            valueView.setText(String.valueOf(settings.getPeriod(position)));

            seekBar.setOnSeekBarChangeListener(new NoOpSeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reverses the offset before setClampedValue gets bounds 2 and 200, so
                    // progress 0 passes 2 and progress 198 passes 200. The returned value is what
                    // gets stored.
                    progress = progress + 2;
                    progress = BaseIndicatorView.setClampedValue(valueView, progress, 2, 200);
                    settings.setPeriod(position, progress);
                }
            });

            cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    settings.setVisible(position, checked);
                }
            });

            setRepeatOnTouchListener(incButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = BaseIndicatorView.incrementValue(valueView, 1, 200);
                    seekBar.setProgress(value - 2);
                    settings.setPeriod(position, value);
                }
            });

            setRepeatOnTouchListener(decButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = BaseIndicatorView.decrementValue(valueView, 1, 2);
                    // The decrement result is pushed to the seek bar as well. A changed progress
                    // re-enters onProgressChanged above, which stores the same value.
                    seekBar.setProgress(value - 2);
                    settings.setPeriod(position, value);
                }
            });
            return view;
        }
    }

}
