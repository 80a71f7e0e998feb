/*
 * Wraps a Callable that yields a GenericPair of RemotingResult and value. When the callable
 * returns, the wrapper times it, stamps the model's timestamp and records an INVOKE metric. When
 * it throws, the task's remoteGateway maps the throwable to a RemotingResult, and internal errors
 * are also reported to AnalyticsReporter. The pair is returned in both cases rather than the error
 * being rethrown.
 */
package app.request.session;

import app.analytics.AnalyticsReporter;
import app.chart.model2.GenericPair;
import app.metrics.event.MetricEvent;
import app.session.model.Model;
import app.util.core.DateUtils;
import app.util.core.ThrowableUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {

    public final AbstractTransferTask target;
    public final Callable callable;
    public final Model model;
    public final String methodName;
    public final boolean trace;

    public CallableTask(
            AbstractTransferTask target, Callable callable,
            Model model, String methodName, boolean trace
    ) {
        this.target = target;
        this.callable = callable;
        this.model = model;
        this.methodName = methodName;
        this.trace = trace;
    }

    @Override
    public final Object call() {
        AbstractTransferTask target = this.target;
        Callable callable = this.callable;
        Model model = this.model;
        String methodName = this.methodName;
        boolean trace = this.trace;

        final long t1 = System.nanoTime();
        // This default pair is what remains when the callable throws before ret is assigned: its
        // first slot is replaced by the mapped error and the value stays null.
        GenericPair<RemotingResult, Object> ret =
                new GenericPair<RemotingResult, Object>(RemotingResult.SUCCESS, null);
        try {
            // This is an unchecked cast: a callable returning some other type throws
            // ClassCastException here, and the catch below maps it like any other failure.
            ret = (GenericPair<RemotingResult, Object>) callable.call();
            model.setTimestamp(System.currentTimeMillis());

            long es = System.nanoTime() - t1;
            // Counts one invocation with its elapsed nanoseconds; this happens only on success, so
            // failures record no duration metric.
            target.tagLogger.recordWithDuration(MetricEvent.INVOKE,
                    methodName, 1L, es);

            if (trace) {
                model.getRecord().getId().getName();
                DateUtils.nanosToMillis(es);
            }

        } catch (Throwable t) {
            long es = System.nanoTime() - t1;
            ret.first = target.remoteGateway.toResult(t);

            // Only INTERNAL_ERROR is sent to AnalyticsReporter, tagged with the task name and with
            // the method name plus the pair.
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
