/*
 * Plain row record: a name, an int value, a selection flag, an untyped data payload and a RowStyle
 * defaulting to DEFAULT. toString passes only the class name to Strings.wrap.
 */
package app.list.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;


import app.util.text.Strings;


public class RowItem {
    public String name;

    public int value;
    public boolean selected;

    public Object data;
    public RowStyle style = RowStyle.DEFAULT;

    public RowItem() { }

    public RowItem(String name, int value, Object data) {
        this.name = name;
        this.value = value;

        this.selected = false;
        this.data = data;
    }

    public RowItem(RowStyle style) { this.style = style; }

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
