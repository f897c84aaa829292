package kz.lanvaro.synergy.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;

import org.mariadb.jdbc.MariaDbDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Does the application server's part for the tests: binds a MariaDB data source under the JNDI
 * name the library looks up (outside an EAR the default name, java:/SynergyDS).
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static MariaDbDataSource dataSource() throws SQLException {
        MariaDbDataSource dataSource = new MariaDbDataSource(System.getProperty("db.url"));
        dataSource.setUser(System.getProperty("db.user"));
        dataSource.setPassword(System.getProperty("db.password"));
        return dataSource;
    }

    @SuppressWarnings("deprecation")
    public static SimpleNamingContextBuilder bind() throws SQLException, NamingException {
        MariaDbDataSource dataSource = dataSource();
        SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        builder.bind("java:/SynergyDS", dataSource);
        return builder;
    }

    public static void dropUpdateLog() throws SQLException {
        try (Connection con = dataSource().getConnection(); Statement statement = con.createStatement()) {
            statement.execute("DROP TABLE IF EXISTS db_changes");
        }
    }
}
