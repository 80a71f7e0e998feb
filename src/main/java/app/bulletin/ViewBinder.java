/*
 * Tab listener that holds the BulletinPage it was created for.
 */
package app.bulletin;

import app.ui.widgets.TabStripView;

public final class ViewBinder implements TabStripView.TabListener {
    public final BulletinPage fragment;

    public ViewBinder(final BulletinPage fragment) {
        this.fragment = fragment;
    }
}
