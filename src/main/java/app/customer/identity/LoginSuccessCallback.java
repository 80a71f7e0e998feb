/*
 * Listener on a remoting future. When the result is missing or successful, it has the
 * WebViewFragment call requestRange with two string resources; a failed result triggers nothing
 * here.
 */
package app.customer.identity;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import jp.lightfx.fx.R;

public final class LoginSuccessCallback implements ListenableFuture.Listener {
  public final WebViewFragment fragment;

  public LoginSuccessCallback(WebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onComplete(ListenableFuture future) {
    RemotingResult result = (RemotingResult) future.getRawValue();
    if (result == null || result.isSuccessful()) {
      fragment.requestRange(R.string.c_, R.string.ck);
    }
  }
}
