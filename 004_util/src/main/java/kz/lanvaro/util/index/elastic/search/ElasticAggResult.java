/*
 * Reads an aggregation's doc_count from a JSON reply into docsCount, which stays 0 when the key is
 * absent.
 */
package kz.lanvaro.util.index.elastic.search;

import org.codehaus.jackson.annotate.JsonProperty;

public class ElasticAggResult {

    @JsonProperty("doc_count")
    private int docsCount = 0;

    public int getDocsCount() {
        return docsCount;
    }

    public void setDocsCount(int docsCount) {
        this.docsCount = docsCount;
    }
}
