/*
 * Hosts a web view for a RedirectModel's url. setupViews creates the view, adds it to the
 * container and installs key, download and URL-action handlers. onEvent, once the view exists,
 * optionally exposes a JavaScript bridge, picks a chrome client depending on whether uploads are
 * enabled, and loads the url except on RESTART or SUSPEND. onDestroyed blanks the page and tears
 * the view down. A bridge message reaching resumeSession queues a CustomerFetchTask on the
 * CustomerRedirectController, and its ResumeCallback dispatches the model's action on success.
 */
package app.customer.identity;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;
import app.ui.view.support.SoftInputUtils;
import app.util.core.StringUtils;
import app.webview.CustomWebView;
import app.webview.FileChooserChromeClient;
import app.webview.JsBridge;
import app.webview.ProgressChromeClient;
import app.webview.UrlActionWebViewClient;
import app.webview.WebViewHelper;

import jp.lightfx.fx.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewFragment extends ActionController {
  public static final Logger LOG = LoggerFactory.getLogger(WebViewFragment.class);

  public CustomWebView webView;
  public ViewGroup webContainer;
  public ProgressBar progressBar;
  public Button backButton;
  public TextView titleView;

  @Override public void setupViews() {
    titleView.setText(R.string.av);

    android.support.v4.app.FragmentActivity activity = getActivity();
    // Mode 19 set here is replaced by 35 in onDestroyed.
    SoftInputUtils.setSoftInputMode(activity, 19);

    webView = WebViewHelper.createWebView(activity);
    // If promptOpenExternal returns false, setup stops before the view is added to the container
    // or given any clients, although webView is already assigned.
    if (!WebViewHelper.promptOpenExternal(this, webView)) return;

    webContainer.addView(webView);
    webView.setOnKeyListener(new WebViewHelper.BackKeyListener());
    webView.setDownloadListener(new WebDownloadListener(this));
    UrlActionWebViewClient ownerClient =
      new UrlActionWebViewClient(view, new WebActionListener(this));
    WebViewHelper.registerSchemes(ownerClient);
    webView.setWebViewClient(ownerClient);
  }

  @Override public void onEvent(LifecycleEvent state, Object... args) {
    // Requires the web view created in setupViews.
    if (!isRefreshable() || webView == null) return;

    RedirectModel model = (RedirectModel) getModel();
    // The name "_Bridge" must match the one removed in onDestroyed.
    if (model.webViewConfig.isEnabled(WebViewAction.BRIDGE)) {
      webView.addJavascriptInterface(new JsBridge(view, webView, new BridgeCallback(this)),
        "_Bridge");
    }
    ProgressChromeClient client;
    // Without UPLOAD a plain progress client is used; with it, the file-chooser client, which also
    // needs the activity.
    if (!model.webViewConfig.isEnabled(WebViewAction.UPLOAD)) {
      client = new ProgressChromeClient(view, progressBar);
    } else {
      client = new FileChooserChromeClient(activity, view, progressBar);
    }
    webView.setWebChromeClient(client);
    // On RESTART and SUSPEND the page is not loaded again; any other event loads model.url, which
    // the controller's prepare may have rewritten with a ticket.
    if (state != LifecycleEvent.RESTART && state != LifecycleEvent.SUSPEND) {
      webView.loadUrl(model.url);
    }
  }

  @Override public void onDestroyed() {
    // Each step checks webView on its own, so teardown is skipped entirely when setupViews never
    // created the view.
    if (webView != null) webView.loadUrl("about:blank");
    if (webView != null) webView.setDownloadListener(null);
    if (webView != null) webView.removeJavascriptInterface("_Bridge");
    if (webView != null) WebViewHelper.destroyWebView(webContainer, webView);
    if (activity != null) SoftInputUtils.resetSoftInputMode(activity, 35);
  }

  public void openExternalUrl(String alink, String packageName) {
    if (ActivityHelper.isBaseActivityFinished(activity)) return;
    Intent n = new Intent(Intent.ACTION_VIEW);
    view.getId();
    n.setData(Uri.parse(alink));
    // The package is launched only when the external launch reports false and packageName is
    // non-empty; otherwise nothing more happens.
    if (activity.launchExternal(n, false) == false && !StringUtils.isEmpty(packageName)) {
      activity.launchPackage(packageName);
    }
  }

  public void resumeSession(JsBridge.BridgeMessage message) {
    // Null messages and messages arriving after the activity has finished end here without a
    // request.
    if (message == null) return;
    if (ActivityHelper.isBaseActivityFinished(activity)) return;
    // only the first action type triggers a resume
    if (message.getAction().ordinal() != 0) return;

    RedirectModel model = (RedirectModel) getModel();
    CustomerRedirectController ctrl = (CustomerRedirectController) getComponent();
    showProgress();
    CustomerFetchTask fetch = new CustomerFetchTask(ctrl, true);
    // The task is queued under the name "resume" with the controller's tracing, and ResumeCallback
    // gets the same model so it can dispatch model.action on success.
    ctrl.enqueue("resume", model, ctrl.tracing, fetch).addListener(new ResumeCallback(this, true, model));
  }
}
