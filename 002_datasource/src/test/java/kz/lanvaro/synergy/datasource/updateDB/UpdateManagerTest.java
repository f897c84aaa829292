/*
 * Checks the shipped updates on a database that has no db_changes table. The shipped list must
 * hold exactly one entry, CreateDbChanges, and all of it must be awaiting. One run must log one
 * comment built from the entry's id and comment, and write one row with that id, class name,
 * comment and a set time. A second run must then find nothing awaiting and log nothing, so each
 * update is applied once.
 */
package kz.lanvaro.synergy.datasource.updateDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import kz.lanvaro.synergy.datasource.TestDatabase;
import kz.lanvaro.synergy.datasource.updateDB.config.UpdateEntry;

/**
 * The shipped database updates on an empty database.
 */
public class UpdateManagerTest {

    @BeforeClass
    public static void emptyDatabase() throws Exception {
        TestDatabase.bind();
        // Dropping the table empties the record of applied updates, so every shipped update
        // awaits.
        TestDatabase.dropUpdateLog();
    }

    @Test
    public void shippedUpdatesAreAppliedOnce() throws Exception {
        List<UpdateEntry> all = UpdateManager.getAllUpdates();
        assertEquals(1, all.size());
        UpdateEntry entry = all.get(0);
        assertEquals("CreateDbChanges", entry.getClassName());
        assertEquals(all, UpdateManager.getAwaitingUpdates());

        RecordingLog log = new RecordingLog();
        UpdateManager.executeUpdates(log);
        // The comment is the manager's applied message followed by id, " - " and comment.
        assertEquals(Collections.singletonList("Применено обновление: " + entry.getId() + " - " + entry.getComment()), log.comments);

        try (Connection con = TestDatabase.dataSource().getConnection(); Statement statement = con.createStatement();
             ResultSet rows = statement.executeQuery("SELECT updateId, className, updateComment, created FROM db_changes")) {
            assertTrue(rows.next());
            assertEquals(entry.getId(), rows.getString("updateId"));
            assertEquals("CreateDbChanges", rows.getString("className"));
            assertEquals(entry.getComment(), rows.getString("updateComment"));
            assertTrue(rows.getTimestamp("created") != null);
            // Exactly one row: the update created the table, and then its own record was added to
            // it.
            assertFalse(rows.next());
        }

        assertTrue(UpdateManager.getAwaitingUpdates().isEmpty());
        RecordingLog again = new RecordingLog();
        UpdateManager.executeUpdates(again);
        // With nothing awaiting, the second run prints no comment at all.
        assertTrue(again.comments.isEmpty());
    }
}
