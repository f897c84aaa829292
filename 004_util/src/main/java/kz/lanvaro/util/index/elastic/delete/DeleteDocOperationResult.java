package kz.lanvaro.util.index.elastic.delete;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of a DELETE index/type/id request; result is "deleted" or "not_found".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteDocOperationResult {

    @JsonProperty("result")
    private String result;

    public DeleteDocOperationResult() {
    }

    public String getResult() {
        return result;
    }
}
