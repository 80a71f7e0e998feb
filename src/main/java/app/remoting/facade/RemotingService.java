/*
 * Contract for a remoting service that also extends Named and TimedWaitable. It connects or
 * reconnects for a Record, recovers toward a RemotingResult asynchronously, shuts down through a
 * future, and maps a Throwable to a RemotingResult.
 */
package app.remoting.facade;

import cn.zaldetec.erebor.mid.app.domain.glossary.RecoveryResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;
import app.session.model.Record;

public interface RemotingService extends Named, TimedWaitable {

    ListenableFuture<RecoveryResult> recoverAsync(Record request,
                                                 RemotingResult state);

    RemotingResult reconnect(Record request, boolean attemptAuth);

    VoidListenableFuture shutdown();

    /**
     * Lets a caller express a caught failure in the same result type that the connect methods
     * return.
     */
    RemotingResult toResult(Throwable error);

    RemotingResult connectFull(Record request, boolean forced,
                              boolean silentAuth);
}
