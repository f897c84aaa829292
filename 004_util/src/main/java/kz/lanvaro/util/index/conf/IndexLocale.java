package kz.lanvaro.util.index.conf;

import javax.xml.bind.annotation.XmlElement;

/**
 * Model to store index locale configuration
 */
public class IndexLocale {

    /**
     * Locale specific analizer
     */
    private String analyzer;
    /**
     * Resolved from the analyzer class name when it is set. It stays null if that class cannot be
     * loaded.
     */
    private Class analyzerClass;
    /**
     * Locale name
     */
    private String name;

    private String elasticAnalyzerName;

    public String getElasticAnalyzerName() {
        return elasticAnalyzerName;
    }

    @XmlElement(name = "elastic-analyzer")
    public void setElasticAnalyzerName(String elasticAnalyzerName) {
        this.elasticAnalyzerName = elasticAnalyzerName;
    }

    public Class getAnalyzerClass() {
        return analyzerClass;
    }

    @XmlElement(name = "analyzer", required = true)
    public void setAnalyzer(String analyzer) {
        this.analyzer = analyzer;
        try {
            // A bad class name is only logged, through LuceneConfiguration's logger. Parsing
            // continues and the locale is kept.
            analyzerClass = Class.forName(analyzer);
        } catch (Exception e) {
            LuceneConfiguration.LOGGER.error(e.getMessage(), e);
        }
    }

    public String getName() {
        return name;
    }

    @XmlElement(name = "name", required = true)
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return localized field name: the field name followed by the locale name
     *
     * @param fieldName field name
     * @return field name with locale postfix
     */
    public String getLocalizedFieldName(String fieldName) {
        // No separator is inserted: field "title" with locale "ru" gives "titleru".
        return fieldName + name;
    }

}
