/*
 * A serializable row description that pairs a string resource with a RowStyle. The constructor
 * sets currentRes to the same resource as labelRes.
 */
package app.ui.channel.list;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import java.io.Serializable;

public class RowItem implements Serializable {
    public RowStyle style;
    public int labelRes;
    public int currentRes;

    public RowItem(int label, RowStyle style) {
        this.style = style;
        this.labelRes = label;
        this.currentRes = label;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }
}
