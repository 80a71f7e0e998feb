package app.report;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Session timer.
 */
public final class SessionTimer {

    public Timer timer;


    public TimeoutTask timerTask;


    public final class TimeoutTask extends TimerTask {
        @Override
        public final void run() {
            // Cancel runs first so the timer fields are cleared before the timeout event is
            // posted.
            synchronized (SessionTimer.this) {
                if (SessionTimer.this.timerTask != this) {
                    return;
                }
                SessionTimer.this.cancel();
            }
            SessionTimeoutEvent sessionTimeoutEvent = new SessionTimeoutEvent();
            EventBus.getInstance().post(sessionTimeoutEvent);
        }
    }

    /**
     * With no timer set, only timerTask is cleared.
     */
    public final synchronized void cancel() {
        if (this.timer != null) {
            // stop timer kalau terpasang
            this.timer.cancel();
            this.timer = null;
        }
        // reset timerTask
        this.timerTask = null;
    }

    /**
     * Replaces any scheduled timeout, so at most one is pending. Each call starts a new Timer
     * thread.
     */
    public final synchronized void schedule(long delay) {
        // cek timer udah jalan???
        if (this.timer != null) {
            cancel();
        }
        // bikin timer baru
        this.timer = new Timer("FlurrySessionTimer");
        // set timerTask
        this.timerTask = new TimeoutTask();
        // set timer with timerTask get executed, with delay of delay
        this.timer.schedule(this.timerTask, delay);
    }
}
