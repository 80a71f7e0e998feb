/*
 * Shows CandleSet entries as draggable RecyclerView rows, each with an icon, a name and a
 * visibility switch. Flipping a switch writes into the bound CandleSet through ItemSwitchListener.
 * Pressing a row's container starts a drag through the fragment's adapterWrapper, and the reported
 * move reorders the adapter's item list and notifies the view.
 */
package app.ui.channel.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.recycler.decoration.SwipeCallback;
import app.setting.order.MailSettingFragment;
import app.ui.view.support.ViewUtils;

import java.util.Iterator;

import jp.lightfx.fx.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemAdapter extends RowAdapter<CandleSet, RecyclerView.ViewHolder> implements SwipeCallback.ItemMoveListener {
    public static final Logger log = LoggerFactory.getLogger(ItemAdapter.class);

    public MailSettingFragment model;

    public ItemAdapter(MailSettingFragment model) {
        this.model = model;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public TextView title;
        public CompoundButton toggle;
        public ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);

            container = (FrameLayout) itemView.findViewById(R.id.qp);
            title = (TextView) itemView.findViewById(R.id.qq);
            toggle = (CompoundButton) itemView.findViewById(R.id.qs);
            image = (ImageView) itemView.findViewById(R.id.qr);
        }
    }

    public ItemViewHolder createViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fh, parent, false));
    }

    public void bindItem(ItemViewHolder h, CandleSet item) {

        // The title tag holds the CandleSet last bound and is compared by identity, so the icon
        // and text are only set again for a different object.
        final CandleSet last = (CandleSet) h.title.getTag();
        if (null == last || last != item) {
            h.image.setImageBitmap(item.getIcon());
            h.title.setTag(item);
            h.title.setText(item.getName());
        }

        // block listener, set value & tag
        h.toggle.setOnCheckedChangeListener(null);
        // The tag must be set so the shared listener finds this row's CandleSet. Because the
        // listener is detached, setChecked cannot write a recycled value back.
        h.toggle.setTag(item);
        h.toggle.setChecked(item.isVisible());
        h.toggle.setOnCheckedChangeListener(ItemSwitchListener.INSTANCE);

        // A fresh forwarder is installed on every bind, so a drag always targets the holder that
        // currently shows this row.
        ViewUtils.setOnTouchListenerSafe(new ViewUtils.TouchForwarder(new ItemTouchListener(this, h), true), h.container);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, CandleSet item, int position) {
        bindItem((ItemViewHolder) holder, item);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * Moves work as in ChannelAdapter: the first entry whose type matches is removed and the moved
     * entry is inserted at dst. For example, src 2 and dst 0 on [A,B,C] gives [A,B] and then
     * [C,A,B]. Exceptions are caught and ignored, so a failed move neither notifies the view nor
     * reaches the caller.
     */
    @Override
    public void onItemMoved(int src, int dst) {
        try {
            final CandleSet e = items.get(src);
            // drop the moved entry (matched by type) before inserting it at its new position
            for (Iterator<CandleSet> it = items.iterator(); it.hasNext(); ) {
                if (it.next().getType() == e.getType()) {
                    it.remove();
                    break;
                }
            }
            items.add(dst, e);
            notifyItemMoved(src, dst);
        } catch (Throwable t) {
        }
    }
}
