/*
 * Turns WebView load failures into a locally built HTML error page, unless a table keyed by error
 * code and description lists a URL fragment that the failing URL contains. Errors outside a few
 * connectivity cases are counted as ABORT in a metrics recorder chosen by the host record's id
 * name. Network images are blocked when a page starts and unblocked when it finishes. The actions
 * map and errorPatterns cache stay empty here; UrlActionWebViewClient fills them.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.metrics.event.MetricEvent;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.session.model.Record;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import e.a.a.a.h.e.executor.TwoKeyCache;

import java.util.List;
import java.util.Map;

import jp.lightfx.fx.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorPageWebViewClient extends WebViewClient {
    public static final Logger LOG = LoggerFactory. getLogger(ErrorPageWebViewClient.class);

    public final Record host;
    public final MetricsRecorder log;
    /**
     * Passed as the encoding argument of loadData for the error page.
     */
    public String encoding = "UTF-8";
    /**
     * Maps URL prefixes to actions, which UrlActionWebViewClient.shouldOverrideUrlLoading matches.
     */
    public final Map<String, WebViewAction> actions = MapUtils. newHashMap(16);
    /**
     * Keyed by error code, then description. Each value lists URL substrings, and
     * UrlActionWebViewClient.addError adds to them.
     */
    public final TwoKeyCache<Integer, String, List<String>> errorPatterns = new TwoKeyCache<>(MapUtils. capacityFor(16), 16);

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String url) {
        host.getName();

        // stop ignored errors
        List<String> patterns = errorPatterns. getValue(errorCode, description);

        boolean ignored;
        // An error is ignored only when a list exists for this exact code and description and the
        // URL contains one of its entries. For example, ERROR_HOST_LOOKUP with a list holding
        // "/ads" skips every URL containing "/ads". Returning here also skips the metric and the
        // error page.
        if (ignored = (patterns != null && patterns. stream(). anyMatch(pattern -> url. contains(pattern)))) {
            return;
        }

        {
            // Connection failures, timeouts, a cache miss reported as ERROR_UNKNOWN and a host
            // lookup that failed because there is no internet count as expected. Every other error
            // is recorded once with its code, description and URL joined by colons.
            boolean abort = true;
            if (ERROR_CONNECT == errorCode) {
                abort = false;
            } else if (ERROR_TIMEOUT == errorCode) {
                abort = false;
            } else if (ERROR_UNKNOWN == errorCode && StringUtils. equalsNullSafe(description, "net::ERR_CACHE_MISS")) {
                abort = false;
            } else if (ERROR_HOST_LOOKUP == errorCode && StringUtils. equalsNullSafe(description, "net::ERR_INTERNET_DISCONNECTED")) {
                abort = false;
            }

            if (abort) {
                log. record(MetricEvent. ABORT, errorCode + ":" + description + ":" + url, 1);
            }
        }

        // Stopping the load and going to about:blank clears the failed page before the replacement
        // HTML is loaded.
        view. stopLoading();
        view. loadUrl("about:blank");

        String title = view. getResources(). getString(R. string. wz);
        String tip0 = view. getResources(). getString(R. string. x1);
        String tip1 = view. getResources(). getString(R. string. x2);
        String tip2 = view. getResources(). getString(R. string. x3);
        String tip3 = view. getResources(). getString(R. string. x0);

        // In the cache-miss case the raw net:: text is swapped for a resource string before it is
        // shown.
        if (ERROR_UNKNOWN == errorCode && StringUtils. equalsNullSafe(description, "net::ERR_CACHE_MISS")) {
            description = tip3;
        }

        // The description goes into the first paragraph, followed by a bold line and a two-item
        // list, all from the resource strings read above.
        view. loadData(new StringBuilder(512)
            . append("<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\"/><body><h2 style='margin-top:5px;'>"). append(title). append("</h2><p>")
            . append(description). append("</p><p><b>"). append(tip0). append("</b></p><ul><li>"). append(tip1). append("</li><li>"). append(tip2). append("</li></ul></body></head></html>"). toString(),
            "text/html; charset=UTF-8", encoding);

        host.getName();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // load after page loaded
        view. getSettings(). setBlockNetworkImage(false);
    }

    /**
     * Image fetching is deferred until onPageFinished lifts the block. The two callbacks work as a
     * pair: without the reset, images would stay blocked on later pages.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // intercept, delay loading
        view. getSettings(). setBlockNetworkImage(true);
    }

    public ErrorPageWebViewClient(Record host) {
        super();

        this.host = host;

        // The host must have a non-null id, because its name picks the recorder.
        log = MetricsRegistry.getOrCreate(host.getId().getName());
    }
}
