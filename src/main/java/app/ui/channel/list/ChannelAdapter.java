/*
 * Adapts a list of bulletin entries into draggable RecyclerView rows, each with a title and a
 * visibility switch. reload fills the rows from the channel settings held by the panel's model.
 * Flipping a switch writes straight into the bound entry through one shared listener. Pressing a
 * row's container starts a drag through the panel's touch helper, and each reported move reorders
 * the adapter's own item list and notifies the view, so that list follows the on-screen order.
 */
package app.ui.channel.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import app.analytics.AnalyticsReporter;
import app.list.adapter.RowAdapter;
import app.mobile.settings.BulletinSettings.BulletinEntry;
import app.recycler.decoration.SwipeCallback;
import app.setting.order.ChannelSettingModel;
import app.setting.order.ChannelSettingPanel;
import app.strings.StringLookup;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;

import java.util.Iterator;

import jp.lightfx.fx.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelAdapter extends RowAdapter<BulletinEntry, RecyclerView.ViewHolder> implements SwipeCallback.ItemMoveListener {
    public static final Logger log = LoggerFactory.getLogger(ChannelAdapter.class);

    public ChannelSettingPanel model;
    public ChannelAdapter(ChannelSettingPanel model) {
        this.model = model;
    }

    public static final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public TextView title;
        public CompoundButton toggle;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            container = (FrameLayout) itemView.findViewById(R.id.oz);
            title = (TextView) itemView.findViewById(R.id.p0);
            toggle = (CompoundButton) itemView.findViewById(R.id.p1);
        }
    }

    public ChannelViewHolder createViewHolder(ViewGroup parent) {
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ey, parent, false));
    }

    public void bindItem(ChannelViewHolder h, BulletinEntry item) {

        // The title tag caches the type last shown, so the name lookup only runs again when a
        // recycled holder gets an entry of a different type.
        final BulletinType last = (BulletinType) h.title.getTag();
        if (null == last || last != item.getType()) {
            h.title.setTag(item.getType());
            h.title.setText(StringLookup.enumName(item.getType()));
        }

        // block listener, set tag & value
        h.toggle.setOnCheckedChangeListener(null);
        // The tag is set before the listener is reattached, so the shared listener reads this
        // row's entry. Because the listener is detached, setChecked cannot write a recycled value
        // back into any entry.
        h.toggle.setTag(item);
        h.toggle.setChecked(item.isVisible());
        h.toggle.setOnCheckedChangeListener(ChannelSwitchListener.INSTANCE);

        // A new forwarder is installed on every bind, so a press always drags the holder that
        // currently shows this row.
        ViewUtils.setOnTouchListenerSafe(new ViewUtils.TouchForwarder(new ChannelTouchListener(this, h), true), h.container);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, BulletinEntry item, int position) {
        bindItem((ChannelViewHolder) holder, item);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public void reload() {
        // The cast assumes the panel's model is a ChannelSettingModel; any other model type throws
        // ClassCastException here.
        final ChannelSettingModel model = (ChannelSettingModel) this.model.getModel();
        ListUtils.setAll(items, model.channelSetting.getEntries());

        // All rows are redrawn because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    /**
     * The removal takes the first entry whose type matches, which is the moved one while types are
     * unique. For example, src 1 and dst 3 on [A,B,C,D] takes out B to leave [A,C,D], then add(3,
     * B) appends it: [A,C,D,B].
     */
    @Override
    public void onItemMoved(int src, int dst) {
        try {
            final BulletinEntry e = items.get(src);
            // drop the moved entry (matched by type) before inserting it at its new position
            for (Iterator<BulletinEntry> it = items.iterator(); it.hasNext(); ) {
                if (it.next().getType() == e.getType()) {
                    it.remove();
                    break;
                }
            }
            items.add(dst, e);
            notifyItemMoved(src, dst);
        } catch (Throwable t) {
            // Any failure, such as an out-of-range index, is reported under the "channel.adapter"
            // tag and is not rethrown.
            AnalyticsReporter.logException("channel.adapter", "swap(" + src + "," + dst + ")", t);
        }
    }
}
