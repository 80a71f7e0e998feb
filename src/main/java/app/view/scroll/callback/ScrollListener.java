/*
 * Callback interface whose one method receives the updated ScrollableView.
 */
package app.view.scroll.callback;

import app.datepicker.ScrollableView;

public interface ScrollListener {
    void onUpdate(ScrollableView view);
}
