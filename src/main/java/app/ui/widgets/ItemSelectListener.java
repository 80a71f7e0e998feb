/*
 * Callback stored on a MenuModel.MenuItem and read back through getListener.
 */
package app.ui.widgets;

public interface ItemSelectListener {
    void onItemSelected(MenuModel.MenuItem menuItem);
}
