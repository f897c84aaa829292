package kz.lanvaro.synergy.datasource.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Shared in-progress keys (J5).
 */
public class ProcessingSetTest {

    @Test
    public void keysAreSharedUntilRemoved() {
        ProcessingSet first = new ProcessingSet();
        assertFalse(first.addIfAbsent("doc-1"));
        assertTrue(first.addIfAbsent("doc-1"));
        ProcessingSet second = new ProcessingSet();
        assertTrue(second.contains("doc-1"));
        assertTrue(second.addIfAbsent("doc-1"));
        second.remove("doc-1");
        assertFalse(first.contains("doc-1"));
        assertFalse(first.addIfAbsent("doc-1"));
        first.remove("doc-1");
    }
}
