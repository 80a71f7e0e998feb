/*
 * Radio group that can restyle its child buttons as a segmented control. The constructor reads
 * colors, stroke width and corner radius from XML attributes, then precomputes corner-radius
 * arrays and a text color list keyed on the checked state. onFinishInflate gives each child a
 * stroked StateListDrawable with rounded outer corners. It also pulls every child except the last
 * left by the stroke width so that neighbouring borders overlap. The drawables are applied only
 * when the useDefaultStyle attribute is false.
 */
package app.ui.toggle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import app.res.strings.AttrArrayIds;

public class ToggleGroup extends RadioGroup {

    public ColorStateList textColors;
    /**
     * Each array holds eight values, the x and y radius pairs for the top-left, top-right,
     * bottom-right and bottom-left corners, in the order GradientDrawable.setCornerRadii expects.
     */
    public float[] firstRadii;
    public float[] middleRadii;
    public float[] lastRadii;
    public float[] singleRadii;

    public boolean useDefaultStyle = true;
    public int checkedFillColor;
    public int uncheckedFillColor;
    public int checkedTextColor;
    public int uncheckedTextColor;
    public int strokeColor;
    /**
     * In pixels; it stays 1 without XML attributes and is otherwise clamped to at least 1.
     */
    public int strokeWidth = 1;

    public ToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The default radius is 5 dp converted to pixels.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics) + 0.5f;
        // The added 0.5 rounds the later int truncation; at density 3, 0.5 dp is 1.5 px and
        // becomes 2.0, which truncates to 2.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, metrics) + 0.5f;

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, AttrArrayIds.toolbarAttrIds);
            useDefaultStyle = a.getBoolean(2, true);
            this.checkedFillColor = a.getColor(0, 0xff00ffff);
            this.uncheckedTextColor = a.getColor(1, 0xffffffff);
            // Stroke color and checked text color default to the checked fill color, and the
            // unchecked fill defaults to the unchecked text color, so those values must be read
            // first.
            this.strokeColor = a.getColor(3, checkedFillColor);
            this.checkedTextColor = a.getColor(7, checkedFillColor);
            this.uncheckedFillColor = a.getColor(6, uncheckedTextColor);
            // The float is truncated to int and clamped to at least 1 px; at density 2, 0.5 dp
            // gives 1.5, which truncates to 1.
            this.strokeWidth = Math.max(1, (int) a.getDimension(5, strokeWidth));
            radius = a.getDimension(4, radius);
            a.recycle();
        }

        final int numButtons = getChildCount();
        middleRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        // Rounds only the left corners, for the first child; lastRadii rounds only the right
        // corners.
        firstRadii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        lastRadii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        singleRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // The first entry matches any state without state_checked, and the second matches the
        // checked state.
        textColors = new ColorStateList(
                new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}},
                new int[]{checkedTextColor, uncheckedTextColor}
        );
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        final int numButtons = getChildCount();
        for (int i = 0; i < numButtons; i++) {
            final View child = getChildAt(i);
            final int numChildren = getChildCount();
            // With three children, index 0 gets firstRadii, index 1 gets middleRadii and index 2
            // gets lastRadii; a lone child is rounded on all four corners.
            final float[] radii = numChildren == 1
                    ? singleRadii : i == 0
                    ? firstRadii : i == numChildren - 1
                    ? lastRadii : middleRadii;
            // Every child must be a Button here, or the cast throws.
            if (!useDefaultStyle) {
                ((Button) child).setTextColor(textColors);
                final GradientDrawable checked = new GradientDrawable();
                final GradientDrawable unchecked = new GradientDrawable();
                checked.setStroke(strokeWidth, strokeColor);
                unchecked.setStroke(strokeWidth, strokeColor);
                checked.setShape(GradientDrawable.RECTANGLE);
                unchecked.setShape(GradientDrawable.RECTANGLE);
                checked.setCornerRadii(radii);
                unchecked.setCornerRadii(radii);
                checked.setColor(checkedFillColor);
                unchecked.setColor(uncheckedFillColor);
                final StateListDrawable stateListDrawable = new StateListDrawable();
                // The unchecked state is added first, and a StateListDrawable uses the first state
                // set that matches.
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unchecked);
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
                child.setBackground(stateListDrawable);
            }
            // The cast assumes that each child carries RadioGroup.LayoutParams.
            final RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) child.getLayoutParams();
            if (i != numButtons - 1) {
                // overlap neighbouring borders so they are drawn only once
                final RadioGroup.LayoutParams params2 =
                        new RadioGroup.LayoutParams(params.width, params.height, params.weight);
                params2.weight = params.weight;
                // The replacement params keep width, height and weight but drop any other margins;
                // a right margin of -strokeWidth pulls the next child over this child's border.
                params2.setMargins(0, 0, -strokeWidth, 0);
                child.setLayoutParams(params2);
            } else {
                // The last child gets zero margins so the group's end edge is not shifted.
                params.setMargins(0, 0, 0, 0);
                child.setLayoutParams(params);
                // The last index is the final pass anyway, so this break only makes the exit
                // explicit.
                break;
            }
        }
    }
}
