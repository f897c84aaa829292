package kz.lanvaro.synergy.datasource.mysql;

import java.util.Properties;

interface ArtaMysqlConfigDefaultFields {

    /**
     * Shared settings, filled from db.properties by ArtaMysqlConfigManager and read by the
     * connection observer.
     */
    public static final Properties props = new Properties();

    /**
     * An ear_name equal to this selects the default data source and config folder.
     */
    public static final String DEFAULT_EAR_NAME = "Synergy";
    //Параметры конфигурационного файла
    public enum ConfigKeyProperties {
        observe_connections, //наблюдать за всеми открытыми соединениями в рамках JVM
        observe_connection_timeout, //таймаут, в случае если у открытого соединения не вызвали метод close() и таймаут истек, то выводится окружение в котором открыли соединение
        close_observing_connection //принудительно закрывать соединение при достижении таймаута
    }
}
