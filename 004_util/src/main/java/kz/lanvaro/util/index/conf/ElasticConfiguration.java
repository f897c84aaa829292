/*
 * Holds the Elasticsearch connection URL and the per-index settings for forms, docs and files,
 * which JAXB unmarshals from a configuration root element. readConfiguration parses a file through
 * ConfigurationManager into a single static instance, or into a default-constructed one on any
 * failure, and the static getters read that instance. readConfiguration must run first: until then
 * the instance is null, and getFormsConf, getDocsConf and getFilesConf throw NullPointerException.
 */
package kz.lanvaro.util.index.conf;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "configuration")
@XmlType
public class ElasticConfiguration {

    public static final String CONFIG_PROPERTY_NAME = "elastic.configuration.path";
    static final Logger LOGGER = LoggerFactory.getLogger(ElasticConfiguration.class);
    private String url;
    private ElasticIndexSettings forms;
    private ElasticIndexSettings docs;
    private ElasticIndexSettings files;

    private static ElasticConfiguration instance = null;

    /**
     * JAXB builds the object through this constructor and calls setters only for the elements
     * present, so any element missing from the file keeps these defaults.
     */
    public ElasticConfiguration() {
        this.url = "http://localhost:9200/";
        this.forms = new ElasticIndexSettings();
        this.docs = new ElasticIndexSettings();
        this.files = new ElasticIndexSettings();
    }

    /**
     * Elasticsearch connection URL
     *
     * @return elasticsearch URL
     */
    @XmlElement(name = "url")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ElasticIndexSettings getForms() {
        return forms;
    }

    /**
     * The annotation sits on the setter rather than the getter, and that works either way. Under
     * the package's NONE access type, only annotated properties are mapped.
     */
    @XmlElement(name = "forms")
    public void setForms(ElasticIndexSettings forms) {
        this.forms = forms;
    }

    public ElasticIndexSettings getDocs() {
        return docs;
    }

    @XmlElement(name = "docs")
    public void setDocs(ElasticIndexSettings docs) {
        this.docs = docs;
    }

    public ElasticIndexSettings getFiles() {
        return files;
    }

    @XmlElement(name = "files")
    public void setFiles(ElasticIndexSettings files) {
        this.files = files;

    }

    /**
     * Read configuration from file
     *
     * @param configFile configuration file path
     */
    public static synchronized void readConfiguration(String configFile) {
        // Any exception, such as a missing file or malformed XML, is logged and replaced by
        // defaults, so no exception escapes to the caller here.
        try {
            instance = ConfigurationManager.readConfiguration(configFile, ElasticConfiguration.class);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            instance = new ElasticConfiguration();
        }
    }

    /**
     * Return forms index settings
     *
     * @return  forms settings
     */
    public static ElasticIndexSettings getFormsConf() {
        return getInstance().getForms();
    }

    /**
     * Return docs index settings
     *
     * @return  docs settings
     */
    public static ElasticIndexSettings getDocsConf() {
        return getInstance().getDocs();
    }

    /**
     * Return files index settings
     *
     * @return  files index settings
     */
    public static ElasticIndexSettings getFilesConf() {
        return getInstance().getFiles();
    }

    /**
     * Return configuration instance
     *
     * @return instance
     */
    public static ElasticConfiguration getInstance() {
        return instance;
    }
}
