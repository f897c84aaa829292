/*
 * Holds the errors flag and the per-item results of a bulk response, ignoring any other JSON
 * fields. merge folds in another response: errors becomes true if either response had errors, and
 * that response's items are appended in order.
 */
package kz.lanvaro.util.index.elastic.bulk;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BulkResult {

    @JsonProperty("errors")
    private boolean errors = false;

    @JsonProperty("items")
    private List<BulkIndexResult> items = new ArrayList<BulkIndexResult>();

    public boolean isErrors() {
        return errors;
    }

    public void setErrors(boolean errors) {
        this.errors = errors;
    }

    public List<BulkIndexResult> getItems() {
        return items;
    }

    public void setItems(List<BulkIndexResult> items) {
        this.items = items;
    }

    public void merge(BulkResult merge) {
        setErrors(isErrors() || merge.isErrors());
        getItems().addAll(merge.getItems());
    }
}
