/*
 * Models one action of an alias-change request and writes it as JSON through its nested
 * Serializer, in the form {"<operation>": {"index": ..., "alias": ...}}, so the enum constant's
 * name becomes the outer key. The two static factories build remove and add actions, which
 * AliasItems collects into a request body.
 */
package kz.lanvaro.util.index.elastic.alias;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Class for alias creation operation
 */
@JsonSerialize(using = AliasItem.Serializer.class)
public class AliasItem {

    /**
     * The constants are lower case because name() is written verbatim as the JSON key.
     */
    public enum OperationType {
        remove, add
    }

    /**
     * With these defaults, an item built by the no-arg constructor serializes as a remove action
     * whose alias is "*".
     */
    private OperationType operationName = OperationType.remove;

    private String index = "";

    private String alias = "*";

    public AliasItem() {
    }

    public AliasItem(OperationType operationName, String index, String alias) {
        this.operationName = operationName;
        this.index = index;
        this.alias = alias;
    }

    public OperationType getOperationName() {
        return operationName;
    }

    public void setOperationName(OperationType operationName) {
        this.operationName = operationName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @JsonIgnore
    public static AliasItem getDeleteAllAliasesItem(String indexName, String pattern) {
        return new AliasItem(OperationType.remove, indexName, pattern);
    }

    @JsonIgnore
    public static AliasItem getAddAliasesItem(String indexName, String newAlias) {
        return new AliasItem(OperationType.add, indexName, newAlias);
    }

    public static class Serializer extends JsonSerializer<AliasItem> {

        @Override
        public void serialize(AliasItem ai, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
            jsonGenerator.writeStartObject();
            // For example, getAddAliasesItem("i1", "a1") produces
            // {"add":{"index":"i1","alias":"a1"}}.
            jsonGenerator.writeFieldName(ai.getOperationName().name());
            jsonGenerator.writeStartObject();
            jsonGenerator.writeObjectField("index", ai.getIndex());
            jsonGenerator.writeObjectField("alias", ai.getAlias());
            jsonGenerator.writeEndObject();
            jsonGenerator.writeEndObject();
        }
    }
}
