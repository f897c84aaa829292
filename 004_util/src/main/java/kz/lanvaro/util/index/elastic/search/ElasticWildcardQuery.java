/*
 * Holds a field and a term and turns them into an Elasticsearch wildcard query through a custom
 * Jackson serializer, so the bean getters do not shape the output.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Example: field "name", term "jo*" gives {"wildcard":{"name":{"value":"jo*"}}}.
 */
@JsonSerialize(using = ElasticWildcardQuery.Serializer.class)
public class ElasticWildcardQuery implements ElasticQuery {

    private String field;
    private String term;

    public ElasticWildcardQuery(String field, String term) {
        this.field = field;
        this.term = term;
    }

    public String getField() {
        return field;
    }

    public String getTerm() {
        return term;
    }

    /**
     * Opens three nested objects and closes all three in reverse order. The field becomes a key,
     * and the term is written as given with no change to its wildcard characters.
     */
    public static class Serializer extends JsonSerializer<ElasticWildcardQuery> {
        @Override
        public void serialize(ElasticWildcardQuery property, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("wildcard");
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName(property.getField());
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("value", property.getTerm());
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
        }
    }
}
