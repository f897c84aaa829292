/*
 * Jackson-mapped error object from an Elasticsearch response, holding type, reason, a nested
 * caused_by and a list of root_cause entries; unknown JSON fields are ignored.
 * isEsRejectedExecutionException checks only this object's own type, so a rejection that appears
 * only in caused_by or root_cause is not detected.
 */
package kz.lanvaro.util.index.elastic;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexError {

    public static final String ES_REJECTED_EXECUTION_EXCEPTION = "es_rejected_execution_exception";

    @JsonProperty(value = "type")
    private String type;
    @JsonProperty(value = "reason")
    private String reason;
    @JsonProperty(value = "caused_by")
    private IndexError causedBy;
    @JsonProperty(value = "root_cause")
    private List<IndexError> rootCause;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public IndexError getCausedBy() {
        return causedBy;
    }

    public void setCausedBy(IndexError causedBy) {
        this.causedBy = causedBy;
    }

    public List<IndexError> getRootCause() {
        return rootCause;
    }

    public void setRootCause(List<IndexError> rootCause) {
        this.rootCause = rootCause;
    }

    /**
     * JsonIgnore keeps this derived flag out of serialized JSON and out of property mapping.
     */
    @JsonIgnore
    public boolean isEsRejectedExecutionException() {
        // With the constant on the left, a null type gives false instead of throwing.
        return ES_REJECTED_EXECUTION_EXCEPTION.equals(getType());
    }

}
