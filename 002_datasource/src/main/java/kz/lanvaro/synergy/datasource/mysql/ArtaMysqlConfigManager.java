/*
 * Resolves the deployment's EAR name from the context class loader's text and derives from it the
 * JNDI name of the data source and the path of per-deployment config files. The static initializer
 * runs initialize once, which sets the EAR name and then loads db.properties into the shared props
 * held in the implemented interface; a missing or unreadable file is only logged, leaving props
 * empty. getConfFilePath reads the EAR name, so it must be set before the file path is built,
 * which initialize does in that order.
 */
package kz.lanvaro.synergy.datasource.mysql;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ArtaMysqlConfigManager implements ArtaMysqlConfigDefaultFields {

    /**
     * Declared before the static block so it is assigned before initialize logs.
     */
    private static Logger LOGGER = LoggerFactory.getLogger(ArtaMysqlConfigManager.class);

    private static String ear_name = DEFAULT_EAR_NAME; //имя приложения

    static {
        initialize();
    }

    public static void initialize() {
        initDocQueues();
        ear_name = getEarName();//получить имя текущей EAR

        String cfgFolder = ArtaMysqlConfigManager.getCfgURL();
        LOGGER.info("JBoss cfg directory is " + cfgFolder + ". Trying read settings from it");
        try {
            File file = new File(getConfFilePath("arta/management/db.properties"));
            if (!file.exists()) {
                // Thrown only to reach the catch below, which logs it; class loading does not
                // fail.
                throw new RuntimeException("File " + file.getAbsolutePath() + " does not exist!");
            }
            try (FileInputStream fis = new FileInputStream(file)) {
                props.load(fis);
            }
        } catch (Exception exc) {
            LOGGER.error(exc.getMessage(), exc);
            LOGGER.error("Failed to read settings from " + cfgFolder);
        }

        try {
            if (ear_name != null && ear_name.length() > 0) {
                LOGGER.debug("Going to read jcr mapped resource name");
            }
        } catch (Exception exc) {
            LOGGER.error(exc.getMessage(), exc);
        }
    }


    /**
     * Инициализация параметров очереди документа
     */
    private static void initDocQueues() {
        String docQueue = "java:jboss/exported/jms/queue/DocIndex";
        //перечисление очередей
        Collection<String> queue = new HashSet<String>();
        queue.add(docQueue);
    }

    /**
     * Возвращает имя текущей EAR(ConnectionFactory)
     */
    public static String getEarName() {
        String loaderText = Thread.currentThread().getContextClassLoader().toString();
        // For a loader string containing deployment.Foo.ear the first group is Foo; the greedy
        // class backtracks so the suffix is not captured.
        Pattern p = Pattern.compile("(?:deployment.)([A-Za-z0-9_-[.]]+)(.ear)");
        Matcher m = p.matcher(loaderText);
        if (m.find()) {
            return m.group(1);
        }
        // Outside an EAR the default name stands, so the default data source and config folder
        // are used.
        return DEFAULT_EAR_NAME;
    }

    public static String getCfgURL() {
        String cfgDir = System.getProperty("jboss.server.config.url");
        if (cfgDir == null) {
            cfgDir = System.getProperty("jboss.server.config.dir");
            if (cfgDir != null) {
                cfgDir = "file://" + cfgDir;
            } else {
                cfgDir = "file:///home/appuser/services/jboss/server/default/conf";
            }
        }
        return cfgDir;
    }

    public static String getCfgDirectory() {
        String cfgDir = System.getProperty("jboss.server.config.url");
        // A file URL such as file:/opt/conf yields /opt/conf; a malformed one is logged and the
        // raw string is returned below, as is any non-file URL.
        if (cfgDir != null && cfgDir.startsWith("file:")) {
            try {
                URL url = new URL(cfgDir);
                return url.getFile();
            } catch (MalformedURLException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
        if (cfgDir == null) {
            cfgDir = System.getProperty("jboss.server.config.dir"); //conf dir
            if (cfgDir != null) {
                return cfgDir;
            }

            return "/home/appuser/services/jboss/server/default/conf";
        }
        return cfgDir;
    }

    public static String getSynergyDS() {
        if (ear_name.equals(DEFAULT_EAR_NAME)) {
            return "java:/SynergyDS";
        }

        // With EAR Foo this gives java:jboss/datasources/Foo/synergy.
        return "java:jboss/datasources/" + ear_name + "/synergy";
    }

    public static String getConfFilePath(String relativePath) {
        if (ear_name == null || ear_name.equals(DEFAULT_EAR_NAME)) //если дефолтное значение то возвращаем
            return getCfgDirectory() + "/" + relativePath;
        // E.g. EAR Foo and relative path a/b.properties give the config directory plus
        // /Foo/a/b.properties.
        return getCfgDirectory() + "/" + ear_name + "/" + relativePath;
    }
}
