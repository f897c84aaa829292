package kz.lanvaro.util.index.elastic.bulk;

import kz.lanvaro.util.index.elastic.IndexError;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Document address: written as bulk action metadata, read back as the single-document or bulk item
 * answer. Members left unset are not written, since the bulk API refuses answer-only keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BulkIndex {

    private String index;
    private String type;
    private String id;
    private IndexError error;

    @JsonProperty("_index")
    public String getIndex() {
        return index;
    }

    @JsonProperty("_index")
    public void setIndex(String index) {
        this.index = index;
    }

    @JsonProperty("_type")
    public String getType() {
        return type;
    }

    @JsonProperty("_type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("_id")
    public String getId() {
        return id;
    }

    @JsonProperty("_id")
    public void setId(String id) {
        this.id = id;
    }

    public IndexError getError() {
        return error;
    }

    public void setError(IndexError error) {
        this.error = error;
    }
}
