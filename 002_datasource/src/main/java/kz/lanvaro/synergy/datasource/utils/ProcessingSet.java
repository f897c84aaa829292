package kz.lanvaro.synergy.datasource.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * The set is static, so every instance sees the same values, and every call locks that one set.
 * Entries stay until remove is called.
 */
public class ProcessingSet {
    private static final Set<String> strings = new HashSet<>();

    /**
     * Expand HashSet with new value if Set does not contain value
     * @param value - String value
     * @return - returns TRUE if HashSet already contained value
     */
    public boolean addIfAbsent(String value) {
        synchronized (strings) {
            if (strings.contains(value)) {
                return true;
            }
            strings.add(value);
            return false;
        }
    }

    /**
     * Returns TRUE if HashSet contains String value already, FALSE otherwise
     * @param value String value
     * @return TRUE if HashSet contains value, FALSE otherwise
     */
    public boolean contains(String value) {
        synchronized (strings) {
            return strings.contains(value);
        }
    }

    /**
     * Removes from HashSet String value
     * @param value String value
     */
    public void remove(String value) {
        synchronized (strings) {
            strings.remove(value);
        }
    }
}
