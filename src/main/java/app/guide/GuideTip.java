/*
 * Shows one step of a guide inside a layout inflated from a resource: step text, an "n / total"
 * counter, a next icon and an action label. Clicks on the icon and the action label both go to one
 * HintClickListener, which reports the current index.
 */
package app.guide;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.lightfx.fx.R;

public class GuideTip extends RelativeLayout {
    public String[] texts;
    public int index;
    public TextView counterView, contentView, actionView;
    public ImageView nextIcon;
    public GuideOverlay.OnSelectListener listener;

    public GuideTip(Context context) {
        super(context);
        inflate(getContext(), R.layout.e8, this);
        actionView = (TextView) findViewById(R.id.i_);
        counterView = (TextView) findViewById(R.id.i8);
        nextIcon = (ImageView) findViewById(R.id.ia);
        contentView = (TextView) findViewById(R.id.i9);
        nextIcon.setColorFilter(Color.WHITE);
        setBackgroundResource(R.mipmap.bc);

        final HintClickListener listener = new HintClickListener(this);
        nextIcon.setOnClickListener(listener);
        actionView.setOnClickListener(listener);
    }

    /**
     * Stores texts and index even when they fail the checks, so a click still reports the stored
     * index. Example: with three texts, index 2 hides the icon, shows "3 / 3" and the bm label.
     * Index 0 shows "1 / 3" and cc.
     */
    public void showStep(String[] texts, int index) {
        this.texts = texts;
        this.index = index;
        if (texts == null) return;
        if (index < 0 || index >= texts.length) return;
        final boolean complete = index == texts.length - 1;

        contentView.setText(texts[index]);
        nextIcon.setVisibility(complete ? INVISIBLE : VISIBLE);
        counterView.setText((this.index + 1) + " / " + this.texts.length);
        actionView.setText(complete ? R.string.bm : R.string.cc);
    }
}
