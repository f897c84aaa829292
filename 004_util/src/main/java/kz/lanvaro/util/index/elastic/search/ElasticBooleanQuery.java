/*
 * Builds an Elastic bool query from three clause lists and an optional minimum_should_match.
 * Callers add sub-queries with an Occur flag, which picks the list. The nested Serializer writes
 * the lists in the fixed order must, must_not, should, and each sub-query is written by its own
 * serializer. isEmpty and isSingleShould let callers check the shape of the query before they use
 * it.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kz.lanvaro.util.index.utils.QueryBuilder;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(using = ElasticBooleanQuery.Serializer.class)
public class ElasticBooleanQuery implements ElasticQuery {

    /**
     * The getters return these lists live and add fills them through the getters, so they must
     * stay non-null, including after a setter replaces one.
     */
    private List<ElasticQuery> must = new ArrayList<>();
    private List<ElasticQuery> mustNot = new ArrayList<>();
    private List<ElasticQuery> should = new ArrayList<>();
    /**
     * Null leaves the key out of the JSON entirely.
     */
    private Integer minimumShouldMatch;

    public void add(ElasticQuery q, QueryBuilder.Occur occur) {
        // A null occur throws a NullPointerException in the switch itself, before any case runs.
        switch(occur) {
            case MUST:
                getMust().add(q);
                return;
            case SHOULD:
                getShould().add(q);
                return;
            case MUST_NOT:
                getMustNot().add(q);
                return;
            default:
                throw new IllegalArgumentException("Unknown occur type");
        }
    }

    public boolean isEmpty() {
        return getMust().isEmpty() && getShould().isEmpty() && getMustNot().isEmpty();
    }

    /**
     * True only for exactly one should clause and nothing else, for example after a single add
     * with SHOULD.
     */
    public boolean isSingleShould() {
        return getMust().isEmpty() && getMustNot().isEmpty() && getShould().size() == 1;
    }

    public List<ElasticQuery> getMust() {
        return must;
    }

    public void setMust(List<ElasticQuery> must) {
        this.must = must;
    }

    public List<ElasticQuery> getMustNot() {
        return mustNot;
    }

    public void setMustNot(List<ElasticQuery> mustNot) {
        this.mustNot = mustNot;
    }

    public List<ElasticQuery> getShould() {
        return should;
    }

    public void setShould(List<ElasticQuery> should) {
        this.should = should;
    }

    public Integer getMinimumShouldMatch() {
        return minimumShouldMatch;
    }

    public void setMinimumShouldMatch(Integer minimumShouldMatch) {
        this.minimumShouldMatch = minimumShouldMatch;
    }

    public static class Serializer extends JsonSerializer<ElasticBooleanQuery> {

        /**
         * Example: one must and two should queries with minimumShouldMatch 1 give
         * {"bool":{"must":{...},"should":[{...},{...}],"minimum_should_match":1}}.
         */
        @Override
        public void serialize(ElasticBooleanQuery q, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("bool");
            jsonGenerator.writeStartObject();

            writeBlock(jsonGenerator, q.getMust(), QueryBuilder.Occur.MUST);
            writeBlock(jsonGenerator, q.getMustNot(), QueryBuilder.Occur.MUST_NOT);
            writeBlock(jsonGenerator, q.getShould(), QueryBuilder.Occur.SHOULD);

            // Written after the clause blocks, so it appears last inside bool.
            if (q.getMinimumShouldMatch() != null) {
                jsonGenerator.writeNumberField("minimum_should_match", q.getMinimumShouldMatch());
            }
            
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
        }

        private void writeBlock(JsonGenerator jsonGenerator, List<ElasticQuery> qs, QueryBuilder.Occur occur) throws IOException, JsonProcessingException {
            // An empty list writes no key, so a query with no clauses and no minimum serializes as
            // {"bool":{}}.
            if (qs.isEmpty()) {
                return;
            }
            // The key name comes from the Occur constant's getJsonValue.
            jsonGenerator.writeFieldName(occur.getJsonValue());

            // A single clause is written as a bare object and two or more as an array, so one must
            // clause gives "must":{...} and two give "must":[{...},{...}].
            if (qs.size() == 1) {
                jsonGenerator.writeObject(qs.get(0));
            } else {
                jsonGenerator.writeStartArray();
                for (ElasticQuery q : qs) {
                    jsonGenerator.writeObject(q);
                }
                jsonGenerator.writeEndArray();
            }
        }
    }
}
