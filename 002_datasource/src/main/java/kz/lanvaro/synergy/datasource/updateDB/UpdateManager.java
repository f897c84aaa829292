/*
 * Finds schema updates listed in an XML configuration on the classpath that are not yet recorded
 * in the db_changes table, and applies them in configuration order. executeUpdates computes the
 * pending list once, then for each entry loads an UpdateIf class by name, runs it on a fresh
 * pooled connection and records it in db_changes on that same connection. An exception from any
 * update stops the loop, so later entries stay pending for the next run.
 */
package kz.lanvaro.synergy.datasource.updateDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import kz.lanvaro.synergy.datasource.mysql.ArtaMysqlConnectionPool;
import kz.lanvaro.synergy.datasource.updateDB.config.UpdateConfiguration;
import kz.lanvaro.synergy.datasource.updateDB.config.UpdateEntry;

public class UpdateManager {

    public static final String UPDATE_ROOT_CONFIG = "UpdateConfiguration.xml";
    /**
     * Read only on the first configuration load, because UpdateConfiguration caches the instance
     * from the first path it sees; later changes to this folder have no effect.
     */
    public static String updateRootFolder = "kz/lanvaro/synergy/db/updates";
    public static String updateRootPackage = "kz.lanvaro.synergy.db.updates";

    public static List<UpdateEntry> getAwaitingUpdates() throws SQLException, JAXBException {
        try (Connection con = ArtaMysqlConnectionPool.getXAConnection()) {
            return getAwaitingUpdates(con);
        }
    }

    private static List<UpdateEntry> getAwaitingUpdates(Connection con) throws SQLException, JAXBException {
        final List<UpdateEntry> entries = getAllUpdates();
        final List<UpdateEntry> awaitingEntries = new ArrayList<>();
        // Membership uses UpdateEntry.equals, which compares only id and className, so an entry
        // whose comment changed in the XML still counts as executed, while a changed className
        // makes it pending again.
        final Set<UpdateEntry> executedUpdates = getExecutedUpdates(con);

        for (UpdateEntry entry : entries) {
            if (!executedUpdates.contains(entry)) {
                awaitingEntries.add(entry);
            }
        }
        return awaitingEntries;
    }

    public static void executeUpdates(UpdateLog log) throws Exception {
        final List<UpdateEntry> awaitingUpdates = getAwaitingUpdates();
        for (UpdateEntry updateEntry : awaitingUpdates) {
            executeUpdate(updateEntry, log);
            log.printComment("Применено обновление: " + updateEntry.getId() + " - " + updateEntry.getComment());
        }
    }

    private static void executeUpdate(UpdateEntry update, UpdateLog log) throws Exception {
        try (Connection con = ArtaMysqlConnectionPool.getXAConnection()) {
            // className in the configuration is relative to updateRootPackage, e.g. "Upd1" loads
            // "kz.lanvaro.synergy.db.updates.Upd1".
            String className = updateRootPackage + "." + update.getClassName();
            ClassLoader loader = UpdateManager.class.getClassLoader();
            Class updateClass = loader.loadClass(className);
            // newInstance needs a public no-argument constructor, and the cast fails with
            // ClassCastException if the class does not implement UpdateIf.
            UpdateIf updateImpl = (UpdateIf) updateClass.newInstance();
            updateImpl.execute(con, log);
            // The row is written only after execute returns without throwing, so a failed update
            // leaves no record and is tried again on the next run.
            try (PreparedStatement addVersionChangeSt = con.prepareStatement("INSERT INTO db_changes(updateId, className, updateComment, created) VALUES (?, ?, ?, now()) ")) {
                addVersionChangeSt.setString(1, update.getId());
                addVersionChangeSt.setString(2, update.getClassName());
                addVersionChangeSt.setString(3, update.getComment());
                addVersionChangeSt.execute();
            }
        }
    }

    private static Set<UpdateEntry> getExecutedUpdates() throws SQLException {
        try (Connection con = ArtaMysqlConnectionPool.getXAConnection()) {
            return getExecutedUpdates(con);
        }
    }

    private static Set<UpdateEntry> getExecutedUpdates(Connection con) throws SQLException {
        final Set<UpdateEntry> updates = new HashSet<>();
        try (PreparedStatement checkDB = con.prepareStatement("SHOW TABLES LIKE 'db_changes'");
             ResultSet tables = checkDB.executeQuery()) {
            if (!tables.next()) { // db_changes does not exist yet
                // Returning the empty set makes every configured update count as pending instead
                // of letting the SELECT below fail on the missing table.
                return updates;
            }
        }
        try (PreparedStatement getUpdateList = con.prepareStatement("SELECT updateId, className, updateComment FROM db_changes ORDER BY id ");
             ResultSet res = getUpdateList.executeQuery()) {
            while (res.next()) {
                // Rows are rebuilt as UpdateEntry objects so they can be compared with
                // configuration entries; the set drops repeated id and className pairs.
                updates.add(new UpdateEntry(res.getString("updateId"), res.getString("className"), res.getString("updateComment")));
            }
        }
        return updates;
    }

    public static List<UpdateEntry> getAllUpdates() throws JAXBException {
        final UpdateConfiguration conf = UpdateConfiguration.getInstance(updateRootFolder + "/" + UPDATE_ROOT_CONFIG);
        return conf.getUpdateEntries();
    }

}
