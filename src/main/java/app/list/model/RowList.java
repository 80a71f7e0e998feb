/*
 * Page of RowItems with position, count and pageSize defaulting to -1. getCurrentRow returns the
 * row at position, or null when position is -1 or past the list end.
 */
package app.list.model;


import app.util.text.Strings;

import java.util.ArrayList;
import java.util.List;

public class RowList {
    public int position = -1;
    public int count = -1;
    public int pageSize = -1;
    public List<RowItem> rows = new ArrayList<>();

    public RowList() { this(-1); }

    public RowList(int pageSize) { this.pageSize = pageSize; }

    public RowItem getCurrentRow() {
        final int count = rows.size();
        return position < 0 || position >= count ? null : rows.get(position);
    }

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
