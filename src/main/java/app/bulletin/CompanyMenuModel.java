/*
 * Model for the company menu, holding the filtered menu and the account summary, both copied
 * through copyValue by the copy constructor. buildRows flattens the menu into rows: one per entry,
 * its child rows only while that entry row is visible, and a closing ENDS row.
 */
package app.bulletin;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bulletin.ui.RowModel;
import app.request.session.BaseModel;
import app.session.model.Model;
import app.trade.snapshot.AccountSummary;
import app.ui.widgets.MenuModel;
import app.util.core.IteratorUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import jp.lightfx.fx.R;

public class CompanyMenuModel extends BaseModel {
    public AccountSummary accountInfo;
    public MenuModel menuData;

    @Override
    public CompanyMenuModel copy() {
        return new CompanyMenuModel(this);
    }

    @Override
    public Model copyModel() {
        return new CompanyMenuModel(this);
    }

    public List<RowModel> buildRows(List<RowModel> existingRows) {
        if (menuData == null) {
            // Without a menu there are no rows, not even the closing row.
            return new ArrayList<>(0);
        }
        final List<RowModel> rows = new ArrayList<>(32);
        // Previous rows are keyed by originalIndex so a rebuild keeps their visible flag; with
        // duplicate keys the last row wins.
        final HashMap existingIndex = MapUtils.newHashMap(existingRows == null ? 1 : existingRows.size());
        if (existingRows != null) {
            for (final RowModel row : existingRows) {
                existingIndex.put(row.originalIndex, row);
            }
        }
        for (MenuModel.MenuItem item : IteratorUtils.asIterable(menuData.getEntries())) {
            RowModel row = new RowModel(item.getTextId());
            row.iconId = item.getIconId();
            row.textId = item.getTextId();
            row.colorId = item.getColorId();
            row.cell = item;
            rows.add(row);

            // Without a match the row keeps its own default visible flag.
            RowModel existingRow = (RowModel) existingIndex.get(row.originalIndex);
            if (existingRow != null) {
                row.visible = existingRow.visible;
            }
            int childCount = ListUtils.size(item.getViews());
            // Entries with children become NODE rows and the rest DEFAULT; children are always
            // LEAF.
            row.style = childCount > 0 ? RowStyle.NODE : RowStyle.DEFAULT;
            if (childCount > 0) {
                row.children = new ArrayList<>(childCount);
                for (MenuModel.MenuItem childItem : item.getViews()) {
                    RowModel childRow = new RowModel(childItem.getTextId());
                    childRow.colorId = childItem.getColorId();
                    childRow.cell = childItem;
                    // Child rows always join the entry's children list but enter the flat list
                    // only under a visible entry row.
                    if (row.visible) {
                        rows.add(childRow);
                    }
                    childRow.textId = childItem.getTextId();
                    childRow.style = RowStyle.LEAF;
                    row.children.add(childRow);
                }
                // The last child is flagged expanded; with three children that is index 2.
                row.children.get(item.getViews().size() - 1).expanded = true;
            }
        }
        rows.add(new RowModel(R.string.en, RowStyle.ENDS));
        return rows;
    }

    public CompanyMenuModel() {
    }

    public CompanyMenuModel(final CompanyMenuModel source) {
        BaseModel.copyFields(source, this);
        menuData = copyValue(source.menuData, false);
        accountInfo = copyValue(source.accountInfo, false);
    }
}
