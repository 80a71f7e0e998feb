/*
 * Builds a dialog where the user picks a query period, a priority and a set of symbols for the
 * indicator bulletin. show stores the model and callback and displays the dialog. onRestored reads
 * the IndicatorState from that model, fills two ArrowPanel row lists with period and priority
 * choices and marks the current values. It also seeds the checkbox list from the state's symbol
 * set. The symbol entries are parsed once into the static items list and reused by every dialog
 * instance, and updateChecked keeps the select-all checkbox and selectAllButton in step with the
 * per-item flags.
 */
package app.indicator.currencypicker;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorQueryPeriod;

import app.bulletin.BulletinModel;
import app.indicator.series.IndicatorState;
import app.list.adapter.RowAdapter;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.recycler.decoration.DividerDecoration;
import app.strings.StringLookup;
import app.amount.Formatters;
import app.util.text.Strings;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import app.util.core.DateUtils;
import app.util.core.ListUtils;
import app.widget.refresh.listener.ArrowPanel;
import jp.lightfx.fx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class IndicatorPickerDialog extends FragmentDialog
{
    public static final String TAG = IndicatorPickerDialog.class.getSimpleName();
    /**
     * Shared by all instances and null until the first onRestored builds it. updateChecked
     * iterates it, so it must be filled before any checkbox is toggled.
     */
    public static List<SelectableItem> items;

    // ui
    public TextView titleView;
    public RecyclerView recyclerView;
    public Button selectAllButton;
    public Button cancelButton;
    public LinearLayout periodSection;
    public LinearLayout prioritySection;
    public CompoundButton selectAllCheckBox;

    // data
    public BulletinModel model;
    public PickerCallback callback2;
    public ItemAdapter adapter;

    public interface PickerCallback
    {
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public CompoundButton checkBox;
        public TextView label;

        public ItemViewHolder(View view)
        {
            super(view);
            label = (TextView) view.findViewById(R.id.dk);
            checkBox = (CompoundButton) view.findViewById(R.id.dj);
        }
    }

    public static class SelectableItem
    {
        /**
         * Starts true, but onRestored overwrites it from the state's symbol set before the list is
         * shown.
         */
        public boolean selected = true;
        public String label, code;

        public SelectableItem(String label, String code)
        {
            this.label = label;
            this.code = code;
        }
    }

    public class ItemAdapter extends RowAdapter
    {
        public final IndicatorPickerDialog dialog = IndicatorPickerDialog.this;
        /**
         * The text, tag and click listener are replaced only when the holder's tag code differs
         * from the item's code. A recycled holder already showing the same symbol keeps its
         * listener. The checked state is synced on every bind, and setChecked is called only when
         * the state differs.
         */
        public void bindItem(ItemViewHolder item, SelectableItem selectable)
        {
            String code = (String) item.label.getTag();

            if (code == null || !code.equals(selectable.code))
            {
                item.label.setText(selectable.label);
                item.label.setTag(selectable.code);
                item.checkBox.setOnClickListener(new ToggleClickListener(this, selectable, item));
            }

            boolean b = item.checkBox.isChecked();

            if (b != selectable.selected)
            {
                item.checkBox.setChecked(selectable.selected);
            }
        }

        public ItemViewHolder createItemView(ViewGroup parent)
        {
            return new ItemViewHolder(Strings.inflate(parent, R.layout.cx, parent, false));
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, Object data, int position)
        {
            bindItem((ItemViewHolder) holder, (SelectableItem) data);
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
        return model;
    }

    @Override
    public void onRestored()
    {
        titleView.setText(R.string.cn);
        cancelButton.setText(R.string.be);
        selectAllButton.setText(R.string.cn);

        // recycler view
        recyclerView.setHasFixedSize(true);
        // A fresh adapter is made on each restore, and the field is kept because the symbol rows
        // are loaded into adapter.items further down.
        recyclerView.setAdapter(adapter = new ItemAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));

        {
            // section label
            ViewUtils.findAndSetTextResource(periodSection, R.id.iu, R.string.by);
            ViewUtils.findAndSetTextResource(prioritySection, R.id.iu, R.string.dq);

            // wiring panels
            ArrowPanel periodPanel = (ArrowPanel) periodSection.findViewById(R.id.iv);
            ArrowPanel priorityPanel = (ArrowPanel) prioritySection.findViewById(R.id.iv);

            List<SelectableItem> symbolItems = items;
            // Each array entry is split at its first '|' into code and label, so the label may
            // itself contain '|': "A|B|C" gives code "A" and label "B|C". An entry without '|' has
            // no parts[1] and throws.
            if (symbolItems == null)
            {
                String[] symbols = StringLookup.getStrings(R.array.c);
                symbolItems = items = new ArrayList<>(symbols.length);

                for (String expr : symbols)
                {
                    String[] parts = expr.split("\\|", 2);
                    items.add(new SelectableItem(parts[1], parts[0]));
                }
            }

            // The model must hold an IndicatorState under INDICATOR, or the cast fails.
            IndicatorState state = (IndicatorState) model.getFragment(BulletinType.INDICATOR);
            Set<String> originSymbols = state.symbols;

            // period
            {
                RowList list = new RowList();
                List<RowItem> rows = list.rows;
                // D2 is always the first row, with a fixed label from a string resource. Every
                // other period follows in enum order, and D2 is skipped in the loop so it is not
                // listed twice.
                IndicatorQueryPeriod period0 = IndicatorQueryPeriod.D2;
                String firstName = Formatters.orDefaultFor(R.string.dp, "---");
                RowItem first = new RowItem();
                first.name = firstName;
                first.data = period0;
                rows.add(first);

                for (IndicatorQueryPeriod period : IndicatorQueryPeriod.values())
                {
                    if (period == period0) continue;
                    Long updatedAt = (Long) period.eval(state.updatedAt).first;
                    Locale locale = Locale.JAPAN;
                    String date = "";
                    // A null or zero timestamp leaves the row label empty. Otherwise it is printed
                    // as "MM/dd(EEE)" with Japanese weekday names.
                    if (updatedAt != null && updatedAt != 0)
                    {
                        ISOChronology chronology = DateUtils.ISO_CHRONOLOGY;
                        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd(EEE)");
                        // a copy of the formatter that prints in the Japanese locale
                        formatter = formatter.withLocale(locale);
                        date = formatter.print(updatedAt);
                    }
                    rows.add(new RowItem(date, -1, period));
                }

                // The selected index becomes the last row whose period equals state.period. If
                // none matches, position keeps the value RowList starts with.
                int size = rows.size();
                for (int i = 0; i < size; i++)
                {
                    if (rows.get(i).data == state.period) list.position = i;
                }

                // bind list to panel
                periodPanel.model = list;
                periodPanel.bindItem(list.getCurrentRow(), list.position);
            }

            // priority
            {
                RowList list = new RowList();
                for (IndicatorPriority tenIndicatorPriority : IndicatorPriority.values())
                {
                    // Using the ordinal as the index is only right because exactly one row is
                    // added per constant, in values() order.
                    if (state.priority == tenIndicatorPriority) list.position = tenIndicatorPriority.ordinal();
                    List<RowItem> rows = list.rows;
                    rows.add(new RowItem(Formatters.displayName(tenIndicatorPriority, ""), -1, tenIndicatorPriority));
                }

                priorityPanel.model = list;
                priorityPanel.bindItem(list.getCurrentRow(), list.position);
            }

            // symbols
            {
                CompoundButton checkAll = selectAllCheckBox;
                int c = 0;

                for (SelectableItem item : symbolItems)
                {
                    // A null symbol set means every symbol counts as selected.
                    item.selected = originSymbols == null || originSymbols.contains(item.code);
                    if (item.selected) c++;
                }

                // Checked only when every item is selected, so an empty list (0 == 0) also shows
                // as checked.
                checkAll.setChecked(c == symbolItems.size());
                // The adapter holds the same SelectableItem objects as items, so flags changed by
                // updateChecked appear on the next bind.
                ListUtils.setAll(adapter.items, symbolItems);
                adapter.notifyDataSetChanged();
            }

            selectAllCheckBox.setOnClickListener(new SelectionClickListener(this, symbolItems));
            // Clicks within 600 ms are debounced before the apply callback reads the symbols and
            // both panels.
            selectAllButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new IndicatorApplyCallback(this, symbolItems, periodPanel, priorityPanel)));
        }
    }

    /**
     * A null target means the select-all box was toggled: every item takes the new value, and the
     * button is enabled only when checked. For a single item, the count of selected items drives
     * both controls. For example, 2 of 5 selected enables the button and leaves select-all
     * unchecked.
     */
    public void updateChecked(SelectableItem target, boolean checked)
    {
        if (target == null)
        {
            ViewUtils.setEnabledIfChanged(checked, selectAllButton);
            for (SelectableItem item : items) item.selected = checked;
        }
        else
        {
            target.selected = checked;
            int c = 0;
            for (SelectableItem item : items) c += item.selected ? 1 : 0;
            ViewUtils.setEnabledIfChanged(c > 0, selectAllButton);
            selectAllCheckBox.setChecked(c == items.size());
        }
    }

    public void show(BulletinModel model, PickerCallback callback)
    {
        // A second show while the dialog is up is ignored, so the first model and callback stay in
        // use.
        if (showing)
        {
            return;
        }
        this.model = model;
        this.callback2 = callback;
        showWithTag(TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The static items list is not cleared here, and onRestored re-seeds its flags from the
        // state the next time.
        model = null;
        callback2 = null;
    }
}
