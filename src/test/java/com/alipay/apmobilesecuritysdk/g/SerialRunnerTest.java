/*
 * Checks, under Robolectric, the order that tests expect from b.a().a(Runnable). Three tasks must
 * run in the order they were handed in, all on one thread that is not the test's own. Once the
 * queue is empty that thread must end, and a later task must still run. The second test repeats a
 * race where a task arrives just as the previous one finishes. Latches hold and count the tasks,
 * and synchronized lists record what ran and on which thread.
 */
package com.alipay.apmobilesecuritysdk.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SerialRunnerTest {

    @Test
    public void runsTasksInOrderOnOneBackgroundThreadAndAgainAfterTheQueueRanDry() throws InterruptedException {
        // Every task blocks on this latch, so all three are queued before the first one can record
        // anything; the order seen is therefore the queue's order.
        final CountDownLatch queued = new CountDownLatch(1);
        // Counts down once per finished task; the await below gives up after 5 seconds so a
        // stalled queue fails the test instead of hanging it.
        final CountDownLatch done = new CountDownLatch(3);
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());
        for (int i = 0; i < 3; i++) {
            final int n = i;
            b.a().a(new Runnable() {
                @Override
                public void run() {
                    try {
                        queued.await();
                    } catch (InterruptedException e) {
                        return;
                    }
                    order.add(n);
                    threads.add(Thread.currentThread());
                    done.countDown();
                }
            });
        }
        queued.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2), order);
        Thread worker = threads.get(0);
        // All three entries must be the very same Thread object, not just three threads that
        // happen to be equal.
        assertEquals(Collections.nCopies(3, worker), threads);
        assertNotSame(Thread.currentThread(), worker);

        // The test expects the worker to finish once the queue runs dry; join waits at most 5
        // seconds, then isAlive confirms it ended.
        worker.join(5000);
        assertFalse(worker.isAlive());
        final CountDownLatch later = new CountDownLatch(1);
        b.a().a(new Runnable() {
            @Override
            public void run() {
                later.countDown();
            }
        });
        assertTrue(later.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void runsATaskHandedInJustAsTheQueueRunsDry() throws InterruptedException {
        // The window between the queue emptying and a new task arriving is short, so 2000 rounds
        // give the race many chances to appear; the message "task i" names the round that failed.
        for (int i = 0; i < 2000; i++) {
            final CountDownLatch ran = new CountDownLatch(1);
            final CountDownLatch next = new CountDownLatch(1);
            b.a().a(new Runnable() {
                @Override
                public void run() {
                    ran.countDown();
                }
            });
            // Spins until the first task has run, so the second task is handed in close to the
            // moment the queue empties.
            while (ran.getCount() > 0) {
            }
            b.a().a(new Runnable() {
                @Override
                public void run() {
                    next.countDown();
                }
            });
            assertTrue("task " + i, next.await(5, TimeUnit.SECONDS));
        }
    }
}
