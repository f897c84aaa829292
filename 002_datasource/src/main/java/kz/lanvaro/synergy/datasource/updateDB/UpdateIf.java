/*
 * Contract for one schema update, run on the given connection with a log.
 */
package kz.lanvaro.synergy.datasource.updateDB;

import java.sql.Connection;

public interface UpdateIf {
    void execute(Connection processConnection, UpdateLog log) throws Exception;
}
