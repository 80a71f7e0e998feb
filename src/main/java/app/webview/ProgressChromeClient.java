/*
 * Mirrors page-load progress in an optional ProgressBar and swallows console messages. It also
 * creates a metrics recorder, chosen by the host record's id name, that subclasses such as
 * FileChooserChromeClient use.
 */
package app.webview;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.session.model.Record;

public class ProgressChromeClient extends WebChromeClient {
    public final Record host;
    public final MetricsRecorder log;
    public ProgressBar progressBar;

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        // Returning true marks the message as handled, so the WebView does not log it itself.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);

        // For example, 40 sets the bar to 40 and shows it again if it was gone after an earlier
        // load; 100 or more hides it.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public ProgressChromeClient(Record host, ProgressBar progressBar) {
        super();
        this.host = host;
        this.progressBar = progressBar;

        log = MetricsRegistry.getOrCreate(host.getId().getName());
    }
}
