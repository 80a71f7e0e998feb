package app.trading.order;

public final class RefreshRunnable implements Runnable {

  public final OrderPanelFragment owner;

  public RefreshRunnable(OrderPanelFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    OrderPanelFragment owner = this.owner;
    // Checks the owner's state when the task runs, not when it was posted, and skips the pulse
    // unless refreshable and its session active.
    if (!(owner.isRefreshable() && owner.isSessionActive())) {
      return;
    }
    owner.view.stopOperation();
  }
}
