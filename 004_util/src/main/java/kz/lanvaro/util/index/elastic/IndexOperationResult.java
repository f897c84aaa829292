/*
 * Maps the acknowledged and shards_acknowledged flags of an index-level answer with Jackson and
 * skips every other key.
 */
package kz.lanvaro.util.index.elastic;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of index-level requests (aliases, templates, index deletion).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexOperationResult {

    @JsonProperty("acknowledged")
    private boolean acknowledged;

    @JsonProperty("shards_acknowledged")
    private boolean shardsAcknowledged;

    /**
     * Jackson needs this constructor to create the object before filling its fields, and a key
     * missing from the answer leaves its flag false.
     */
    public IndexOperationResult() {
    }

    public IndexOperationResult(boolean acknowledged, boolean shardsAcknowledged) {
        this.acknowledged = acknowledged;
        this.shardsAcknowledged = shardsAcknowledged;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
