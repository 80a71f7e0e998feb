/*
 * Hosts a web view for the current WebPageRequest. setupViews creates the web view and attaches
 * the key, refresh, download and URL listeners. Lifecycle events apply the title, button
 * visibility and chrome client, then load the URL by GET or POST. onDestroyed blanks and tears
 * down the web view and puts the soft input mode back. Downloads and external links go to another
 * app through an ACTION_VIEW intent.
 */
package app.ui.utility;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;
import app.ui.view.support.SoftInputUtils;
import app.ui.view.support.ViewUtils;
import app.util.core.StringUtils;
import app.util.core.check.CheckException;
import app.webview.CustomWebView;
import app.webview.FileChooserChromeClient;
import app.webview.ProgressChromeClient;
import app.webview.UrlActionWebViewClient;
import app.webview.WebViewHelper;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewFragment extends ActionController  {
    public static final Logger LOG = LoggerFactory.getLogger(WebViewFragment.class);

    public ViewGroup container;
    public CustomWebView webView;

    public Button backButton;
    public TextView titleView;
    public Button refreshButton;
    public ProgressBar progressBar;

    @Override
    public void setupViews() {
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // The keyboard is hidden and the window resizes for it while this page is shown;
        // onDestroyed switches back to pan mode.
        SoftInputUtils.setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        webView = WebViewHelper.createWebView(activity);
        // When promptOpenExternal returns false, setup stops here. The web view is then never
        // added to the container and gets no listeners.
        if (!WebViewHelper.promptOpenExternal(this, webView)) return;
        container.addView(webView);

        webView.setOnKeyListener(new WebViewHelper.BackKeyListener());
        // Refresh taps closer together than 600 ms are ignored.
        refreshButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ViewReadyListener(this)));
        webView.setDownloadListener(new DownloadStartListener(this));
        final UrlActionWebViewClient client = new UrlActionWebViewClient(view, new WebViewActionListener(this));
        WebViewHelper.registerSchemes(client);
        webView.setWebViewClient(client);
    }

    @Override
    public void onEvent(final LifecycleEvent event, final Object... extra) {
        if(!isRefreshable()) return;
        // webView is null until setupViews has created it.
        if (null == webView) return;

        final WebPageRequest request = (WebPageRequest) getModel();

        // An empty title keeps whatever text the title view already has.
        if (!StringUtils.isEmpty(request.title)) {
            titleView.setText(request.title);
        }
        // INVISIBLE keeps each button's space in the layout.
        backButton.setVisibility(request.backVisible ? View.VISIBLE : View.INVISIBLE);
        refreshButton.setVisibility(request.refreshVisible ? View.VISIBLE : View.INVISIBLE);

        // The file-chooser client is used only when uploads are enabled in the config; otherwise
        // only progress is shown.
        if (!request.webViewConfig.isEnabled(WebViewAction.UPLOAD)) {
            webView.setWebChromeClient(new ProgressChromeClient(view, progressBar));
        } else {
            webView.setWebChromeClient(new FileChooserChromeClient(activity, view, progressBar));
        }

        // RESTART and SUSPEND refresh the chrome but don't reload the page.
        if (LifecycleEvent.RESTART == event || LifecycleEvent.SUSPEND == event) return;
        if (!request.usePost) {
            webView.loadUrl(request.url, request.postParams);
        } else {
            final byte[] body;
            try {
                final StringBuilder builder = new StringBuilder(128);
                // Each entry is prefixed with "&", so {a=1, b=2} becomes "&a=1&b=2". Entries come
                // in HashMap iteration order.
                for (final Map.Entry<String, String> entry : request.postParams.entrySet()) {
                    builder.append("&");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                }
                body = builder.toString().getBytes("UTF-8");
            } catch (final UnsupportedEncodingException e) {
                // UTF-8 is always available, so this only turns the checked exception into a
                // CheckException.
                throw new CheckException("failed to encode: " + request.postParams, e);
            }
            webView.postUrl(request.url, body);
        }
    }

    @Override
    public void onDestroyed() {
        // The blank page is loaded, the download listener is cleared and then the view is
        // destroyed, each step guarded for a web view never created.
        if (null != webView) {
            webView.loadUrl("about:blank");
        }
        if (null != webView) {
            webView.setDownloadListener(null);
        }
        if (null != webView) {
            WebViewHelper.destroyWebView(container, webView);
        }
        // The soft input mode is reset whenever activity is set, even if setup stopped early.
        if (null != activity) {
            SoftInputUtils.resetSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * A download link of an enabled type (CSV, PDF) is opened outside the app, which saves the file.
     */
    public void handleDownload(final WebViewAction action, final String url, final String fileName) {
        // The action and file name are ignored, and the null fallback means no package is launched
        // if the intent fails.
        openExternal(url, null);
    }

    /**
     * Nothing happens once the base activity has finished. If launchExternal returns false and a
     * non-empty fallback package is given, that package is launched instead.
     */
    public void openExternal(final String url, final String fallbackPackage) {
        if (ActivityHelper.isBaseActivityFinished(activity)) return;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        view.getId();
        final boolean prompted = activity.launchExternal(intent.setData(Uri.parse(url)), false);
        if (!prompted && !StringUtils.isEmpty(fallbackPackage)) {
            activity.launchPackage(fallbackPackage);
        }
    }
}
