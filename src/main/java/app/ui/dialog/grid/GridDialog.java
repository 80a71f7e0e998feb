/*
 * FragmentDialog that lays out a PageSet's items in a GridView and reports the chosen index and
 * BitmapEntry to an ItemSelectListener. showGrid stores the set and listener and shows the
 * fragment. restore() then calls onRestored because loadData returns that set. onRestored sizes
 * the grid for the orientation, hides the close button, wires clicks, fills a new ItemAdapter and
 * scrolls to the set's selectedIndex. gridView, closeButton and the three size fields are left for
 * subclasses to assign.
 */
package app.ui.dialog.grid;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.ui.dialog.FragmentDialog;
import app.ui.list.ItemAdapter;
import app.pagecache.model.BitmapEntry;
import app.pagecache.model.PageSet;
import app.ui.view.support.ViewUtils;

public class GridDialog extends FragmentDialog {
    public static final String TAG = GridDialog.class.getName();

    public PageSet selectedItem;

    public ItemAdapter adapter;
    public GridView gridView;

    public Button closeButton;

    /**
     * One object, mutated and reapplied on every updateGridLayout call.
     */
    public LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public volatile ItemSelectListener itemListener;

    public int portraitItemHeight;
    public int landscapeItemHeight;
    public int landscapeItemWidth;

    @Override
    public Object loadData() { return selectedItem; }

    @Override
    public void onRestored() {
        int ori = getResources().getConfiguration().orientation;
        // In portrait the grid keeps the params it was inflated with; any other value, such as
        // ORIENTATION_UNDEFINED, reaches updateGridLayout and gets its three-column branch.
        if (ori != Configuration.ORIENTATION_PORTRAIT) {
            updateGridLayout(ori);
        }

        ViewUtils.setVisibilityIfChanged(closeButton, View.GONE);

        gridView.setOnItemClickListener(new GridItemClickListener(this));

        // A fresh adapter is made on every restore, bound to the current activity.
        adapter = new ItemAdapter(getActivity());
        gridView.setAdapter(adapter);

        adapter.replaceData(selectedItem);

        // Both calls use the stored index; for example, selectedIndex 7 in the three-column layout
        // lies in row 7 / 3 = 2, the third row.
        gridView.smoothScrollToPositionFromTop(selectedItem.selectedIndex, 0, 0);
        gridView.setSelection(selectedItem.selectedIndex);
    }

    public void updateGridLayout(int ori) {
        if (gridView == null) {
            // Returns while views are not bound yet, or after onDestroyView cleared them.
            return;
        }

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // The sizes go to the GridView's own layout params, not to its cells: a fixed width
            // and height with five columns here, or full width with three columns below.
            gridView.setNumColumns(5);

            gridLayoutParams.height = landscapeItemHeight;
            gridLayoutParams.width = landscapeItemWidth;
        } else {
            gridView.setNumColumns(3);

            gridLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            gridLayoutParams.height = portraitItemHeight;
        }

        gridView.setLayoutParams(gridLayoutParams);
        gridView.requestLayout();
    }

    public void showGrid(PageSet imageSet, ItemSelectListener listener) {
        // Checks the showing flag, not isShowingNow(), so a set flag blocks reshowing even after
        // the view is destroyed.
        if (showing)
            return;

        selectedItem = imageSet;
        itemListener = listener;

        showFragment(fragmentManager, TAG);
    }

    @FunctionalInterface
    public interface ItemSelectListener {
        void onItemSelected(int index, BitmapEntry entry);
    }
}
