/*
 * Runs UpdateManager against this test class's own update list, whose second update throws. Class
 * setup drops db_changes and recreates it empty, then points the manager's static root folder and
 * package at this package. The run must rethrow the update's exception, log and record only t1,
 * and still list t2 and t3 as awaiting. So neither the failing update nor the one after it counts
 * as applied.
 */
package kz.lanvaro.synergy.datasource.updateDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import kz.lanvaro.synergy.datasource.TestDatabase;
import kz.lanvaro.synergy.datasource.updateDB.config.UpdateEntry;
import kz.lanvaro.synergy.db.updates.CreateDbChanges;

/**
 * An update that throws stops the run, with a list of this class's own updates.
 */
public class UpdateManagerFailureTest {

    /**
     * Does nothing, so this update always succeeds.
     */
    public static class Succeeding implements UpdateIf {
        @Override
        public void execute(Connection processConnection, UpdateLog log) {
        }
    }

    public static class Failing implements UpdateIf {
        @Override
        public void execute(Connection processConnection, UpdateLog log) throws Exception {
            // Thrown as is; the test expects this exact exception type and message back from
            // executeUpdates.
            throw new IllegalStateException("broken update");
        }
    }

    @BeforeClass
    public static void databaseWithUpdateLog() throws Exception {
        TestDatabase.bind();
        TestDatabase.dropUpdateLog();
        try (Connection con = TestDatabase.dataSource().getConnection()) {
            // The table is created directly rather than through the manager, so the run under test
            // starts with an empty log table.
            new CreateDbChanges().execute(con, new RecordingLog());
        }
        // These fields are static, so the change lasts for the rest of the JVM; UpdateManagerTest
        // does not set them and expects the shipped list.
        UpdateManager.updateRootFolder = "failing";
        UpdateManager.updateRootPackage = "kz.lanvaro.synergy.datasource.updateDB";
    }

    private static List<String> recordedIds() throws Exception {
        List<String> ids = new ArrayList<>();
        try (Connection con = TestDatabase.dataSource().getConnection(); Statement statement = con.createStatement();
             ResultSet rows = statement.executeQuery("SELECT updateId FROM db_changes ORDER BY id")) {
            while (rows.next()) {
                ids.add(rows.getString(1));
            }
        }
        return ids;
    }

    @Test
    public void failingUpdateStopsTheRunAndLeavesNoRow() throws Exception {
        RecordingLog log = new RecordingLog();
        try {
            UpdateManager.executeUpdates(log);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("broken update", e.getMessage());
        }
        // Exactly one comment: t1 was applied before t2 threw, and nothing was logged for t2 or
        // t3.
        assertEquals(Collections.singletonList("Применено обновление: t1 - first"), log.comments);
        assertEquals(Collections.singletonList("t1"), recordedIds());

        List<String> awaiting = new ArrayList<>();
        for (UpdateEntry entry : UpdateManager.getAwaitingUpdates()) {
            awaiting.add(entry.getId());
        }
        // Both the failed update and the one after it remain awaiting, in list order.
        assertEquals(Arrays.asList("t2", "t3"), awaiting);
    }
}
