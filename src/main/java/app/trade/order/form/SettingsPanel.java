/*
 * Settings panel that inflates its layout, exposes eight toggles as public fields and labels five
 * of them. Those five sit one per frame under the shared j7 id, so each is found within its own
 * frame; the other three have their own ids inside optionRow. Only checkFive gets a listener here,
 * and that listener receives the panel.
 */
package app.trade.order.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bulletin.task.BaseFragment;

import jp.lightfx.fx.R;

public class SettingsPanel extends LinearLayout {
    public CompoundButton checkOne;
    public CompoundButton checkTwo;
    public CompoundButton checkThree;
    public CompoundButton checkFour;
    public CompoundButton checkFive;
    public CompoundButton checkSix;
    public CompoundButton checkSeven;
    public CompoundButton checkEight;
    public LinearLayout optionRow;
    public FrameLayout checkBoxFrameOne;
    public FrameLayout checkBoxFrameTwo;
    public FrameLayout checkBoxFrameThree;
    public FrameLayout checkBoxFrameFour;
    public BaseFragment instrument;
    public OrderParams selector;

    public SettingsPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(this.getContext(), R.layout.fe, this);
        final TextView signalLabel = findViewById(R.id.qn);
        checkBoxFrameOne = findViewById(R.id.qm);
        checkBoxFrameTwo = findViewById(R.id.qg);
        checkBoxFrameThree = findViewById(R.id.qh);
        checkBoxFrameFour = findViewById(R.id.qo);
        optionRow = findViewById(R.id.qc);
        final FrameLayout signalSummaryFrameFive = findViewById(R.id.qb);
        checkOne = checkBoxFrameOne.findViewById(R.id.j7);
        // checkTwo comes from checkBoxFrameThree and checkThree from checkBoxFrameTwo, so field
        // numbers do not follow frame numbers; each label follows its frame.
        checkTwo = checkBoxFrameThree.findViewById(R.id.j7);
        checkThree = checkBoxFrameTwo.findViewById(R.id.j7);
        checkFour = checkBoxFrameFour.findViewById(R.id.j7);
        checkFive = signalSummaryFrameFive.findViewById(R.id.j7);
        // These three are looked up by distinct ids inside optionRow and get no label text in this
        // constructor.
        checkSix = optionRow.findViewById(R.id.qe);
        checkSeven = optionRow.findViewById(R.id.qd);
        checkEight = optionRow.findViewById(R.id.qf);
        ((TextView)checkBoxFrameOne.findViewById(R.id.j6)).setText(R.string.pu);
        ((TextView)checkBoxFrameTwo.findViewById(R.id.j6)).setText(R.string.pq);
        ((TextView)checkBoxFrameThree.findViewById(R.id.j6)).setText(R.string.pr);
        ((TextView)checkBoxFrameFour.findViewById(R.id.j6)).setText(R.string.pv);
        ((TextView)signalSummaryFrameFive.findViewById(R.id.j6)).setText(R.string.pl);
        // The listener is set after all fields are assigned, so the panel it receives already has
        // its toggles and frames in place.
        checkFive.setOnCheckedChangeListener(new VisibilityToggleListener(this));
    }
}
