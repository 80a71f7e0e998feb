/*
 * Dialog that lets the user pick a strength query period from a three-column grid. show checks
 * that the model has a STRENGTH fragment, then builds a RowList with one row per
 * StrengthQueryPeriod. The row matching the model's settings is marked, and the list and callback
 * are stored before the dialog is displayed. onRestored loads those rows into a new adapter and
 * wires the confirm button. Row clicks go to ValueSelectCallback and confirm goes to
 * StrengthQueryCallback, and onDismiss clears the stored list and callback.
 */
package app.indicator.currencypicker;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;

import app.bulletin.BulletinModel;
import app.indicator.series.SortStrategy;
import app.list.adapter.RowAdapter;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.mobile.settings.BulletinSettings;
import app.amount.Formatters;
import app.util.text.Strings;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;
import jp.lightfx.fx.R;

import java.util.Objects;

public class StrengthPickerDialog extends FragmentDialog
{
    public final static String TAG = StrengthPickerDialog.class.getSimpleName();

    // ui
    public TextView titleView;
    public RecyclerView recyclerView;
    public Button cancelButton, confirmButton;

    // data
    public RowList choices;
    public StrengthPickerCallback callback3;
    public StrengthAdapter adapter;

    public interface StrengthPickerCallback
    {
    }

    public static class StrengthViewHolder extends RecyclerView.ViewHolder
    {
        public TextView label;

        public StrengthViewHolder(View view)
        {
            super(view);
            label = (TextView) view.findViewById(R.id.fb);
        }
    }

    public class StrengthAdapter extends RowAdapter
    {
        public final StrengthPickerDialog dialog = StrengthPickerDialog.this;
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, Object item, int position)
        {
            StrengthViewHolder vh = (StrengthViewHolder) holder;
            RowItem data = (RowItem) item;
            // The highlight is recomputed from choices.position on every bind, so a changed
            // selection shows once rows are rebound.
            vh.itemView.setSelected(position == choices.position);
            StrengthQueryPeriod current = (StrengthQueryPeriod) vh.label.getTag();
            StrengthQueryPeriod next = (StrengthQueryPeriod) data.data;

            // Enum constants compare by identity. The text and listener are replaced only when the
            // holder's tag holds a different period, and the listener captures the row and its
            // position.
            if (current == null || current != next)
            {
                vh.label.setText(data.name);
                vh.label.setTag(next);
                vh.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ValueSelectCallback(this, data, position)));
            }
        }

        public StrengthViewHolder createItemView(ViewGroup parent)
        {
            return new StrengthViewHolder(Strings.inflate(parent, R.layout.dc, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType)
        {
            return createItemView(parent);
        }
    }

    @Override
    public Object loadData()
    {
        return choices;
    }

    @Override
    public void onRestored()
    {
        cancelButton.setText(R.string.be);
        confirmButton.setText(R.string.d_);
        titleView.setText(R.string.eg);

        // Without choices, only the texts are set. No adapter or confirm listener is attached,
        // which is the case when onDismiss has cleared the list.
        if (choices == null)
        {
            return;
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter = new StrengthAdapter());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setHasFixedSize(true);
        ListUtils.setAll(adapter.items, choices.rows);
        adapter.notifyDataSetChanged();

        confirmButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new StrengthQueryCallback(this)));
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        choices = null;
        callback3 = null;
    }

    public void show(BulletinModel model, StrengthPickerCallback callback)
    {
        if (showing)
        {
            return;
        }
        // The returned strategy is unused. The call only makes show throw when the model has no
        // STRENGTH fragment, or a ClassCastException when that fragment is of another type.
        Objects.requireNonNull((SortStrategy) model.getFragment(BulletinType.STRENGTH));

        {
            RowList list = new RowList();
            // The preselected period is read from the model's ratingState.fee settings.
            BulletinSettings settings = model.ratingState.fee;

            int i = 0;
            for (StrengthQueryPeriod period : StrengthQueryPeriod.values())
            {
                // i tracks the row index. If no period matches the settings, position keeps the
                // value RowList starts with.
                if (settings.getPeriod() == period) list.position = i;
                list.rows.add(new RowItem(Formatters.displayName(period, ""), -1, period));
                i++;
            }
            choices = list;
        }
        callback3 = callback;
        showWithTag(TAG);
    }
}
