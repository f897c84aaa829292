/*
 * Checks that a connection left open is reported and closed by an observer thread. The test takes
 * a connection and finds every running ArtaMysqlCheckConnThread, then interrupts and joins each
 * one. It then expects the connection closed, and expects three phrases in what went to
 * System.err, one of them this method's name from the stack where the connection was taken.
 */
package kz.lanvaro.synergy.datasource.mysql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.Test;

import kz.lanvaro.synergy.datasource.TestDatabase;

/**
 * The open-connection observer, in a JVM whose first call is getDefaultXAConnection.
 */
public class ConnectionObserverTest {

    @Test
    public void connectionLeftOpenIsLoggedAndClosedByItsObserver() throws Exception {
        TestDatabase.bind();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Redirected before the connection is taken so that output from observers started with it
        // is captured; autoflush writes each print through.
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            Connection con = ArtaMysqlConnectionPool.getDefaultXAConnection();
            assertFalse(con.isClosed());
            int observers = 0;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof ArtaMysqlCheckConnThread) {
                    observers++;
                    // An interrupt makes the observer check at once instead of after three minutes.
                    thread.interrupt();
                    // Waits at most ten seconds per thread; one still running after that leaves
                    // the isClosed check to fail.
                    thread.join(10000);
                }
            }
            assertTrue(observers > 0);
            assertTrue(con.isClosed());
        } finally {
            // Restored in finally so that a failed assertion does not leave later output
            // redirected.
            System.setErr(err);
        }
        String text = log.toString("UTF-8");
        // Echoes the captured text to the real stderr so it still appears in the test output.
        err.print(text);
        assertTrue(text.contains("Connection was not closed within allowed timeout [180000]"));
        assertTrue(text.contains("ConnectionObserverTest.connectionLeftOpenIsLoggedAndClosedByItsObserver"));
        assertTrue(text.contains("Closing connection for you"));
    }
}
