/*
 * Stops the page view's operation, but only while the page is refreshable and its session is
 * active; otherwise it returns without effect.
 */
package app.trading.order;

import app.bulletin.task.BaseFragment;

public final class RefreshRunnable2 implements Runnable {
    
    public final OrderPanelFragment2 page;
    
    public RefreshRunnable2(final OrderPanelFragment2 c) {
        page = c;
    }
    @Override
    public final void run() {
        BaseFragment page = this.page;
        if (!page.isRefreshable() || !page.isSessionActive()) {
            return;
        }
        page.view.stopOperation();
    }
}
