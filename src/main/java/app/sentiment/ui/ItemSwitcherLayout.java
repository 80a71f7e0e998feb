/*
 * FrameLayout that brings the view of a chosen item to the front, with items keyed by their text.
 * select() reads the TextAnnotation stored as the tapped view's tag. Type 5 clears the selection,
 * while type 0 or the key already selected does nothing. Otherwise the anchor's view and the
 * chosen item's view are added as the last children, so they draw above the others, and the
 * listener's showCurrency is told. holders must contain entries for both anchorKey and the chosen
 * key, and itemMap must contain the chosen key, or the tap is dropped.
 */
package app.sentiment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.bulletin.heatmap.BulletinHeatmapFragment;
import app.cache.company.model.Quotes;
import app.mobile.settings.TextAnnotation;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.lightfx.fx.R;

public class ItemSwitcherLayout extends FrameLayout {
    public int maxVisible;
    public String selectedKey;
    public String anchorKey;
    public List<TextAnnotation> items;
    public Map<String, Quotes> itemMap;
    public int selectedIndex;
    public BulletinHeatmapFragment listener;
    public Map<String, ItemHolder> holders = new HashMap<>(64);

    public ItemSwitcherLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        maxVisible = 2;
    }

    public void select(View anchor) {
        TextAnnotation item = (TextAnnotation) anchor.getTag();
        if (item.getType() == 5) {
            clearSelection();
            return;
        }

        boolean equals = StringUtils.equalsNullSafe(item.getText(), selectedKey);
        // if the item is already selected, nothing to do
        if (item.getType() == 0 || equals)
            return;

        ItemHolder pair = holders.get(anchorKey);
        ItemHolder last = holders.get(item.getText());
        if (pair == null || last == null || MapUtils.getOrNull(itemMap, item.getText()) == null)
            return;

        selectedKey = item.getText();
        View pv = pair.root;
        View lv = last.root;
        // Removing lv and then adding pv followed by lv leaves lv topmost with the anchor view
        // just beneath it; clearSelection later takes the anchor view out again.
        removeViewInLayout(lv);
        addViewInLayout(pv, -1, pv.getLayoutParams());
        addViewInLayout(lv, -1, lv.getLayoutParams());
        if (listener != null)
            listener.showCurrency(item);

        // addViewInLayout and removeViewInLayout skip the usual layout request, so it is made once
        // here after both changes.
        requestLayout();
    }

    /**
     * Does nothing when no key is selected; otherwise it forgets the key, detaches the anchor's
     * view and reports null to the listener.
     */
    public void clearSelection() {
        if (selectedKey == null)
            return;

        selectedKey = null;
        ItemHolder pair = holders.get(anchorKey);
        if (pair != null)
            removeViewInLayout(pair.root);

        if (listener != null)
            listener.showCurrency(null);
    }

    /**
     * Holds one item's root view plus its two text views, found once by id so later updates skip
     * the lookups.
     */
    public static final class ItemHolder {
        public final View root;
        public final TextView label;
        public final TextView value;

        public ItemHolder(View root) {
            this.root = root;
            label = root.findViewById(R.id.d1);
            value = root.findViewById(R.id.dd);
        }
    }
}
