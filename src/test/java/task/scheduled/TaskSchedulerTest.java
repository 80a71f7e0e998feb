/*
 * Drives a TaskScheduler on real threads with sleeps: one-shot tasks keyed by name and ordered by
 * their delays, and a fixed-rate task paused, resumed and cancelled by its key. Each test gets a
 * fresh scheduler from the field initialiser, and the @After hook waits up to a second in
 * awaitTermination.
 */
package task.scheduled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import task.scheduled.delay.Delay;
import task.scheduled.delay.ScheduledTask;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    private final TaskScheduler scheduler = new TaskScheduler("test.scheduler", 1);

    @After
    public void stop() throws Exception {
        scheduler.awaitTermination(1, TimeUnit.SECONDS);
    }

    /** One-shot tasks run in the order of their delays, once each, and free their key; a key in use is refused. */
    @Test
    public void oneShotTasksRunByDelayAndFreeTheirKey() throws Exception {
        List<String> order = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        // The tasks are scheduled late first, so the run order can only come from the delays: 20,
        // 150, then 300 ms.
        for (String[] t : new String[][] {{"late", "300"}, {"early", "20"}, {"middle", "150"}}) {
            // Each iteration captures its own t, so every task records its own name and counts
            // down the shared latch.
            scheduler.schedule(new ScheduledTask<>(t[0], () -> { order.add(t[0]); done.countDown(); },
                Delay.of(Long.parseLong(t[1]), TimeUnit.MILLISECONDS)));
        }
        try {
            // Key "late" is still pending, its 300 ms not yet passed, so scheduling under it again
            // must throw DuplicateTaskException.
            scheduler.schedule(new ScheduledTask<>("late", () -> order.add("again"), Delay.of(0, TimeUnit.MILLISECONDS)));
            fail("a second task under a key in use was scheduled");
        } catch (DuplicateTaskException expected) {
        }
        assertTrue(done.await(2, TimeUnit.SECONDS));
        // The latch falls inside the last task's body; the short sleep gives the scheduler time to
        // finish after that body returns, before executions is expected empty.
        Thread.sleep(50);
        assertEquals(List.of("early", "middle", "late"), order);
        assertTrue(scheduler.executions.isEmpty());
        // Once run, a one-shot task's key is gone, so cancelling it reports false.
        assertFalse(scheduler.cancel("late"));
    }

    /** A periodic task repeats, skips its runs while paused, and stops once cancelled. */
    @Test
    public void periodicTaskPausesAndCancels() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        scheduler.schedule(new ScheduledTask<>("tick", runs::incrementAndGet, Delay.fixedRate(0, 20, TimeUnit.MILLISECONDS)));
        Thread.sleep(200);
        // A 20 ms rate over 200 ms could give about ten runs; asking for three leaves room for
        // slow threads.
        assertTrue(runs.get() >= 3);

        assertTrue(scheduler.pause("tick"));
        // The 40 ms wait lets any run already under way when pausing finish before the count is
        // taken.
        Thread.sleep(40);
        int paused = runs.get();
        Thread.sleep(150);
        assertEquals(paused, runs.get());

        assertTrue(scheduler.resume("tick"));
        Thread.sleep(150);
        assertTrue(runs.get() > paused);

        assertTrue(scheduler.cancel("tick"));
        // As after the pause, a run under way may still finish, so the count is taken only after
        // this wait.
        Thread.sleep(40);
        int cancelled = runs.get();
        Thread.sleep(150);
        assertEquals(cancelled, runs.get());
    }
}
