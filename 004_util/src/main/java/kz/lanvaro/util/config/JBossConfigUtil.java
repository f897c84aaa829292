package kz.lanvaro.util.config;

/**
 * JBoss subsystem configuration utils
 *
 */
public class JBossConfigUtil {

    /**
     * Return location URI for common case and whole-server JBoss instances
     *
     * @return location URL, or an empty string if none is configured
     */
    public static String getCfgURL() {
        // The config URL property wins; the directory property is read only when the URL property
        // is unset.
        String cfgDir = System.getProperty("jboss.server.config.url");
        if (cfgDir == null) {
            cfgDir = System.getProperty("jboss.server.config.dir");

            if (cfgDir != null) {
                cfgDir = "file://" + cfgDir;
            } else {
                cfgDir = "";
            }
        }
        return cfgDir;
    }

    /**
     * Return URI for file in JBoss config directory/url
     *
     * @param relativePath configuration file relative path
     * @return configuration file URL
     */
    public static String getConfFileURL(String relativePath) {
        // With neither property set this yields a root-relative path: "app.xml" gives "/app.xml".
        return getCfgURL() + "/" + relativePath;
    }

}
