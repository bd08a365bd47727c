/*
 * Times ThreadService.sleepMillis with a long, a zero and a negative duration to check that it
 * blocks only for positive values.
 */
package com.zalderel.commons.thread;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadServiceTest {

    private final ThreadService threadService = new ThreadService();

    private long elapsedMillis(long millis) {
        long start = System.nanoTime();
        threadService.sleepMillis(millis);
        // Nanoseconds are divided by 1_000_000 and truncated to whole milliseconds.
        return (System.nanoTime() - start) / 1_000_000;
    }

    @Test
    public void sleepsAtLeastTheGivenTimeAndNotForZeroOrNegative() {
        long slept = elapsedMillis(300);
        assertTrue(slept >= 300);
        // Zero and negative requests together must take under half the 300 ms sleep, about 150 ms,
        // so neither one actually sleeps.
        assertTrue(elapsedMillis(0) + elapsedMillis(-300) < slept / 2);
    }
}
