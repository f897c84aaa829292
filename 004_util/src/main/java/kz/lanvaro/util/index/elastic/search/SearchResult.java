/*
 * Maps a _search answer with Jackson into a total hit count and, for each hit, its id and source
 * map, skipping other keys at every level.
 */
package kz.lanvaro.util.index.elastic.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of a _search request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResult {

    /**
     * Created up front, like the hit list below, so an answer without hits gives a total of 0 and
     * an empty list rather than null.
     */
    @JsonProperty("hits")
    private Hits hits = new Hits();

    public Hits getHits() {
        return hits;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Hits {

        @JsonProperty("total")
        private long total;

        @JsonProperty("hits")
        private List<Hit> hits = new ArrayList<>();

        public long getTotal() {
            return total;
        }

        public List<Hit> getHits() {
            return hits;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Hit {

        @JsonProperty("_id")
        private String id;

        /**
         * Null when the hit has no _source.
         */
        @JsonProperty("_source")
        private Map<String, Object> source;

        public String getId() {
            return id;
        }

        public Map<String, Object> getSource() {
            return source;
        }
    }
}
