/*
 * Runnable that stops the screen view's running operation, but only while the screen is
 * refreshable and its session is active.
 */
package app.bulletin;

import app.bulletin.task.BaseFragment;

public final class MenuRefreshTask implements Runnable {
    public final PingListScreen controller;

    public MenuRefreshTask(PingListScreen controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        final BaseFragment fragment = this.controller;
        if (fragment.isRefreshable() && fragment.isSessionActive()) {
            fragment.view.stopOperation();
        }
    }
}
