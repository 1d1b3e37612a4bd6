package com.pritavex.utilities.networkcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TUNetworkQueueTest {

    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
    private final Set<Thread> threads = Collections.synchronizedSet(new HashSet<Thread>());
    private final CountDownLatch gate = new CountDownLatch(1);
    private final CountDownLatch done = new CountDownLatch(1);

    private Runnable work(final String name, final boolean waitAtGate, final boolean last) {
        return new Runnable() {
            @Override
            public void run() {
                threads.add(Thread.currentThread());
                try {
                    if (waitAtGate) {
                        gate.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                }
                ran.add(name);
                if (last) {
                    done.countDown();
                }
            }
        };
    }

    @Test
    public void runsWorkInOrderOnOneWorkerAndRefusesAQueuedTag() throws InterruptedException {
        TUNetworkQueue_Controller.addToEndOfQueue(work("first", true, false), "T1");
        TUNetworkQueue_Controller.addToEndOfQueue(work("second", false, false), "T2");
        TUNetworkQueue_Controller.addToEndOfQueue(work("third", false, true), "T3");
        // T2 is waiting in the queue, so a second T2 is refused
        TUNetworkQueue_Controller.addToEndOfQueue(work("second again", false, false), "T2");
        gate.countDown();

        assertEquals(true, done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("first", "second", "third"), ran);
        assertEquals(1, threads.size());
        assertNotSame(Thread.currentThread(), threads.iterator().next());
    }

    @Test
    public void fiveRefusalsDuringALongTaskStartNoSecondWorker() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; TUNetworkQueueExecutor.currentlyRunningOperation != null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        TUNetworkQueue_Controller.addToEndOfQueue(work("long", true, false), "L1");
        for (long end = System.currentTimeMillis() + 10000; threads.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 5; i++) {
            TUNetworkQueue_Controller.addToEndOfQueue(work("refused", false, false), "L1");
        }
        TUNetworkQueue_Controller.addToEndOfQueue(work("next", false, true), "L2");
        gate.countDown();

        assertEquals(true, done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("long", "next"), ran);
        assertEquals(1, threads.size());
    }
}
