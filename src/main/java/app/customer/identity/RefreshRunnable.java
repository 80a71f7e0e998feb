/*
 * Stops the fragment view's operation, but only when the fragment is refreshable and its session
 * is active.
 */
package app.customer.identity;

import app.bulletin.task.BaseFragment;

public final class RefreshRunnable implements Runnable {
    public final VerifyBaseFragment fragment;
    public RefreshRunnable(VerifyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseFragment _this = fragment;
        if (!_this.isRefreshable()) return;
        if (_this.isSessionActive()) _this.view.stopOperation();
    }
}
