/*
 * OkHttp callback that settles a SettableFuture for one file download and records the file through
 * the owner's dataStore. A failure, whether from the transport or from saving, sets the future's
 * exception and is reported to analytics only when the owner's isRetryable accepts it.
 */
package app.request.session;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.analytics.AnalyticsReporter;
import app.session.model.Model;
import app.chart.model2.Named;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;

public class DownloadCallback implements Callback {

    public final AbstractTransferTask owner;
    public final SettableFuture listener;
    public final String fileName;
    public final Model request;

    public DownloadCallback(AbstractTransferTask owner, SettableFuture listener, String fileName, Model request) {
        this.owner = owner;
        this.listener = listener;
        this.fileName = fileName;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The future fails before the analytics call, so waiting callers are released even if
        // reporting throws.
        listener.setException(e);
        Named named = request.getRecord();
        if (owner.isRetryable(e))
            AnalyticsReporter.logError(named.getName(), "download(" + fileName + ")", null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Streams the response body into dataStore.saveFile under fileName, and its return
            // value completes the future. A null body or a save error falls into the catch below.
            listener.set(owner.dataStore.saveFile(fileName, response.body().source().inputStream()));
        }
        catch (Throwable e) {
            listener.setException(e);
            Named named = request.getRecord();
            if (owner.isRetryable(e))
                AnalyticsReporter.logError(named.getName(), "download(" + fileName + ")", null, e);
        }
    }
}
