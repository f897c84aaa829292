/*
 * Tests that ProcessingSet instances share one set of keys, so a key added through one instance is
 * seen and removed through any other. addIfAbsent returns false when it adds the key and true when
 * the key was already there. In the second test, two threads each add the same 200000 keys through
 * their own instance. The successful adds must total exactly 200000.
 */
package kz.lanvaro.synergy.datasource.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * Shared in-progress keys.
 */
public class ProcessingSetTest {

    @Test
    public void keysAreSharedUntilRemoved() {
        ProcessingSet first = new ProcessingSet();
        // false means this call added the key; the repeat on the next line finds it present.
        assertFalse(first.addIfAbsent("doc-1"));
        assertTrue(first.addIfAbsent("doc-1"));
        ProcessingSet second = new ProcessingSet();
        assertTrue(second.contains("doc-1"));
        assertTrue(second.addIfAbsent("doc-1"));
        // Removing through the second instance removes the key for the first too, since the keys
        // are shared.
        second.remove("doc-1");
        assertFalse(first.contains("doc-1"));
        assertFalse(first.addIfAbsent("doc-1"));
        // Removed at the end so later tests start without doc-1.
        first.remove("doc-1");
    }

    @Test
    public void twoInstancesAddingTheSameKeysAtOnceLetEachKeyInOnce() throws Exception {
        int keys = 200000;
        Callable<Integer> adder = () -> {
            ProcessingSet set = new ProcessingSet();
            int added = 0;
            for (int i = 0; i < keys; i++) {
                if (!set.addIfAbsent("race-" + i)) {
                    added++;
                }
            }
            return added;
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        try {
            Future<Integer> first = threads.submit(adder);
            Future<Integer> second = threads.submit(adder);
            // Each key must be added by exactly one thread; a key counted by both threads, or by
            // neither, changes the sum.
            assertEquals(keys, first.get() + second.get());
        } finally {
            threads.shutdown();
            // Removes every key in finally, so the shared set is empty for other tests even after
            // a failure.
            ProcessingSet set = new ProcessingSet();
            for (int i = 0; i < keys; i++) {
                set.remove("race-" + i);
            }
        }
    }
}
