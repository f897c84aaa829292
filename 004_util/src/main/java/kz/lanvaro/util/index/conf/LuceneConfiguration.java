/*
 * Holds Lucene index settings for docs, forms and files, which JAXB unmarshals from a
 * configuration root element shaped like the Elasticsearch one. readConfiguration parses a file
 * into a single static instance, or into a default-constructed one on any failure, and the static
 * getters read through it. Until readConfiguration runs, the instance is null, so getFormIndex,
 * getDocIndex and getFileIndex throw NullPointerException.
 */
package kz.lanvaro.util.index.conf;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "configuration")
@XmlType
public class LuceneConfiguration {

    public static final String CONFIG_PROPERTY_NAME = "lucene.configuration.path";
    /**
     * Package-private so that IndexLocale can log failures to load its analyzer class through it.
     */
    static final Logger LOGGER = LoggerFactory.getLogger(LuceneConfiguration.class);
    private LuceneIndexSettings docs;
    private LuceneIndexSettings forms;
    private LuceneIndexSettings files;

    private static LuceneConfiguration instance = null;

    /**
     * Any of the three elements missing from the file stays as a default LuceneIndexSettings,
     * whose path is null.
     */
    public LuceneConfiguration() {
        docs = new LuceneIndexSettings();
        forms = new LuceneIndexSettings();
        files = new LuceneIndexSettings();
    }

    public LuceneIndexSettings getForms() {
        return forms;
    }

    @XmlElement(name = "forms")
    public void setForms(LuceneIndexSettings forms) {
        this.forms = forms;
    }

    public LuceneIndexSettings getDocs() {
        return docs;
    }

    @XmlElement(name = "docs")
    public void setDocs(LuceneIndexSettings docs) {
        this.docs = docs;
    }

    public LuceneIndexSettings getFiles() {
        return files;
    }

    @XmlElement(name = "files")
    public void setFiles(LuceneIndexSettings files) {
        this.files = files;

    }

    /**
     * Read configuration from file
     *
     * @param configFile configuration file path
     */
    public static synchronized void readConfiguration(String configFile) {
        // Logs the error and falls back to defaults instead of propagating it. A bad file
        // therefore replaces any earlier instance with a default one.
        try {
            instance = ConfigurationManager.readConfiguration(configFile, LuceneConfiguration.class);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            instance = new LuceneConfiguration();
        }
    }

    /**
     * Return configuration instance
     *
     * @return instance
     */
    public static LuceneConfiguration getInstance() {
        return instance;
    }

    /**
     * Return forms configuration
     *
     * @return  forms settings
     */
    public static LuceneIndexSettings getFormIndex() {
        return getInstance().getForms();
    }

    /**
     * Return docs configuration
     *
     * @return  docs settings
     */
    public static LuceneIndexSettings getDocIndex() {
        return getInstance().getDocs();
    }

    /**
     * Return files index configuration
     *
     * @return  files settings
     */
    public static LuceneIndexSettings getFileIndex() {
        return getInstance().getFiles();
    }
}
