/*
 * Holds one index's Elasticsearch settings, which JAXB reads as a nested element through the
 * annotated getters. It includes a history block that decides which indexes get history.
 */
package kz.lanvaro.util.index.conf;

import javax.xml.bind.annotation.XmlElement;

public class ElasticIndexSettings {
    private String indexPrefix;
    private String typeName;
    private int maxSegmentsCount;
    private String refreshInterval;
    private int numberOfShards;
    private ElasticHistoryIndex historyConfiguration;

    /**
     * The same defaults apply to each of the forms, docs and files entries. All three therefore
     * get the form_index prefix and the form type unless the file overrides them.
     */
    public ElasticIndexSettings() {
        indexPrefix = "form_index";
        typeName = "form";
        maxSegmentsCount = 5;
        // Kept as a string that carries its unit, as in 200ms, rather than as a number.
        refreshInterval = "200ms";
        numberOfShards = 1;
        historyConfiguration = new ElasticHistoryIndex();
    }

    @XmlElement(name = "index-prefix")
    public String getIndexPrefix() {
        return indexPrefix;
    }

    public void setIndexPrefix(String indexPrefix) {
        this.indexPrefix = indexPrefix;
    }

    @XmlElement(name = "type-name")
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @XmlElement(name = "max-segments-count")
    public int getMaxSegmentsCount() {
        return maxSegmentsCount;
    }

    public void setMaxSegmentsCount(int maxSegmentsCount) {
        this.maxSegmentsCount = maxSegmentsCount;
    }

    @XmlElement(name = "refresh-interval")
    public String getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    @XmlElement(name = "shards-count")
    public int getNumberOfShards() {
        return numberOfShards;
    }

    public void setNumberOfShards(int numberOfShards) {
        this.numberOfShards = numberOfShards;
    }

    /**
     * When the element is absent, the constructor's empty ElasticHistoryIndex stays in place, and
     * its isNeedHistoryIndex returns false for every name.
     */
    @XmlElement(name = "history")
    public ElasticHistoryIndex getHistoryConfiguration() {
        return historyConfiguration;
    }

    public void setHistoryConfiguration(ElasticHistoryIndex historyConfiguration) {
        this.historyConfiguration = historyConfiguration;
    }
}
