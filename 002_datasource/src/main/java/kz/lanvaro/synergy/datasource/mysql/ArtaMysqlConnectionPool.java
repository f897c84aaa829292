/*
 * Hands out data-source connections looked up by JNDI: getXAConnection uses the name derived from
 * the deployment, getDefaultXAConnection a fixed one. Each registers the raw connection with the
 * leak observer before returning it wrapped.
 */
package kz.lanvaro.synergy.datasource.mysql;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import kz.lanvaro.synergy.datasource.utils.ConnectionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArtaMysqlConnectionPool {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArtaMysqlConnectionPool.class);

    public static Connection getXAConnection() {
        Connection con = null;
        try {
            InitialContext ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(ArtaMysqlConfigManager.getSynergyDS());

            con = ds.getConnection();

            // The observer is given the unwrapped connection, so its isClosed check reads the
            // underlying one.
            ArtaMysqlCheckConnThread.startObserveConnection(con, Thread.currentThread().getStackTrace());

            return new ConnectionImpl(con);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // The half-opened connection is released before the failure is rethrown unchecked, so
            // callers get an exception, never null.
            closeConnection(con);
            throw new IllegalStateException(e);
        }
    }

    public static Connection getDefaultXAConnection() {
        try {
            InitialContext ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup("java:/SynergyDS");
            Connection con = ds.getConnection();
            ArtaMysqlCheckConnThread.startObserveConnection(con, Thread.currentThread().getStackTrace());
            return new ConnectionImpl(con);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Failure here yields null instead of an exception, so callers must check the result.
            return null;
        }
    }

    public static void closeConnection(Connection con) {
        ConnectionUtil.closeConnection(con);
    }
}
