/*
 * Heartbeat step for an AccountSession that runs only while activityState.first is false. Once the
 * interval has elapsed, it stamps the session and sends up to two pings. One is a token refresh
 * through authApi, logged by PingLogHandler. The other is a clearMessages call on a connected
 * connector, answered by PingResponseHandler.
 */
package app.remoting.recovery;

import app.client.model.TradeLimits;
import transport.api.Connection.State;

public final class HeartbeatTask implements Runnable {

    public final AccountSession session;

    public HeartbeatTask(AccountSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AccountSession session = this.session;
        if (!session.activityState.first) {
            long currentTime = System.currentTimeMillis();
            TradeLimits limits = session.connector.fetchSettings();

            // Fires at most once per heartbeatInterval; null limits or a heartbeatInterval of zero or less disables
            // it. Example: timestamp 10000, heartbeatInterval 5000 fires once currentTime reaches 15000.
            if (limits != null && limits.heartbeatInterval > 0
                    && session.timestamp + limits.heartbeatInterval <= currentTime) {

                // Both handlers measure latency from this nanoTime reading, while the wall-clock
                // timestamp only gates the next beat.
                long startTime = System.nanoTime();
                // The stamp is set before either request goes out, so a slow or failed ping cannot
                // trigger another beat until a full interval has passed.
                session.timestamp = currentTime;

                if (session.checkOnline(false) && session.settings.isReady()) {
                    session.authApi.refreshToken(session.token)
                            .addListener(new PingLogHandler(session, startTime));
                }

                if (session.connector.getStatus() == State.CONNECTED) {
                    session.connector.clearMessages().addListener(new PingResponseHandler(session, startTime));
                }
            }
        }
    }
}
