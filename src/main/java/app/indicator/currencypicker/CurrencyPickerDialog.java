/*
 * Shows a three-column grid where the user picks currencies measured against JPY, with a live
 * count that decides when the done button is usable. show stores the model and listener and opens
 * the dialog. onRestored then builds a JPY row plus one row per active basic pair quoted in JPY,
 * marks the rows already in the settings' strengths, sorts them and fills CurrencyAdapter.
 * updateSelection counts and toggles selections, with a cap of eight and a floor of two for
 * enabling done. onDismiss drops the model and listener, so show must supply them again for each
 * opening.
 */
package app.indicator.currencypicker;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.bulletin.BulletinModel;
import app.cache.company.model.SymbolInfo;
import app.indicator.series.SortStrategy;
import app.list.adapter.RowAdapter;
import app.list.model.RowItem;
import app.mobile.settings.BulletinSettings;
import app.strings.StringLookup;
import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;
import app.util.core.CopyUtils;
import app.util.core.StringUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.lightfx.fx.R;

public class CurrencyPickerDialog extends FragmentDialog {
    public static final String TAG = CurrencyPickerDialog.class.getSimpleName();
    /**
     * Rebuilt on every onRestored call; its items list is what updateSelection counts.
     */
    public CurrencyAdapter adapter;

    // models
    public BulletinModel model;
    /**
     * Set by show and read during onRestored; null again after onDismiss.
     */
    public Listener listener;

    // children
    public Button clearButton;
    public Button doneButton;
    public TextView titleView;
    public TextView countView;
    public RecyclerView recyclerView;

    @Override
    public Object loadData() {
        // Returns the model stored by show, or null once the dialog has been dismissed.
        return model;
    }

