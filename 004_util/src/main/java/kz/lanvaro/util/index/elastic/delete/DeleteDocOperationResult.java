package kz.lanvaro.util.index.elastic.delete;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of a DELETE index/type/id request; result is "deleted". When the document is not there
 * (404), the result is an empty one and getResult gives null.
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
