/*
 * Dialog result callback that ignores the result it receives. It resets the ModifyCallback's owner
 * with reset2 and then sends it the stored event together with the SetOrderResponse.
 */
package app.trading.order;

import app.state.LifecycleEvent;
import app.trading.response.order.SetOrderResponse;
import app.ui.dialog.callback.ResultCallback;

public final class ReloadCallback implements ResultCallback {

  public final ModifyCallback holder;
  public final LifecycleEvent target;
  public final SetOrderResponse params;

  public ReloadCallback(ModifyCallback outer, LifecycleEvent event, SetOrderResponse response) {
    this.holder = outer;
    this.target = event;
    this.params = response;
  }

 @Override
 public final void onResult(Object result) {
  ModifyCallback callback = this.holder;
  LifecycleEvent event = this.target;
  SetOrderResponse response = this.params;
  // reset2 runs before the event is sent, so the owner handles the event in its reset state.
  callback.owner.reset2();
  callback.owner.onEvent(event, response);
 }
}
