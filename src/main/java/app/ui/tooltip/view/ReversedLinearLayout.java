package app.ui.tooltip.view;

import android.content.Context;
import android.widget.LinearLayout;

public class ReversedLinearLayout extends LinearLayout {
    public int childCount;

    public ReversedLinearLayout(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    // Children from the stored index on are drawn in reverse order
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // For example, with a stored index of 2 and 5 children, draw steps 2, 3 and 4 map to
        // children 4, 3 and 2. A stored index of 0 reverses every child, and an index at or above
        // the child count leaves the order unchanged.
        int index = i >= this.childCount ? (this.childCount + childCount - 1) - i : i;
        return index;
    }
}
