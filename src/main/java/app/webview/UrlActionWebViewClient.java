/*
 * Adds two registries to ErrorPageWebViewClient. URL prefixes turn navigation into a callback on
 * an ActionListener, and ignore patterns silence specific load errors. Both register methods
 * return this, so they can be chained while the client is set up.
 */
package app.webview;

import android.webkit.WebView;

import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import app.session.model.Record;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlActionWebViewClient extends ErrorPageWebViewClient {
    public final WebViewHelper.ActionListener listener;

    /**
     * Appends url to the list for this code and message, creating the list if absent. An empty url
     * still stores the list, but an empty list matches nothing, so that error is not ignored.
     * Duplicates are kept.
     */
    public UrlActionWebViewClient addError(int code, String msg, String url) {
        List<String> patterns = errorPatterns.getValue(code, msg);
        if (patterns == null) {
            patterns = new ArrayList<>(0);
        }
        if (! StringUtils.isEmpty(url)) {
            patterns.add(url);
        }
        errorPatterns.put2(code, msg, patterns);
        return this;
    }

    public UrlActionWebViewClient addAction(String url, WebViewAction action) {
        if (! StringUtils.isEmpty(url)) {
            // A later call with the same prefix replaces its action. Empty prefixes are skipped,
            // since startsWith("") would match every URL.
            actions.put(url, action);
        }
        return this;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        final WebViewHelper.ActionListener listener = this.listener;
        // urls starting with a registered prefix are handled by the listener
        for (Map.Entry<String, WebViewAction> entry : actions.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                if (listener != null) {
                    listener.onAction(entry.getValue(), url);
                }

                return true;
            }
        }

        // False lets the WebView load the URL itself.
        return false;
    }

    public UrlActionWebViewClient(Record host, WebViewHelper.ActionListener listener) {
        super(host);

        this.listener = listener;
    }
}
