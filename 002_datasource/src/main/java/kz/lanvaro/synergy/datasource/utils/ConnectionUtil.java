/*
 * Obtains a connection from the DataSource bound in JNDI under the name from getSynergyDS and
 * wraps it in ConnectionImpl. Any failure is logged, the raw connection is closed if one was
 * obtained, and an IllegalStateException is thrown, so callers need not handle checked exceptions.
 */
package kz.lanvaro.synergy.datasource.utils;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import kz.lanvaro.synergy.datasource.mysql.ConnectionImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionUtil.class);

    public static Connection getXAConnection() {
        Connection con = null;
        try {
            InitialContext ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(getSynergyDS());
            con = ds.getConnection();
            return new ConnectionImpl(con);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            closeConnection(con);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closing connection of standard JDBC Connection
     * @param con JDBC Connection
     */
    public static void closeConnection(Connection con) {
        try {
            // Exceptions from close are logged, not rethrown; this includes a null con after a
            // failed lookup, which throws here and is caught.
            con.close();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Return String JNDI name for SynergyDS
     * @return JNDI name for Synergy DataSource
     */
    public static String getSynergyDS() {
        return "java:/SynergyDS";
    }
}
