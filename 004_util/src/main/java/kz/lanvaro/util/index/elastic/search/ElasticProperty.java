/*
 * Writes a name and a string value as a JSON object with that single key, using its own serializer
 * instead of the bean properties.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One-key object {"name": value}, such as a sort entry {"field": "asc"} or a mapping property
 * {"type": "keyword"}.
 */
@JsonSerialize(using = ElasticProperty.Serializer.class)
public class ElasticProperty {

    private String name;
    private String value;

    public ElasticProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Writes the value under the name itself, so the name becomes the key of the output and no
     * "name" or "value" key appears. For example, name "age" with value "desc" gives
     * {"age":"desc"}.
     */
    public static class Serializer extends JsonSerializer<ElasticProperty> {
        @Override
        public void serialize(ElasticProperty property, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField(property.getName(), property.getValue());
            jsonGenerator.writeEndObject();
        }
    }
}
