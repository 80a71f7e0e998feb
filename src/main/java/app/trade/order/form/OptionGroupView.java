/*
 * Compound view that inflates a fixed layout of six framed options, gives each frame's label its
 * text and exposes each frame's toggle as a public field. Every frame reuses the same child ids,
 * so each toggle and label is looked up inside its own container.
 */
package app.trade.order.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.lightfx.fx.R;

public class OptionGroupView extends LinearLayout {
    public CompoundButton firstOption;
    public CompoundButton secondOption;
    public CompoundButton thirdOption;
    public CompoundButton fourthOption;
    public CompoundButton fifthOption;
    public CompoundButton sixthOption;
    public FieldState expiryGroup;

    public OptionGroupView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // below can find them at once.
        LinearLayout.inflate(this.getContext(), R.layout.fa, this);
        final FrameLayout combineContainer = this.findViewById(R.id.py);
        final FrameLayout decreaseContainer = this.findViewById(R.id.q2);
        final FrameLayout increaseContainer = this.findViewById(R.id.q0);
        final FrameLayout openContainer = this.findViewById(R.id.q1);
        final FrameLayout closeContainer = this.findViewById(R.id.pz);
        final FrameLayout lockContainer = this.findViewById(R.id.q3);
        // Searching from the container rather than from this view matters: findViewById on the
        // whole view would return the first j7 match every time, giving all six fields the same
        // button.
        this.firstOption = combineContainer.findViewById(R.id.j7);
        this.secondOption = decreaseContainer.findViewById(R.id.j7);
        this.thirdOption = increaseContainer.findViewById(R.id.j7);
        this.fourthOption = openContainer.findViewById(R.id.j7);
        this.fifthOption = closeContainer.findViewById(R.id.j7);
        this.sixthOption = lockContainer.findViewById(R.id.j7);
        ((TextView)combineContainer.findViewById(R.id.j6)).setText(R.string.p2);
        ((TextView)decreaseContainer.findViewById(R.id.j6)).setText(R.string.p6);
        ((TextView)increaseContainer.findViewById(R.id.j6)).setText(R.string.p4);
        ((TextView)openContainer.findViewById(R.id.j6)).setText(R.string.p5);
        ((TextView)closeContainer.findViewById(R.id.j6)).setText(R.string.p3);
        ((TextView)lockContainer.findViewById(R.id.j6)).setText(R.string.p8);
    }
}
