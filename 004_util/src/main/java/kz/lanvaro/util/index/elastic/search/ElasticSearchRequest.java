/*
 * Holds the paging, the returned source fields, the query and the sort of a _search body. It
 * serializes with Jackson and leaves out every member that is still null.
 */
package kz.lanvaro.util.index.elastic.search;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Body of a _search request; members left unset are not written.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ElasticSearchRequest {

    /**
     * These are boxed so that an unset from or size is null and is left out. The setters take int,
     * so once a value is set it cannot be cleared back to null.
     */
    private Integer from;
    private Integer size;
    private List<String> source;
    private ElasticQuery query;
    private List<Object> sort;

    public ElasticSearchRequest() {
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Written as _source, while the other members keep their bean names.
     */
    @JsonProperty("_source")
    public List<String> getSource() {
        return source;
    }

    public void setSource(List<String> source) {
        this.source = source;
    }

    public ElasticQuery getQuery() {
        return query;
    }

    public void setQuery(ElasticQuery query) {
        this.query = query;
    }

    /**
     * Sort entries as ElasticSortBuilder builds them.
     */
    public List<Object> getSort() {
        return sort;
    }

    public void setSort(List<Object> sort) {
        this.sort = sort;
    }
}
