/*
 * Shows a flat list of RowModel rows in a RecyclerView as a collapsible tree that ends with a
 * footer row. getItemViewType reports each row's RowStyle ordinal. createItem picks the footer or
 * the row layout from that value, and bindItem fills the holder by style: footer, expandable node,
 * or any other entry. refreshExpansion reads the controller's model and login state, replaces
 * every item with the model's rebuilt rows and redraws the whole list. Node clicks go to
 * ExpandToggleListener and other row clicks to OpenBulletinListener, each wrapped in a
 * DebouncedClickListener.
 */
package app.bulletin.ui;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bulletin.CompanyMenuModel;
import app.bulletin.PingListScreen;
import app.list.adapter.RowAdapter;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import app.util.text.Strings;

import java.util.List;

import jp.lightfx.fx.R;

public class TreeRowAdapter extends RowAdapter {
    /**
     * Source of the CompanyMenuModel and of the login state that refreshExpansion reads.
     */
    public PingListScreen controller;
    /**
     * Login state seen on the last refreshExpansion call; a change makes the rows rebuild from
     * scratch.
     */
    public boolean enabled;

    /**
     * Holder for the footer row, created only for view type 2.
     */
    public static final class EndViewHolder extends RecyclerView.ViewHolder {
        public TextView endText;

        public EndViewHolder(View view) {
            super(view);
            this.endText = (TextView) view.findViewById(R.id.g0);
        }
    }

    /**
     * Holder shared by node rows and all other non-footer rows; bindItem sets the arrow, spacer,
     * icon and title differently for each.
     */
    public static final class RowViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrowIcon;
        public ImageView iconButton;
        public View spacer;
        public TextView titleText;

