/*
 * Maps the id, the found flag and the source of a single-document answer with Jackson, ignoring
 * all other keys.
 */
package kz.lanvaro.util.index.elastic.search;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of a GET index/type/id request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentOperationResult {

    @JsonProperty("_id")
    private String id;

    @JsonProperty("found")
    private boolean found;

    /**
     * Null when the answer has no _source, as with a document that was not found; found then stays
     * false unless the answer sets it.
     */
    @JsonProperty("_source")
    private Map<String, Object> source;

    public DocumentOperationResult() {
    }

    public String getId() {
        return id;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public Map<String, Object> getSource() {
        return source;
    }
}
