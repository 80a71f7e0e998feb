/*
 * Adapter that forwards every JavaScript bridge action to WebViewFragment.resumeSession, which
 * decides whether the message triggers a resume.
 */
package app.customer.identity;

import app.webview.JsBridge;

public final class BridgeCallback implements JsBridge.ActionHandler {
  public final WebViewFragment fragment;

  public BridgeCallback(WebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onAction(JsBridge.BridgeMessage message) {
    fragment.resumeSession(message);
  }
}
