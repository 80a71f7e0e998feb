/*
 * Listener that runs when a connect future completes; it decides whether the host attempts a
 * restore. Targets of CONNECTED, RESTRICTED and DISCONNECTED get a RestoreTask on the host
 * scheduler, and that task completes the promise later. Every other state completes the promise at
 * once with REJECTED.
 */
package app.remoting.recovery;

import cn.zaldetec.erebor.mid.app.domain.glossary.RecoveryResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.session.model.Record;
import app.chart.model2.Pair;

public final class ConnectCompleteHandler implements ListenableFuture.Listener {

    public final RemotingClient host;

    public final Record.RecordIdentity requestBuilder;
    public final RemotingResult result;

    public final SettableFuture promise;
    public final Record request;

    public ConnectCompleteHandler(RemotingClient host, Record.RecordIdentity requestBuilder, RemotingResult result, SettableFuture promise, Record request) {
        this.host = host;
        this.requestBuilder = requestBuilder;
        this.result = result;
        this.promise = promise;
        this.request = request;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        RemotingClient host = this.host;
        Record.RecordIdentity requestBuilder = this.requestBuilder;
        RemotingResult result = this.result;
        SettableFuture promise = this.promise;
        Record request = this.request;

        // Runs before the eligibility check, so the pending entry is cleared on both outcomes; a
        // freshly built Pair only finds the stored entry if Pair compares its two parts by value.
        host.pendingRecoveries.remove(new Pair(requestBuilder, result));

        // Only these states can be restored
        boolean eligible;
        switch (result) {
            case CONNECTED:
            case RESTRICTED:
            case DISCONNECTED:
                eligible = true;
                break;
            default:
                eligible = false;
                break;
        }

        if (!eligible) {
            promise.set(RecoveryResult.REJECTED);
        } else {
            host.scheduler.submit(new RestoreTask(host, promise, request, result));
        }
    }
}
