package kz.lanvaro.util.index.elastic.bulk;

import org.codehaus.jackson.annotate.JsonAnySetter;

/**
 * One entry of a bulk answer's items: {"index"|"create"|"update"|"delete": item}. Whatever the
 * action, its item is kept as the index.
 */
public class BulkIndexResult {

    private BulkIndex index;

    public BulkIndex getIndex() {
        return index;
    }

    @JsonAnySetter
    public void setAction(String action, BulkIndex index) {
        this.index = index;
    }
}
