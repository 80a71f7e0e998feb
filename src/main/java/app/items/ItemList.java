/*
 * Holds a copyable list of Item entries. Each Item keeps persistent fields (icon, text, view,
 * scope) and transient ones (resource IDs, index, cookie, listener, view identity) that Java
 * serialization skips. Equality and hashing look only at icon, text, view and viewId. Items that
 * differ only in scope, IDs, index, cookie or listener therefore compare equal.
 */
package app.items;

import app.session.model.Record;
import app.state.Scope;
import app.chart.model2.Copyable;
import app.util.core.CopyUtils;
import app.util.text.Strings;

import java.util.ArrayList;
import java.util.List;

public class ItemList implements Copyable {
    /**
     * Handed out and replaced by reference, so callers of getEntries and setEntries share the live
     * list.
     */
    private List<Item> entries = new ArrayList();

    public static class Item implements Copyable<Item> {
        private transient Object cookie;
        private String icon;
        private transient int iconId;
        private transient int index;
        private transient ItemListener listener;
        private Scope scope;
        private String text;
        private transient int textId;
        private String view;
        private transient Record.RecordIdentity viewId;

        /**
         * Field-by-field copy. The Scope, RecordIdentity, cookie and listener objects are shared
         * with the original, not duplicated.
         */
        public Item copy() {
            Item copy = new Item();
            copy.icon = this.icon;
            copy.text = this.text;
            copy.view = this.view;
            copy.scope = this.scope;
            copy.index = this.index;
            copy.iconId = this.iconId;
            copy.textId = this.textId;
            copy.viewId = this.viewId;
            copy.cookie = this.cookie;
            copy.listener = this.listener;
            return copy;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getIconId() {
            return this.iconId;
        }

        public Scope getScope() {
            return this.scope;
        }

        public String getText() {
            return this.text;
        }

        /**
         * Compares icon, text and view by value and viewId by its equals; two nulls count as
         * equal.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Item item = (Item) o;
            String str = this.icon;
            if (str == null ? item.icon != null : !str.equals(item.icon)) {
                return false;
            }
            String str2 = this.text;
            if (str2 == null ? item.text != null : !str2.equals(item.text)) {
                return false;
            }
            String str3 = this.view;
            if (str3 == null ? item.view != null : !str3.equals(item.view)) {
                return false;
            }
            Record.RecordIdentity recordIdentity = this.viewId;
            return recordIdentity == null ? item.viewId == null : recordIdentity.equals(item.viewId);
        }

        /**
         * Uses the same fields as equals: ((h(icon)*31 + h(text))*31 + h(view))*31 + h(viewId),
         * with null counting as 0. An item with all four fields null hashes to 0.
         */
        public int hashCode() {
            String str = this.icon;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.text;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.view;
            hashCode2 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            Record.RecordIdentity recordIdentity = this.viewId;
            if (recordIdentity != null) {
                i = recordIdentity.hashCode();
            }
            return hashCode2 + i;
        }

        public int getTextId() {
            return this.textId;
        }

        public String getView() {
            return this.view;
        }

        public Record.RecordIdentity getViewId() {
            return this.viewId;
        }

        /**
         * Only the transient fields have setters here; the persistent strings and scope have none.
         */
        public void setIconId(int i) {
            this.iconId = i;
        }

        public void setIndex(int i) {
            this.index = i;
        }

        public void setTextId(int i) {
            this.textId = i;
        }

        public void setViewId(Record.RecordIdentity recordIdentity) {
            this.viewId = recordIdentity;
        }

        public String toString() {
            // Uses only the simple class name, so no field values appear.
            return Strings.wrap(getClass().getSimpleName(), "[", "]");
        }
    }

    public Object copy() {
        ItemList itemList = new ItemList();
        // Entries go through CopyUtils.copyList instead of the list reference being assigned.
        itemList.entries = CopyUtils.copyList(this.entries);
        return itemList;
    }

    public List<Item> getEntries() {
        return this.entries;
    }

    public void setEntries(List<Item> list) {
        this.entries = list;
    }

    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
