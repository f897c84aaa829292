/*
 * Records each message an update run prints, in order, into one list that tests compare whole;
 * errors and warnings go into the same list marked with an "error: " or "warning: " prefix.
 */
package kz.lanvaro.synergy.datasource.updateDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the comments an update run prints.
 */
public class RecordingLog implements UpdateLog {

    /**
     * Package-private so tests in the same package read it directly.
     */
    final List<String> comments = new ArrayList<>();

    @Override
    public void printComment(String message) {
        comments.add(message);
    }

    @Override
    public void printErrorComment(String message) {
        comments.add("error: " + message);
    }

    @Override
    public void printWarningComment(String message) {
        comments.add("warning: " + message);
    }
}
