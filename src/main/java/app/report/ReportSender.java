/*
 * Keeps a persisted list of pending reports and sends them one at a time on the AgentCore handler,
 * retrying with a doubling delay. flush starts a pass only when none is running and prunes expired
 * entries first. sendNext moves from currentIndex to the next unsent report and passes it to
 * sendReport, and markAsSent flags that report and posts sendNext again. finishBatch prunes, saves
 * and, if reports remain, schedules a later flush. Startup loading and network-connected events
 * also call flush, and the sender's monitor guards all of this state.
 */
package app.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Generic report sender.
 */
public abstract class ReportSender<ReportInfo extends ReportRecord> {

    public final List<ReportInfo> pending;

    public boolean paused;

    public final Storage<List<ReportInfo>> storage;

    /**
     * -1 means no pass is running; otherwise it is the index of the next pending report to
     * inspect.
     */
    public int currentIndex;

    /**
     * Delay before the next retry. It doubles after each pass that leaves reports pending and
     * resets to retryDelay when the queue empties or the sender is paused.
     */
    public long delay;

    /**
     * Base retry delay in milliseconds, shared by all senders.
     */
    public static long retryDelay = 10000;

    public final Runnable flushTask = new SafeRunnable() {

        @Override
        public void safeRun() {
            ReportSender.flush(ReportSender.this);
        }
    };

    public abstract void sendReport(ReportInfo report);

    public abstract Storage<List<ReportInfo>> createStorage();

    public final EventListener<NetworkStateEvent> networkListener = new EventListener<NetworkStateEvent>() {

        @Override
        public void onEvent(Event e) {
            NetworkStateEvent evt = (NetworkStateEvent) e;
            if (evt.connected) {
                ReportSender.flush(ReportSender.this);
            }
        }
    };

    public ReportSender() {
        this.pending = new ArrayList<>();

        EventBus.getInstance().subscribe("com.flurry.android.sdk.NetworkStateEvent", networkListener);

        // createStorage is abstract and called from the constructor, so subclass fields are not
        // yet initialized when it runs.
        this.storage = createStorage();

        this.delay = retryDelay;
        this.currentIndex = -1;

        AgentCore core = AgentCore.instance;
        // Loading persisted reports and the first flush run later on the handler, not inside the
        // constructor.
        core.handler.post(new SafeRunnable() {

            @Override
            public void safeRun() {
                ReportSender.this.loadPersisted(ReportSender.this.pending);
                ReportSender.flush(ReportSender.this);
            }
        });
    }


    public static <T extends ReportRecord> void flush(ReportSender<T> sender) {
        synchronized (sender) {
            if (!sender.paused) {

                // A pass already under way is left alone, so repeated flush calls never start
                // parallel sends.
                if (sender.currentIndex < 0) {

                    sender.removeExpired();
                    if (sender.pending.isEmpty()) {
                        sender.delay = retryDelay;
                        sender.currentIndex = -1;
                    } else {
                        sender.currentIndex = 0;

                        AgentCore core = AgentCore.instance;
                        core.handler.post(new ReportSenderTask(sender));
                    }
                }
            }
        }
    }

    public static <T extends ReportRecord> void sendNext(ReportSender<T> sender) {
        synchronized (sender) {
            IoUtils.checkThread();
            T report = null;

            // When sending is disabled, report stays null and the pass ends at once through
            // finishBatch.
            if (Settings2.getInstance().enabled) {
                while (sender.currentIndex < sender.pending.size()) {
                    // The post-increment lets the next call resume after this report.
                    report = sender.pending.get(sender.currentIndex++);

                    if (!report.sent) {

                        break;
                    }

                    report = null;
                }
            }

            if (report == null) {
                sender.finishBatch();
                return;
            }
            // Within this class, the pass moves on when markAsSent posts sendNext again.
            sender.sendReport(report);
        }
    }


    public synchronized void loadPersisted(List<ReportInfo> destination) {
        IoUtils.checkThread();
        // A null result from storage adds nothing, and loaded reports are appended after any
        // already pending.
        List<ReportInfo> loaded = this.storage.load();
        if (loaded != null) {
            destination.addAll(loaded);
        }
    }


    public final synchronized void markAsSent(ReportInfo report) {

        // The flag alone keeps it from being sent again; the next removeExpired removes it from
        // the list.
        report.sent = true;

        AgentCore core = AgentCore.instance;
        core.handler.post(new SafeRunnable() {

            @Override
            public void safeRun() {
                ReportSender.sendNext(ReportSender.this);
            }
        });
    }

    public final synchronized void removeExpired() {
        Iterator<ReportInfo> it = this.pending.iterator();
        while (it.hasNext()) {
            ReportInfo report = it.next();

            // Drops reports already sent, over their retry limit, or past their timestamp after at
            // least one retry. With maxRetries 3, a retryCount of 4 is removed, while a retryCount
            // of 0 keeps the report even after its timestamp passes.
            if (report.sent || report.retryCount > report.maxRetries || (System.currentTimeMillis() > report.timestamp && report.retryCount > 0)) {

                it.remove();
            }
        }
    }


    public final synchronized void finishBatch() {
        removeExpired();

        // Saves after pruning, so storage never holds reports that were already sent.
        saveBatch(this.pending);

        if (this.paused || this.pending.isEmpty()) {
            // n ada pending atau flag paused, reset retryDelay
            this.delay = retryDelay;
        } else {
            // masih ada pending, retry
            long nextDelay = this.delay <<= 1;
            // The delay was doubled just before this line, so with retryDelay 10000 the retries
            // come after 20000, 40000 and 80000 ms while reports stay pending.
            AgentCore core = AgentCore.instance;
            if (flushTask != null) {
                core.handler.postDelayed(flushTask, nextDelay);
            }
        }

        // Resetting the index lets the next flush start a new pass.
        this.currentIndex = -1;

    }

    public synchronized void saveBatch(List<ReportInfo> batch) {
        IoUtils.checkThread();

        // Passing a copy keeps later changes to pending out of what storage received.
        List<ReportInfo> list = new ArrayList<>(batch);
        this.storage.save(list);

    }

}
