/*
 * Reads the total and deleted counts from a _delete_by_query answer with Jackson, and a key the
 * answer lacks leaves its count at 0.
 */
package kz.lanvaro.util.index.elastic.delete;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of a _delete_by_query request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteByQueryResult {

    @JsonProperty("total")
    private long total;

    @JsonProperty("deleted")
    private long deleted;

    public long getTotal() {
        return total;
    }

    public long getDeleted() {
        return deleted;
    }
}
