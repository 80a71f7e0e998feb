/*
 * Listener for a resume request. On a successful ResumeResponse it copies the session id, the
 * account id, the group id and any non-empty granting ticket into the AccountSession. It posts a
 * TimingEvent when there was no old session token, and it may resend the account's message
 * settings through the connector. The response is then handed to the promise. Elapsed time is
 * recorded as a RESUME metric; a failure goes to the promise and to session.recordFailure, and
 * also to analytics when the error is retryable.
 */
package app.remoting.recovery;

import app.analytics.AnalyticsReporter;
import app.client.model.DeviceInfo;
import app.client.model.TradeLimits;
import app.customer.response.ResumeResponse;
import app.event.bus.events.timed.TimingEvent;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.metrics.event.MetricEvent;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.MessageSettings;
import app.util.core.DateUtils;
import app.util.core.StringUtils;

import java.util.concurrent.TimeUnit;

public final class ResumeResponseHandler implements ListenableFuture.Listener {

    public final AccountSession session;
    public final String oldSessionToken;
    public final boolean skipConfigSync;
    public final DeviceInfo request;
    public final SettableFuture promise;
    /**
     * Taken when the handler is constructed, so every measurement runs from building this listener
     * to its completion.
     */
    private final long startTime = System.nanoTime();

    public ResumeResponseHandler(AccountSession session, String oldSessionToken, boolean skipConfigSync, DeviceInfo request, SettableFuture promise) {
        this.session = session;
        this.oldSessionToken = oldSessionToken;
        this.skipConfigSync = skipConfigSync;
        this.request = request;
        this.promise = promise;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        AccountSession session = this.session;
        String oldSessionToken = this.oldSessionToken;
        boolean skipConfigSync = this.skipConfigSync;
        DeviceInfo request = this.request;
        SettableFuture promise = this.promise;

        long startTime = this.startTime;

        try {
            // A zero wait means get does not block; a failed cast or a null response is handled by
            // the catch.
            ResumeResponse result = (ResumeResponse) future.get(0L, TimeUnit.MILLISECONDS);
            long nanoTime = System.nanoTime() - startTime;

            session.metrics.recordRange(MetricEvent.RESUME, 1L, nanoTime);
            DateUtils.nanosToMillis(nanoTime);

            if (result.isSuccess()) {
                // Read before the session fields change, so its stored account id still names the
                // account used before this resume.
                AccountConfig configCopy = session.preferences.getObserver();

                TradeLimits limits = session.connector.fetchSettings();

                // Take over the session values from the response
                session.sessionId = result.sessionId;

                session.accountId = result.accountId;
                // findAccount must return an entry for the new id. If it throws, the promise fails
                // even though sessionId and accountId have already been replaced.
                session.groupId = result.snapshot.findAccount(result.accountId).groupId;

                // An empty granting ticket keeps the current token.
                if (!StringUtils.isEmpty(result.grantingTicket)) {
                    session.token = result.grantingTicket;
                }

                // Posted only when the caller had no previous session token.
                if (StringUtils.isEmpty(oldSessionToken)) {
                    session.bus.submit(session, new TimingEvent(session.accountId));
                }

                boolean strictSubscription = limits.strictSubscription;

                String previousToken = configCopy.getToken();

                AnalyticsReporter.setUserId(session.accountId);
                long oldId = configCopy.getAccountId();
                long newId = session.accountId;

                // Resync configuration when the account changes or strict subscription is set
                if (!skipConfigSync && !StringUtils.isEmpty(previousToken)
                        && (oldId != newId || strictSubscription)) {
                    // Example: with stored id 7, new id 9, a non-empty token and skipConfigSync
                    // false, the settings for 9 are loaded and sent with both ids. When both ids
                    // are 9, this runs only if strictSubscription is true.
                    MessageSettings accountSettings = session.preferences.loadState(newId);

                    session.connector.sendMessage(oldId, newId, request, previousToken,
                            accountSettings.getConfig());

                    // Saving the new id means the next resume on the same account skips the sync
                    // unless strictSubscription is set.
                    configCopy.setAccountId(newId);
                    session.preferences.registerObserver(configCopy);
                }
            }

            // The response reaches the promise even when isSuccess is false, so callers have to
            // check it themselves.
            promise.set(result);
        } catch (Throwable error) {
            promise.setException(error);
            // Uses the handler's construction time as the start of the failed attempt.
            session.recordFailure("resume", startTime, error);

            if (session.isRetryable(error)) {
                AnalyticsReporter.logException(session.namespace, "resume", error);
            }
        }
    }
}
