/*
 * Holds a copyable menu tree: a list of MenuItem entries, each of which may nest more items in
 * views. String fields such as icon, text, view and color sit next to transient fields (resource
 * ids, listener, cookie, viewId), which Java serialization skips. Copying rebuilds lists through
 * CopyUtils.copyList, while equals and hashCode look only at icon, text, view and viewId.
 */
package app.ui.widgets;

import app.state.Scope;
import app.session.model.Record.RecordIdentity;
import app.chart.model2.Copyable;
import app.util.core.CopyUtils;

import app.util.text.Strings;

import java.util.ArrayList;
import java.util.List;

public class MenuModel implements Copyable {
    /**
     * Starts as an empty, non-null list; setEntries may later store any list, including null.
     */
    private List<MenuItem> entries = new ArrayList();

    /**
     * One menu entry, possibly holding child entries in views.
     */
    public static class MenuItem implements Copyable<MenuItem> {
        private String color;
        private transient int colorId;
        /**
         * Opaque value that copy() shares by reference and that equals ignores.
         */
        private transient Object cookie;
        private String icon;
        private transient int iconId;
        /**
         * Shared by reference between an item and its copies, so both report selection to the same
         * object.
         */
        private transient ItemSelectListener listener;
        private Scope scope;
        private String text;
        private transient int textId;
        private String view;
        private transient RecordIdentity viewId;
        /**
         * Child entries; copy() passes them through CopyUtils.copyList instead of sharing the list
         * directly.
         */
        private List<MenuItem> views;

        /**
         * Prints only the class name and empty brackets, for example "MenuItem[]", with no field
         * values.
         */
        @Override
        public String toString() {
            return Strings.concat(getClass().getSimpleName(), "[", "]");
        }

        /**
         * Assigns scalar and reference fields one by one, so scope, viewId, cookie and listener
         * point to the same objects as the source. Only views goes through CopyUtils.copyList.
         */
        @Override
        public MenuItem copy() {
            MenuItem copy=new MenuItem();
            copy.icon = this.icon;
            copy.text = this.text;
            copy.view = this.view;
            copy.scope = this.scope;
            copy.color = this.color;
            copy.iconId = this.iconId;
            copy.textId = this.textId;
            copy.viewId = this.viewId;
            copy.cookie = this.cookie;
            copy.colorId = this.colorId;
            copy.listener = this.listener;
            copy.views = CopyUtils.copyList(this.views);

            return copy;
        }
        public String getColor() {
            return this.color;
        }

        public int getColorId() {
            return this.colorId;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getIconId() {
            return this.iconId;
        }

        /**
         * Two items are equal when icon, text, view and viewId all match, with null equal to null.
         * Items that differ only in color, scope, ids, listener, cookie or views count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            MenuItem menuItem = (MenuItem) obj;
            String icon = this.icon;
            if (icon != null ? icon.equals(menuItem.icon) : menuItem.icon == null) {
                String text = this.text;
                if (text != null ? text.equals(menuItem.text) : menuItem.text == null) {
                    String view = this.view;
                    if (view != null ? view.equals(menuItem.view) : menuItem.view == null) {
                        RecordIdentity recordIdentity = this.viewId;
                        return recordIdentity != null ? recordIdentity.equals(menuItem.viewId) : menuItem.viewId == null;
                    }
                }
            }
            return false;
        }

        /**
         * Hashes the same four fields that equals compares, so equal items hash alike; a null
         * field adds 0.
         */
        @Override
        public int hashCode() {
            String icon = this.icon;
            int iconHash;
            int textHash;
            int viewHash = 0;
            if (icon != null) {
                iconHash = icon.hashCode();
            } else {
                iconHash = 0;
            }
            // Worked example: icon null, text "a" (hash 97), view and viewId null. That gives 0,
            // then (0 + 97) * 31 = 3007, then 3007 * 31 = 93217, and the result is 93217.
            int result = iconHash * 31;
            String text = this.text;
            if (text != null) {
                textHash = text.hashCode();
            } else {
                textHash = 0;
            }
            result = (result + textHash) * 31;
            String view = this.view;
            if (view != null) {
                viewHash = view.hashCode();
            }
            result = (result + viewHash) * 31;
            RecordIdentity recordIdentity = this.viewId;
            return result + (recordIdentity != null ? recordIdentity.hashCode() : 0);
        }

        public ItemSelectListener getListener() {
            return this.listener;
        }

        public Scope getScope() {
            return this.scope;
        }

        public String getText() {
            return this.text;
        }

        public int getTextId() {
            return this.textId;
        }

        public String getView() {
            return this.view;
        }

        public RecordIdentity getViewId() {
            return this.viewId;
        }

        public List<MenuItem> getViews() {
            return this.views;
        }

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public void setTextId(int textId) {
            this.textId = textId;
        }

        public void setViewId(RecordIdentity recordIdentity) {
            this.viewId = recordIdentity;
        }

        public void setViews(List<MenuItem> list) {
            this.views = list;
        }
    }

    /**
     * Returns a new model whose entries come from CopyUtils.copyList, typed as Object to fit
     * Copyable.
     */
    @Override
    public Object copy() {
        final MenuModel copy = new MenuModel();
        copy.entries = CopyUtils.copyList(this.entries);
        return copy;
    }

    /**
     * Shows only the class name with empty brackets, as "MenuModel[]".
     */
    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    public List<MenuItem> getEntries() {
        return this.entries;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getEntries.
     */
    public void setEntries(List<MenuItem> list) {
        this.entries = list;
    }
}
