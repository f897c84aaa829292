/*
 * Tests the pool's lookup of the data source bound by TestDatabase, and where the config manager
 * finds its settings. Each of the three ways to get a connection must give a ConnectionImpl that
 * runs a query and reports closed after close. Once the binding is cleared, each call shows its
 * own failure: getXAConnection throws IllegalStateException caused by a NamingException,
 * getDefaultXAConnection returns null, and ConnectionUtil.getXAConnection throws
 * IllegalStateException.
 */
package kz.lanvaro.synergy.datasource.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

import kz.lanvaro.synergy.datasource.TestDatabase;
import kz.lanvaro.synergy.datasource.utils.ConnectionUtil;

/**
 * Connections from the data source bound in JNDI.
 */
public class ConnectionPoolTest {

    private static void assertRunsSqlAndCloses(Connection con) throws SQLException {
        assertTrue(con instanceof ConnectionImpl);
        // One row holding 42 proves the statement really reached the database.
        try (Statement statement = con.createStatement(); ResultSet result = statement.executeQuery("SELECT 40 + 2")) {
            assertTrue(result.next());
            assertEquals(42, result.getInt(1));
        }
        assertFalse(con.isClosed());
        con.close();
        // The closed state is read back through the wrapper, showing close passed to the inner
        // connection.
        assertTrue(con.isClosed());
    }

    @Test
    public void connectionsComeFromTheBoundDataSource() throws Exception {
        SimpleNamingContextBuilder builder = TestDatabase.bind();
        assertEquals("java:/SynergyDS", ArtaMysqlConfigManager.getSynergyDS());
        assertRunsSqlAndCloses(ArtaMysqlConnectionPool.getXAConnection());
        assertRunsSqlAndCloses(ArtaMysqlConnectionPool.getDefaultXAConnection());
        assertRunsSqlAndCloses(ConnectionUtil.getXAConnection());

        // Removes the binding from the naming context, so the lookups that follow fail.
        builder.clear();
        try {
            ArtaMysqlConnectionPool.getXAConnection();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getCause() instanceof javax.naming.NamingException);
        }
        assertNull(ArtaMysqlConnectionPool.getDefaultXAConnection());
        try {
            ConnectionUtil.getXAConnection();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void settingsFileIsFoundInTheConfigFolder() {
        // The expected folder is the jboss.server.config.dir system property, which the test run
        // must set.
        String dir = System.getProperty("jboss.server.config.dir");
        assertEquals(dir, ArtaMysqlConfigManager.getCfgDirectory());
        assertEquals(dir + "/arta/management/db.properties", ArtaMysqlConfigManager.getConfFilePath("arta/management/db.properties"));
        // The settings file found in that folder is loaded into props and must hold
        // close_observing_connection=true.
        assertEquals("true", ArtaMysqlConfigManager.props.getProperty("close_observing_connection"));

        // A config URL naming the same folder as a file: URL must give the same directory.
        System.setProperty("jboss.server.config.url", "file:" + dir);
        try {
            assertEquals(dir, ArtaMysqlConfigManager.getCfgDirectory());
        } finally {
            // Cleared in finally so the property does not leak into other tests in the same JVM.
            System.clearProperty("jboss.server.config.url");
        }
    }
}