    @Override
    public void onRestored() {
        clearButton.setText(R.string.be);
        doneButton.setText(R.string.d_);
        titleView.setText(R.string.ed);

        recyclerView.setHasFixedSize(true);
        adapter = new CurrencyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        SortStrategy sortStrategy = (SortStrategy) this.model.getFragment(BulletinType.STRENGTH);
        CurrencyAdapter adapter = this.adapter;
        final BulletinModel model = this.model;
        // Throws NullPointerException here, before any row is built, when the model holds no
        // STRENGTH fragment.
        Objects.requireNonNull(sortStrategy);

        // JPY is always listed and selected, followed by every active basic JPY pair
        List<RowItem> items = new ArrayList<>();
        Map<Short, SymbolInfo> idMap = model.itemsById;
        // These settings hold the strengths chosen earlier, which decide which rows start
        // selected.
        BulletinSettings settings = model.ratingState.fee;
        String jpy = CurrencyCode.JPY.getDisplayName();
        // The icon is looked up by the name "currency_" followed by the lowercased code.
        int jpyIcon = StringLookup.indexOf(StringUtils.concat("currency_", StringUtils.toLower(jpy)));
        // This row carries no SymbolInfo, so bindItem passes false to setEnabledIfChanged for it,
        // and StrengthComparator keeps it before every other row.
        RowItem jpyItem = new RowItem(jpy, jpyIcon, null);
        jpyItem.selected = true;
        items.add(jpyItem);
        for (SymbolInfo info : idMap.values()) {
            SymbolAlias alias = info.alias;
            SymbolStatus status = info.status;
            // Skips pairs not quoted in JPY, aliases other than BASIC, and pairs whose status is
            // missing or inactive.
            if (info.quoteCurrency != CurrencyCode.JPY || alias != SymbolAlias.BASIC || status == null || !status.isActive()) {
                continue;
            }
            String currency = info.baseCurrency.getDisplayName();
            int icon = StringLookup.indexOf(StringUtils.concat("currency_", StringUtils.toLower(currency)));
            // Matches the base currency's display name against the saved strength names.
            boolean selected = settings.getStrengths().contains(currency);
            RowItem item = new RowItem(currency, icon, info);
            item.selected = selected;
            items.add(item);
        }
        // Sorting runs after all rows are built, so the JPY row goes first and the rest follow
        // SymbolInfo.sortKey through CompareUtils.compareShort.
        List<RowItem> sorted = ListUtils.sortWith(items, new SortStrategy.StrengthComparator());
        ListUtils.setAll(adapter.items, sorted);
        adapter.notifyDataSetChanged();

        // With null no row is toggled; this call only sets the count label and the done button for
        // the initial selection.
        updateSelection(null);

        // Saving goes through SaveSelectionCallback, wrapped in a 600 ms DebouncedClickListener
        // like the row taps.
        doneButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new SaveSelectionCallback(this)));
    }

    @SuppressLint("StringFormatMatches")
    public void updateSelection(RowItem item) {
        RowAdapter adapter = this.adapter;
        int count = adapter.getItemCount();
        int selCnt = 0;
        for (int i = 0; i < count; i++) {
            RowItem row = (RowItem) adapter.getItem(i);
            selCnt += row.selected ? 1 : 0;
        }
        if (item != null) {
            boolean selected = item.selected;
            if (!(selCnt < 8 || selected)) {
                // At the cap this returns before the label and button update, so they keep their
                // previous state.
                return;
            }

            item.selected = !selected;
            selCnt += selected ? -1 : +1;
            // The whole list is refreshed because only the RowItem is known, not its position.
            this.adapter.notifyDataSetChanged();
        }

        // The JPY row is always selected and counts toward both bounds, so one more currency
        // reaches the floor of two.
        boolean enabled = 2 <= selCnt && selCnt <= 8;
        ViewUtils.setEnabledIfChanged(enabled, doneButton);
        // The label receives the current count and the cap of eight.
        countView.setText(getResources().getString(R.string.eh, selCnt, 8));
    }

    public void show(BulletinModel model, Listener listener) {
        // A second call while the dialog is showing is ignored and keeps the first model and
        // listener.
        if (this.showing) return;
        this.model = model;
        this.listener = listener;
        showWithTag(TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        model = null;
        listener = null;
    }

    /**
     * Binds RowItem rows to CurrencyViewHolder; the typed bindItem and createHolder do the work,
     * and the overrides only cast their arguments.
     */
    public class CurrencyAdapter extends RowAdapter {
        public final CurrencyPickerDialog dialog = CurrencyPickerDialog.this;

        public void bindItem(CurrencyViewHolder holder, RowItem item) {
            // Rows without SymbolInfo, which is the JPY row, are shown disabled.
            boolean selectable = item.data != null;
            ViewUtils.setEnabledIfChanged(selectable, holder.itemView);

            holder.itemView.setSelected(item.selected);

            // The icon view's tag holds the last resource id it was given, so a recycled holder
            // resets its background only when the icon differs.
            Integer imageResId = (Integer) holder.iconView.getTag();
            if (imageResId == null || !CopyUtils.equalsOrBothNull(imageResId, item.value)) {
                holder.iconView.setBackgroundResource(item.value);
                holder.iconView.setTag(item.value);
            }

            String key = item.name;
            String t = (String) holder.labelView.getTag();
            // The label tag works the same way. The click listener is set together with the label,
            // so it is replaced only when the row name changes.
            if (t == null || !CopyUtils.equalsOrBothNull(t, key)) {
                holder.labelView.setText(item.name);
                holder.labelView.setTag(key);

                View.OnClickListener callback = null;
                callback = new ViewUtils.DebouncedClickListener(600L, new BulletinSelectCallback(this, item));
                holder.itemView.setOnClickListener(callback);
            }
        }

        public CurrencyViewHolder createHolder(ViewGroup p) {
            // Inflated without attaching to the parent, because RecyclerView attaches the row
            // itself.
            return new CurrencyViewHolder(LayoutInflater.from(p.getContext()).inflate(R.layout.dg, p, false));
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder h, Object data, int position) {
            bindItem((CurrencyViewHolder) h, (RowItem) data);
        }

        @Override
        public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
            return createHolder(parent);
        }
    }

    /**
     * Finds the icon and label views once per inflated row; bindItem keeps its change checks in
     * their tags.
     */
    public static class CurrencyViewHolder extends RecyclerView.ViewHolder {
        // children
        public ImageView iconView;
        public TextView labelView;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.fj);
            labelView = (TextView) itemView.findViewById(R.id.fk);
        }
    }

    /**
     * Declares no methods; the dialog only stores the instance passed to show.
     */
    public interface Listener {

    }
}
