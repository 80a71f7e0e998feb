/*
 * Background step that tries to bring a Record's remoting back to a target state and completes the
 * promise with a RecoveryResult. It succeeds at once if the status monitor already reports
 * CONNECTED and the target is CONNECTED or DISCONNECTED, and it rejects while the application is
 * idle. A DISCONNECTED target is first throttled by the host's shared failure count. After that,
 * checkRemoting decides between SUCCESS and the default FAILURE.
 */
package app.remoting.recovery;

import cn.zaldetec.erebor.mid.app.domain.glossary.RecoveryResult;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.analytics.AnalyticsReporter;
import app.client.model.TradeLimits;
import app.core.MainApplication;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.session.model.Record;
import app.strings.StringLookup;
import app.util.text.Strings;
import app.util.core.ThreadUtils;
import transport.api.Connection.State;

import jp.lightfx.fx.R;

public final class RestoreTask implements Runnable {

    public final RemotingClient host;

    public final SettableFuture promise;
    public final Record request;
    public final RemotingResult targetState;

    public RestoreTask(RemotingClient host, SettableFuture promise, Record request, RemotingResult targetState) {
        this.host = host;
        this.promise = promise;
        this.request = request;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        RemotingClient host = this.host;
        SettableFuture promise = this.promise;
        Record request = this.request;
        RemotingResult targetState = this.targetState;

        // FAILURE stays when checkRemoting does not succeed or when something throws before
        // another result is chosen.
        RecoveryResult result = RecoveryResult.FAILURE;

        try {
            TradeLimits limits = host.statusMonitor.fetchSettings();
            request.getId();
            String message;
            String configKey;

            // Already connected and the target state matches
            boolean isRestored = host.statusMonitor.getStatus() == State.CONNECTED;
            if (isRestored && targetState == RemotingResult.CONNECTED
                    || isRestored && targetState == RemotingResult.DISCONNECTED) {
                result = RecoveryResult.SUCCESS;
            } else if (((MainApplication) host.context).isIdle()) {
                result = RecoveryResult.REJECTED;
            } else {
                if (targetState == RemotingResult.DISCONNECTED) {
                    // The count before this attempt decides the branch. With maxConnectRetries 3,
                    // count 0 runs queryConfirm, counts 1 and 2 wait, and 3 or more are rejected;
                    // the count is never reset in this class.
                    int failures = host.failureCount.getAndIncrement();
                    message = StringLookup.getString(R.string.bp);
                    configKey = StringLookup.enumName(targetState);

                    // The first attempt posts a notification, later ones wait a random delay
                    if (failures >= limits.maxConnectRetries) {
                        result = RecoveryResult.REJECTED;
                    } else if (failures != 0) {
                        // The wait runs from minConnectInterval up to, but not including,
                        // maxConnectInterval; with 1000 and 5000 it is between 1000 and 4999.
                        int min = limits.minConnectInterval;
                        ThreadUtils.sleep(min + host.random.nextInt(limits.maxConnectInterval - min));
                    } else {
                        try {
                            // Blocks until queryConfirm's future finishes; whether it succeeds or
                            // fails, the code falls through to the connect attempt.
                            request.queryConfirm(message, configKey).get();
                        } catch (Throwable ignored) {
                        }
                    }
                }

                // CONNECTED and RESTRICTED targets, and DISCONNECTED targets under the retry
                // limit, all reach this connect attempt.
                if (result != RecoveryResult.REJECTED) {
                    if (host.checkRemoting(request, true, false).isSuccessful()) {
                        request.markRestored();
                        result = RecoveryResult.SUCCESS;
                    }

                    request.getId().getName();
                }
            }
        } catch (Throwable error) {
            AnalyticsReporter.logException(host.clientName, Strings.builder("restore(").append(request.getId().getName()).append(",").append(targetState).append(")").toString(), error);
        }

        // Reached on every path, because the catch takes any Throwable.
        promise.set(result);
    }
}
