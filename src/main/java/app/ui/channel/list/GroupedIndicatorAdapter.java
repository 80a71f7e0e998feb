/*
 * Feeds an ExpandableListView with one group per indicator of a chosen chart area, plus a trailing
 * empty entry. A GroupList reads the indicator settings, keeps the indicators of that area, sorts
 * them and wraps each in a view object picked by its type. Those wrappers then supply the group's
 * child count, labels and child views. Until the groups field is assigned, the adapter reports no
 * groups. Each group row shows the name, an image that marks whether the indicator is the area's
 * current selection, and an icon turned by the expand state.
 */
package app.ui.channel.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;

import app.indicator.DefaultIndicator;
import app.indicator.Indicator;
import app.indicator.view.EmptyIndicatorView;
import app.indicator.view.ColorSliderIndicatorView;
import app.indicator.view.HighLimitAlertItem;
import app.indicator.view.LowLimitAlertItem;
import app.indicator.view.SliderIndicatorView;
import app.indicator.view.ThreeToggleIndicatorView;
import app.indicator.view.ToggleLevelIndicatorView;
import app.indicator.view.ToggleSliderIndicatorView;
import app.indicator.view.VisibleSliderIndicatorView;
import app.mobile.settings.IndicatorSettings;
import app.ui.setting.chart.IndexSettingFragment;
import app.util.core.ListUtils;

import java.util.ArrayList;
import java.util.List;

import jp.lightfx.fx.R;

public class GroupedIndicatorAdapter extends BaseExpandableListAdapter {

    public final Indicator.Marker strategy = new DefaultIndicator();

    public Context context;

    public LayoutInflater inflater;
    public IndexSettingFragment presenter;
    public Handler handler;
    /**
     * Null until assigned from outside. While it is null, getGroup returns null and getGroupCount
     * returns 0.
     */
    public GroupList groups;

    /**
     * Non-static so that every wrapper can be handed the enclosing adapter.
     */
    public class GroupList {

        public final List<Indicator> items = new ArrayList<>();
        public final IndicatorSettings source;

        public GroupList(IndicatorSettings source, IndicatorArea area) {
            this.source = source;

            List<app.chart.indicator.Indicator> list = new ArrayList<>();
            // Only indicators whose type belongs to the requested area are kept; others are
            // skipped.
            for (app.chart.indicator.Indicator ind : source.buildIndicators().values()) {
                if (ind.getType().getArea() == area) {
                    list.add(ind);
                }
            }

            // Wrapping follows the ASC comparator's order, so group positions do not depend on the
            // order of the built map.
            for (app.chart.indicator.Indicator ind : ListUtils.sortWith(list, app.chart.indicator.Indicator.ASC)) {
                Indicator item;
                // The wrapper is chosen by the enum ordinal, so reordering the type enum changes
                // which view each indicator gets. Ordinals 0 to 7 have dedicated wrappers, and any
                // other ordinal falls back to an EmptyIndicatorView that still carries the
                // indicator.
                switch (ind.getType().ordinal()) {
                    case 0: {
                        item = new HighLimitAlertItem(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    case 1: {
                        item = new ToggleSliderIndicatorView(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    case 2: {
                        item = new SliderIndicatorView(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    case 3: {
                        item = new ColorSliderIndicatorView(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    case 4: {
                        item = new ToggleLevelIndicatorView(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    case 5: {
                        item = new LowLimitAlertItem(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    case 6: {
                        item = new ThreeToggleIndicatorView(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    case 7: {
                        item = new VisibleSliderIndicatorView(GroupedIndicatorAdapter.this, ind);
                        break;
                    }
                    default: {
                        item = new EmptyIndicatorView(GroupedIndicatorAdapter.this, area, ind);
                        break;
                    }
                }
                items.add(item);
            }
            // One indicator-less EmptyIndicatorView is always appended, so the list has at least
            // one group even when no indicator matches the area.
            items.add(new EmptyIndicatorView(GroupedIndicatorAdapter.this, area));
        }
    }

    public GroupedIndicatorAdapter(Context context, IndexSettingFragment presenter) {
        super();
        this.context = context;
        this.presenter = presenter;
        // A Handler created this way binds to the constructing thread's looper, so the adapter
        // must be built on a thread that has one.
        this.handler = new Handler();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int group, int child) {
        // The child label comes from the group's wrapper, indexed by child position.
        return ((Indicator) getGroup(group)).getLabel(child);
    }

    @Override
    public long getChildId(int group, int child) {
        // Ids are plain positions, matching hasStableIds returning false.
        return child;
    }

    @Override
    public View getChildView(int group, int child, boolean isLastChild, View convertView, ViewGroup parent) {
        // The wrapper inflates or recycles each child view itself.
        return ((Indicator) getGroup(group)).getView(child, convertView, parent);
    }

    @Override
    public int getChildrenCount(int group) {
        // The child count is whatever the group's wrapper returns from getViewType.
        return ((Indicator) getGroup(group)).getViewType();
    }

    @Override
    public Object getGroup(int group) {
        return null == groups ? null : groups.items.get(group);
    }

    @Override
    public int getGroupCount() {
        return null == groups ? 0 : groups.items.size();
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
        // Positions past the end, which includes every position while groups is null, return the
        // recycled view unchanged.
        if (group >= getGroupCount()) {
            return convertView;
        }
        final Indicator indicator = (Indicator) getGroup(group);

        GroupViewHolder self;

        // A view inflated here carries its GroupViewHolder in the tag, so each view only runs the
        // findViewById lookups once.
        if (null != convertView) {
            self = (GroupViewHolder) convertView.getTag();
        } else {
            self = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.f7, null);
            convertView.setTag(self);
            self.nameView = (TextView) convertView.findViewById(R.id.p6);
            self.arrowView = (ImageView) convertView.findViewById(R.id.p7);
            self.checkView = (ImageView) convertView.findViewById(R.id.p5);
        }

        self.nameView.setText(indicator.getName());

        // Selected means the indicator's type equals the type that the settings hold as selected
        // for its area. The result only picks arrowView's image.
        boolean selected = indicator.getType() == this.groups.source.getSelection(indicator.getArea2());

        // checkView is hidden for wrappers without an item. It is rotated 180 degrees while the
        // group is expanded.
        self.checkView.setVisibility(null == indicator.getItem() ? View.INVISIBLE : View.VISIBLE);
        self.checkView.setImageResource(R.mipmap.bd);
        self.checkView.setRotation(isExpanded ? 180f : 0);
        self.arrowView.setImageResource(selected ? (R.drawable.b4) : (R.drawable.b5));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return false;
    }

    public static final class GroupViewHolder {
        public TextView nameView;
        public ImageView arrowView;
        public ImageView checkView;
    }
}
