/*
 * Wraps a single query used as an aggregation filter, with no custom serializer, unlike the query
 * classes.
 */
package kz.lanvaro.util.index.elastic.search;

public class ElasticAgg {

    private ElasticQuery filter;

    public ElasticAgg() {
    }

    public ElasticAgg(ElasticQuery filter) {
        this.filter = filter;
    }

    public ElasticQuery getFilter() {
        return filter;
    }

    public void setFilter(ElasticQuery filter) {
        this.filter = filter;
    }
}
