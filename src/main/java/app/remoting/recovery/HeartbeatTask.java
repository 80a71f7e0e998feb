package app.remoting.recovery;

import app.client.model.TradeLimits;
import transport.api.ConnectionState;

public final class HeartbeatTask implements Runnable {

    public final AccountSession session;

    public HeartbeatTask(AccountSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        AccountSession session = this.session;
        if (session.activityState.enabled) {
            long currentTime = System.currentTimeMillis();
            TradeLimits limits = session.connector.getLimits();

            // Fires at most once per stepSize; null limits or a stepSize of zero or less disables
            // it. Example: tokenExpiry 10000, stepSize 5000 fires once currentTime reaches 15000.
            if (limits != null && limits.stepSize > 0
                    && session.tokenExpiry + limits.stepSize <= currentTime) {

                // nanoTime, not wall time, because both handlers subtract it from
                // System.nanoTime().
                long startTime = System.nanoTime();
                // Stamped before the requests go out, so a slow or failed ping still waits a full
                // step.
                session.tokenExpiry = currentTime;

                if (session.checkOnline(false) && session.settings.isEnabled()) {
                    session.authApi.refreshToken(session.token)
                            .addListener(new PingLogHandler(session, startTime));
                }

                if (session.connector.getStatus() == ConnectionState.CONNECTED) {
                    session.connector.getChannel().addListener(new PingResponseHandler(session, startTime));
                }
            }
        }
    }
}
