/*
 * A dialog fragment that shows a RowList as a picker and reports the row the user chooses. show
 * stores the model and listener and shows the fragment under TAG. onRestored fills the header from
 * the model and attaches a fresh PickerAdapter over the model's rows. select writes the chosen
 * position into the model, rebinds the list, marks the dialog dismissed, and then calls the
 * listener.
 */
package app.ui.picker2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.model.RowItem;
import app.list.model.RowList;
import app.recycler.decoration.DividerDecoration;
import app.ui.dialog.FragmentDialog;
import app.ui.picker.adapter.PickerAdapter;
import app.util.core.ListUtils;

public class PickerFragment extends FragmentDialog {

    public static final String TAG = PickerFragment.class.getName();

    public RowList model; // input
    public volatile SelectionListener selectionListener; // output

    public Button actionButton;
    public RecyclerView recycler;
    public PickerAdapter adapter;
    public ImageView iconView;
    public TextView titleView;

    public int normalTextColor;
    public int selectedTextColor;

    /* ****************************** */

    public PickerFragment() {
    }

    /* ************************** */

    @Override
    public Object loadData() {
        return model;
    }

    @Override
    public void onRestored() {
        actionButton.setVisibility(View.GONE);
        titleView.setText(null);
        // pageSize is passed to setText(int) as a string resource id, and only when it is
        // positive; otherwise the title stays cleared.
        if (model.pageSize > 0) {
            titleView.setText(model.pageSize);
        }
        // The icon is visible for count >= 0 but gets a background only for count > 0, so a count
        // of 0 shows the icon with no background set here.
        iconView.setVisibility(model.count >= 0 ? View.VISIBLE : View.GONE);
        if (model.count > 0) {
            iconView.setBackgroundResource(model.count);
        }

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new DividerDecoration(getContext()));
        // The adapter is attached before its model and items are set, so the later
        // notifyDataSetChanged is what fills the list.
        recycler.setAdapter(adapter = new PickerAdapter(this));
        adapter.model = model;
        ListUtils.setAll(adapter.items, model.rows);
        adapter.notifyDataSetChanged();
    }

    /* ********************************* */

    public void select(int position, RowItem option) {
        // PickerAdapter compares each row with this position to decide which row is drawn as
        // selected.
        model.position = position;
        adapter.model = model;
        ListUtils.setAll(adapter.items, model.rows);
        adapter.notifyDataSetChanged();
        markDismissed();

        // The listener runs after the list is rebound and the dialog is marked dismissed.
        if (null != selectionListener) {
            selectionListener.onSelected(position, option);
        }
    }

    public void show(RowList model, SelectionListener listener) {
        // A call made while the dialog is showing is ignored, and its model and listener are
        // dropped.
        if (showing) return;

        this.model = model;
        this.selectionListener = listener;
        showFragment(fragmentManager, TAG);
    }


    /* **************************************** */

    public interface SelectionListener {
        void onSelected(int index, RowItem option);
    }

}
