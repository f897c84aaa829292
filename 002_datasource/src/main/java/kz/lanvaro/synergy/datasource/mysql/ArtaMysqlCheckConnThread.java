/*
 * Watches connections for leaks: when observing is on, each call to startObserveConnection starts
 * one thread per connection that sleeps for the timeout and then, if the connection is still open,
 * logs the stack captured at acquisition and optionally closes it. Settings are read once, in the
 * static initializer, from the properties the config manager loads, so they do not change after
 * the class is first used. The three static flags are shared by all observer threads and written
 * only during class initialization.
 */
package kz.lanvaro.synergy.datasource.mysql;

import java.sql.Connection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Класс, отслеживающий все не закрытые соединения.
 * Если по истечению времени таймаута соединение не закрыто(см. таймаут в kz.lanvaro.synergy.datasource.mysql.ArtaMysqlConfigManager#props)
 * то в лог записывается стек трейс и соединение можно закрыть принудительно.
 */
public class ArtaMysqlCheckConnThread extends Thread {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArtaMysqlCheckConnThread.class);
    private StackTraceElement[] elements;
    private Connection con = null;
    private static boolean isEnabled = false;
    private static long timeout = 0;
    private static boolean closeConnections = false;

    static {
        // props is declared in the interface, so reading it does not run the manager's static
        // initializer that loads db.properties; touching the manager does.
        ArtaMysqlConfigManager.getSynergyDS();
        // Observing is on only when the key is present and parses as true; otherwise timeout and
        // closing keep their defaults and no threads are ever started.
        if (ArtaMysqlConfigManager.props.containsKey(ArtaMysqlConfigDefaultFields.ConfigKeyProperties.observe_connections.name()) &&
                DataExtractorCommon.getBoolean(ArtaMysqlConfigManager.props.get(ArtaMysqlConfigDefaultFields.ConfigKeyProperties.observe_connections.name()))) {
            isEnabled = true;
            timeout = DataExtractorCommon.getLongStat(ArtaMysqlConfigManager.props.get(ArtaMysqlConfigDefaultFields.ConfigKeyProperties.observe_connection_timeout.name()));
            closeConnections = DataExtractorCommon.getBoolean(ArtaMysqlConfigManager.props.get(ArtaMysqlConfigDefaultFields.ConfigKeyProperties.close_observing_connection.name()));
            // A configured 60000 ms becomes 180000 ms here.
            if (timeout < 180000) timeout = 180000; // не менее 3х минут
        }
        LOGGER.info("Observing opened connections is " + (isEnabled ? "enabled" : "disabled"));
        if (isEnabled) {
            LOGGER.info("Started observing connections with parameters: timeout=" + timeout +
                    "ms; close_connections=" + closeConnections);
            if (closeConnections) LOGGER.error("WARNING! Closing connections in production mode is a VERY BAD IDEA. " +
                    "If you really need to do this contact developers.");
        }
    }

    private ArtaMysqlCheckConnThread(StackTraceElement[] elements, Connection con) {
        this.elements = elements;
        this.con = con;
    }

    @Override
    public void run() {
        try {
            //приостанавливаем на заданное время(timeout)
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            LOGGER.error(e.getMessage(), e);
        }
        try {
            //проверяем закрылось ли соединение
            if (con != null && !con.isClosed()) {
                StringBuilder trace = new StringBuilder();
                // The trace is the caller's stack captured when the connection was handed out, so
                // the log points to the code that opened it.
                for (StackTraceElement element : this.elements) {
                    trace.append("\n\t");
                    trace.append(element.toString());
                }
                LOGGER.error("Connection was not closed within allowed timeout [" + timeout +
                        "] !" + trace.toString());
                if (closeConnections) {
                    LOGGER.error("Closing connection for you");
                    try {
                        con.close();
                    }
                    catch (Exception exc) {
                        LOGGER.error(exc.getMessage(), exc);
                    }
                }
            }
        } catch (Exception exc) {
            LOGGER.error(exc.getMessage(), exc);
        }
    }

    /**
     * Callers pass the stack from the moment of acquisition; when observing is disabled this
     * returns without creating a thread.
     */
    public static void startObserveConnection(Connection con, StackTraceElement[] elements) {
        if (!isEnabled) return;
        new ArtaMysqlCheckConnThread(elements, con).start();
    }
}
