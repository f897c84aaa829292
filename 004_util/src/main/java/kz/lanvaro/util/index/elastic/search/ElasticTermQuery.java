/*
 * Holds one field and one text value and serializes them as an Elastic match query, or as
 * match_phrase when the phrase flag is set. An optional boost is written next to the query text
 * only once it has been set.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(using = ElasticTermQuery.Serializer.class)
public class ElasticTermQuery implements ElasticQuery {

    private String field;
    private String value;
    /**
     * Null until setBoost is called; setBoost takes a primitive float, so once a boost is set it
     * cannot be cleared back to null.
     */
    private Float boost = null;
    /**
     * False by default, which yields a plain match query.
     */
    private boolean phrase = false;

    public ElasticTermQuery() {
    }

    public ElasticTermQuery(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public Float getBoost() {
        return boost;
    }

    public void setBoost(float boost) {
        this.boost = boost;
    }

    public boolean isPhrase() {
        return phrase;
    }

    public void setPhrase(boolean phrase) {
        this.phrase = phrase;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static class Serializer extends JsonSerializer<ElasticTermQuery> {
        @Override
        public void serialize(ElasticTermQuery property,
                              JsonGenerator jsonGenerator,
                              SerializerProvider serializerProvider) throws IOException, JsonProcessingException {

            jsonGenerator.writeStartObject();
            // Field title, value red car, phrase true and boost 2.0 produce
            // {"match_phrase":{"title":{"query":"red car","boost":2.0}}}, while phrase false with
            // no boost gives {"match":{"title":{"query":"red car"}}}.
            if (property.isPhrase()) {
                jsonGenerator.writeFieldName("match_phrase");
            } else {
                jsonGenerator.writeFieldName("match");
            }
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName(property.getField());
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("query");
            // The value is always written as a JSON string, even when it holds digits such as 42.
            jsonGenerator.writeString(property.getValue());
            if (property.getBoost() != null) {
                jsonGenerator.writeFieldName("boost");
                jsonGenerator.writeNumber(property.getBoost());
            }
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
        }
    }
}
