/*
 * Drives one remote operation described by a ResultFuture. It can first connect the model's
 * record, then fetch and store an AppInfo, and it hides the configProvider when that is connected.
 * It then runs the ResultFuture's getResult, which for DeferredBatch, DeferredMutation and
 * DeferredQuery calls back into the AbstractTransferTask. Errors follow the same path as in
 * CallableTask: remoteGateway maps the throwable to a RemotingResult, internal errors go to
 * AnalyticsReporter, and the pair is returned instead of thrown.
 */
package app.request.session;

import app.analytics.AnalyticsReporter;
import app.chart.model2.GenericPair;
import app.client.model.AppInfo;
import app.metrics.event.MetricEvent;
import app.remoting.ResultFuture;
import app.session.model.Model;
import transport.api.Connection;
import app.util.core.DateUtils;
import app.util.core.ThrowableUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.concurrent.Callable;

/**
 * Runs a remote operation of the given task and records its result and elapsed time.
 */
public final class RemoteCallTask implements Callable {

    public final AbstractTransferTask target;
    public final ResultFuture options;
    public final Model model;
    public final String methodName;
    public final boolean trace;

    public RemoteCallTask(
            AbstractTransferTask target, ResultFuture options,
            Model model, String methodName, boolean trace
    ) {
        this.target = target;
        this.options = options;
        this.model = model;
        this.methodName = methodName;
        this.trace = trace;
    }

    @Override
    public final Object call() {
        AbstractTransferTask target = this.target;
        ResultFuture options = this.options;
        Model model = this.model;
        String methodName = this.methodName;
        boolean trace = this.trace;

        final long t1 = System.nanoTime();
        GenericPair<RemotingResult, Object> ret =
                new GenericPair<RemotingResult, Object>(RemotingResult.SUCCESS, null);
        try {
            // A failed connect ends the call here with that result: getResult never runs, no
            // timestamp is set and no metric is recorded.
            if (options.nonBlocking) {
                RemotingResult connResult = target.remoteGateway.connectFull(
                        model.getRecord(), options.retryable, options.logged);
                ret.first = connResult;
                if (!connResult.isSuccessful()) {
                    return ret;
                }
            }

            // When logged, a fetched AppInfo is stored as the _RELEASE attribute, and unless it is
            // postponable the call stops here with SUCCESS and no value.
            if (options.logged) {
                // get() blocks this thread until the fetch finishes; a failure there is handled by
                // the catch below.
                AppInfo ri = target.configProvider.fetchMessages(
                        target.localStore.getConfig()).get();
                if (ri != null) {
                    model.getRecord().putAttribute("_RELEASE", ri);
                    if (!ri.postponable) {
                        return ret;
                    }
                }
            }

            if (target.configProvider.getStatus() == Connection.State.CONNECTED) {
                // Waits for setVisible(false) to finish before the operation runs.
                target.configProvider.setVisible(false).get();
            }

            // The operation's value goes into second; first keeps either SUCCESS or the successful
            // connect result.
            ret.second = options.getResult();
            model.setTimestamp(System.currentTimeMillis());

            long es = System.nanoTime() - t1;
            target.tagLogger.recordWithDuration(MetricEvent.INVOKE, methodName,
                    1L, es);
            if (trace) {
                model.getRecord().getId().getName();
                DateUtils.nanosToMillis(es);
            }

        } catch (Throwable t) {
            long es = System.nanoTime() - t1;
            // Overwrites whatever first held, including a successful connect result, with the
            // mapped error.
            ret.first = target.remoteGateway.toResult(t);

            if (ret.first == RemotingResult.INTERNAL_ERROR) {
                AnalyticsReporter.logException(target.name,
                        methodName + "(" + ret + ")", t);

                String logPrefix = "[" + model.getRecord().getId() + "]";
                String msg = logPrefix + "failed to " + methodName + "[" +
                        ret + "], elapsed time: " + DateUtils.nanosToMillis(es) + " ms";
            } else {
                ThrowableUtils.rootMessage(t);
                model.getRecord().getId();
                DateUtils.nanosToMillis(es);
            }
        }

        return ret;
    }
}
