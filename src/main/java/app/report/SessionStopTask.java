/*
 * Handler task that calls SessionManager.stopSession on the manager passed in at construction.
 */
package app.report;

/**
 * Task to stop session.
 */
public final class SessionStopTask extends SafeRunnable {
    public final SessionManager manager;

    public SessionStopTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void safeRun() {
        SessionManager.stopSession(this.manager);
    }
}
