/*
 * Click callback that expands or collapses one tree row. It flips the row's visible flag, rotates
 * the arrow and shows the spacer only when the row is collapsed. It then inserts or removes the
 * row's children in the adapter's items just below the row and notifies that range.
 */
package app.bulletin.ui;

import android.view.View;

import java.util.List;
import java.util.Objects;

import app.chart.model2.ValueVisitor;
import app.ui.view.support.ViewUtils;

public final class ExpandToggleListener implements ValueVisitor {
    public final TreeRowAdapter               this_;
    public final RowModel                     model;
    public final TreeRowAdapter.RowViewHolder vh;
    public final int                          pos;

    public ExpandToggleListener(
        TreeRowAdapter               this_,
        RowModel                     model,
        TreeRowAdapter.RowViewHolder vh,
        int                          pos
    ) {
        this.this_ = this_;
        this.model = model;
        this.vh = vh;
        this.pos = pos;
    }

    @Override
    public final void accept(
        Object view 
    ) {
        TreeRowAdapter this_1 = this.this_;
        RowModel model = this.model;
        TreeRowAdapter.RowViewHolder vh_1 = vh;
        int pos_1 = pos;
        // Throws before any row state changes if the adapter is null.
        Objects.requireNonNull(this_1);
        model.visible = !model.visible;
        if (model.visible) {
            vh_1.arrowIcon.setRotation(180f);
        } else {
            vh_1.arrowIcon.setRotation(0f);
        }

        ViewUtils.setVisibilityIfChanged(vh_1.spacer, model.visible ? View.INVISIBLE : View.VISIBLE);

        List<RowModel> children = model.children;
        // Children occupy the positions right after the row: a row at 4 with 3 children spans 5 to
        // 7, which is the range notified.
        int start = pos_1 + 1;
        int removeCount = children.size();
        if (!model.visible) {
            for (RowModel child : children) {
                // Removal goes by equality, dropping the first matching entry for each child.
                this_1.items.remove(child);
            }
            this_1.notifyItemRangeRemoved(start, removeCount);
        } else {
            int insertIndex = start;
            for (RowModel child : children) {
                this_1.items.add(insertIndex++, child);
            }
            this_1.notifyItemRangeInserted(start, removeCount);
        }

    }
}
