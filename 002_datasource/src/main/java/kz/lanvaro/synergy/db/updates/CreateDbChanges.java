/*
 * Creates the db_changes table through the given connection and closes its statement afterward;
 * the log argument is not written to. IF NOT EXISTS makes a repeated run leave an existing table
 * and its rows alone.
 */
package kz.lanvaro.synergy.db.updates;

import java.sql.Connection;
import java.sql.Statement;

import kz.lanvaro.synergy.datasource.updateDB.UpdateIf;
import kz.lanvaro.synergy.datasource.updateDB.UpdateLog;

/**
 * Creates db_changes, where UpdateManager records every applied update.
 */
public class CreateDbChanges implements UpdateIf {

    @Override
    public void execute(Connection processConnection, UpdateLog log) throws Exception {
        try (Statement statement = processConnection.createStatement()) {
            // id is auto-incremented, so ordering by it gives the order in which rows were added.
            statement.execute("CREATE TABLE IF NOT EXISTS db_changes ("
                    + "id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, "
                    + "updateId VARCHAR(255) NOT NULL, "
                    + "className VARCHAR(255) NOT NULL, "
                    + "updateComment TEXT, "
                    + "created DATETIME NOT NULL)");
        }
    }
}
