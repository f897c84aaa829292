/*
 * Describes a range condition on one field with bounds on both sides and serializes it as an
 * Elastic range query. The inclusive flags choose gte or gt for the lower bound and lte or lt for
 * the upper bound. min and max are written as whatever JSON Jackson makes of their object values.
 */
package kz.lanvaro.util.index.elastic.search;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(using = ElasticRangeQuery.Serializer.class)
public class ElasticRangeQuery implements ElasticQuery {

    private String field;
    private Object min;
    private Object max;
    /**
     * The inclusive flags have getters but no setters, so only the five-argument constructor sets
     * them, and the no-argument constructor leaves both false.
     */
    private boolean minInclusive;
    private boolean maxInclusive;

    public ElasticRangeQuery() {
    }

    public ElasticRangeQuery(String field, Object min, Object max, boolean minInclusive, boolean maxInclusive) {
        this.field = field;
        this.min = min;
        this.max = max;
        this.minInclusive = minInclusive;
        this.maxInclusive = maxInclusive;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Object getMin() {
        return min;
    }

    public void setMin(Object min) {
        this.min = min;
    }

    public Object getMax() {
        return max;
    }

    public void setMax(Object max) {
        this.max = max;
    }

    public boolean isMinInclusive() {
        return minInclusive;
    }

    public boolean isMaxInclusive() {
        return maxInclusive;
    }

    public static class Serializer extends JsonSerializer<ElasticRangeQuery> {

        @Override
        public void serialize(ElasticRangeQuery property, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("range");
            jsonGenerator.writeStartObject();
            // The field name is the key of the innermost object, which holds the bounds.
            jsonGenerator.writeFieldName(property.getField());
            jsonGenerator.writeStartObject();
            // Both bounds are always written: for field price, min 10, max 20, minInclusive true
            // and maxInclusive false, the output is {"range":{"price":{"gte":10,"lt":20}}}.
            if (property.isMinInclusive()) {//todo - in real - if property.min is null -> field should not be presented
                jsonGenerator.writeObjectField("gte", property.getMin());
            } else {
                jsonGenerator.writeObjectField("gt", property.getMin());
            }
            if (property.isMaxInclusive()) {
                jsonGenerator.writeObjectField("lte", property.getMax());
            } else {
                jsonGenerator.writeObjectField("lt", property.getMax());
            }
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
        }
    }

}
