/*
 * Represents a query that matches every document and serializes to {"match_all":{}}. It holds no
 * state, so every instance produces the same JSON.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(using = ElasticMatchAllDocsQuery.Serializer.class)
public class ElasticMatchAllDocsQuery implements ElasticQuery {

    public static class Serializer extends JsonSerializer<ElasticMatchAllDocsQuery> {
        @Override
        public void serialize(ElasticMatchAllDocsQuery property,
                              JsonGenerator jsonGenerator,
                              SerializerProvider serializerProvider) throws IOException, JsonProcessingException {

            jsonGenerator.writeStartObject();
            // Jackson writes the empty HashMap as an empty object, which gives the {} value after
            // match_all.
            jsonGenerator.writeObjectField("match_all", new HashMap<>());
            jsonGenerator.writeEndObject();
        }
    }

}