        public RowViewHolder(View view) {
            super(view);
            this.spacer = view.findViewById(R.id.g3);
            this.titleText = (TextView) view.findViewById(R.id.g4);
            this.iconButton = (ImageView) view.findViewById(R.id.g2);
            this.arrowIcon = (ImageView) view.findViewById(R.id.g1);
        }
    }

    public TreeRowAdapter(PingListScreen controller, RecyclerView recyclerView) {
        super(recyclerView, 20);
        this.controller = controller;
    }

    /**
     * Type 2 gets the footer layout and an EndViewHolder, and every other type gets the row
     * layout. bindItem casts to EndViewHolder only for RowStyle.ENDS, so the two agree only while
     * ENDS has ordinal 2.
     */
    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int style) {
        View view = Strings.inflate(viewGroup, 2 == style ? R.layout.dj : R.layout.dk, viewGroup, false);
        return 2 == style ? new EndViewHolder(view) : new RowViewHolder(view);
    }

    /**
     * When the login state is unchanged, the model rebuilds from the current items, so existing
     * rows can carry over. When it has flipped, the model gets null and builds from nothing. For
     * example, stored false and now logged in gives same == false, so buildRows(null) runs.
     */
    public void refreshExpansion() {
        final CompanyMenuModel model=(CompanyMenuModel)controller.getModel();
        boolean enabled=controller.isLoggedIn();
        boolean same = this.enabled == enabled;
        if (!(this.enabled == enabled)) {
            this.enabled = enabled;
        }
        // The contents of the existing items list are replaced rather than the list itself, so
        // every holder of that reference sees the new rows.
        ListUtils.setAll((List) this.items, same ? model.buildRows(this.items) : model.buildRows(null));
        // A full rebind is required because the rebuilt list can differ at any position.
        notifyDataSetChanged();
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object obj, int i) {
        RowModel rowModel = (RowModel) obj;
        RowStyle rowStyle= rowModel.style;
        if (RowStyle.ENDS == rowStyle) {
            EndViewHolder endViewHolder = (EndViewHolder) viewHolder;
            Resources resources = recyclerView.getResources();
            // Footer text goes through ViewUtils.setTextIfChanged with a VersionSupplier built
            // from the resources and this row.
            ViewUtils.setTextIfChanged(endViewHolder.endText, "1.2.16", new VersionSupplier(resources, rowModel));
        }
        else if  (RowStyle.NODE== rowStyle) {
            // An expandable node always shows its arrow. Unlike the leaf branch, it replaces its
            // click listener on every bind, so the listener always carries the current position i.
            final RowViewHolder rowViewHolder2 = (RowViewHolder) viewHolder;
            ViewUtils.setTextColorIfChanged(rowViewHolder2.titleText,rowModel. colorId);
            ViewUtils.setVisibilityIfChanged(rowViewHolder2.arrowIcon,0);
            ViewUtils.setTextResourceIfChanged(rowViewHolder2.titleText, rowModel.textId, rowModel.textId);
            ViewUtils.setImageResourceIfChanged(rowViewHolder2.arrowIcon, R.mipmap.bd, IconSupplier.INSTANCE);
            // The values 0, 4 and 8 used here and below match View.VISIBLE, INVISIBLE and GONE. An
            // open node hides the spacer but keeps its space.
            ViewUtils.setVisibilityIfChanged(rowViewHolder2.spacer, rowModel. visible ? 4 : 0);
            // Applied directly, with no check that iconId is positive as in the other branch.
            rowViewHolder2.iconButton.setBackgroundResource(rowModel.iconId);
            // An open node turns its arrow 180 degrees and a closed one shows it at 0.
            rowViewHolder2.arrowIcon.setRotation(rowModel.visible ? 180.0f : 0.0f);
            // ExpandToggleListener receives the adapter, row, holder and position so it can toggle
            // this node. The wrapper applies a 600 debounce between taps.
            rowViewHolder2.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,new  ExpandToggleListener(this, rowModel, rowViewHolder2, i)));
        }
        else{
            RowViewHolder rowViewHolder=(RowViewHolder)viewHolder;
            // Non-node rows drop the arrow from layout entirely.
            ViewUtils.setVisibilityIfChanged(rowViewHolder.arrowIcon,8);
            View view=rowViewHolder.spacer;
            // LEAF rows show the spacer when expanded and keep it invisible otherwise; other
            // styles do the reverse. For example, LEAF with expanded false gives 4, and a non-LEAF
            // with expanded false gives 0.
            int visible = RowStyle.LEAF== rowModel.style ? rowModel.expanded? 0:4 :  rowModel.expanded?4:0;
            ViewUtils.setVisibilityIfChanged(view,visible);

            int iconId=rowModel.iconId;
            // An iconId of 0 or less leaves whatever image the recycled holder already had.
            if(iconId>0){
                ViewUtils.setImageResourceIfChanged(rowViewHolder.iconButton,iconId,new EntrySupplier(rowModel));
            }
            // Only non-LEAF rows show the icon; a LEAF row keeps its image but hides it.
            ViewUtils.setVisibilityIfChanged(rowViewHolder.iconButton,rowModel. style !=RowStyle.LEAF ? 0 : 4);
            ViewUtils.setTextColorIfChanged(rowViewHolder.titleText,rowModel. colorId);

            // Text and click listener are reapplied only when the title's tag differs from
            // textId. A holder rebound to the same row keeps its old listener.
            Integer integer=(Integer)rowViewHolder.titleText.getTag();
            if(integer==null||integer.intValue()!=rowModel.textId){
                // With textId 0 or less the text stays unchanged, but the listener is still
                // replaced.
                if(rowModel.textId>0){
                    ViewUtils.setTextResourceIfChanged(rowViewHolder.titleText, rowModel.textId, rowModel.textId);
                }
                rowViewHolder.itemView.setOnClickListener(   new ViewUtils.DebouncedClickListener(600L,new OpenBulletinListener(this, rowModel)));
            }

        }
    }

    /**
     * Caps recycled holders of view type 4 and the off-screen cache at the inherited preloadCount,
     * after the base setup.
     */
    @Override
    public void setupPreload(RecyclerView recyclerView) {
        super.setupPreload(recyclerView);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(4,preloadCount);
        recyclerView.setItemViewCacheSize(preloadCount);
    }

    /**
     * The RowStyle ordinal is the view type, which ties createItem's check for 2 and
     * setupPreload's pool for 4 to the enum order.
     */
    @Override
    public int getItemViewType(int i) {
        return ((RowModel) (( getItem(i)))).style.ordinal();
    }
}
