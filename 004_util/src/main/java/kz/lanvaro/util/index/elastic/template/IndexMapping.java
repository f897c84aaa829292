/*
 * Builds the body of a type mapping for the search engine: a map of settings plus a list of
 * dynamic templates, each pairing a field-name pattern with the mapping applied to matching
 * fields. Callers set the type name, add settings and append DynamicTemplateItem instances to the
 * list from getMappings. The nested Serializer then writes them as {typeName: {settings...,
 * "dynamic_templates": [{fieldName: {match, mapping}}]}}. The nested constant holders supply the
 * keys and values that the item builders put into each mapping.
 */
package kz.lanvaro.util.index.elastic.template;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lanvaro.util.index.elastic.search.ElasticProperty;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(using = IndexMapping.Serializer.class)
public class IndexMapping {

	public static class MappingType {
		public static final String TYPE = "type";
		public static final String ANALYZER = "analyzer";
		public static final String BOOST = "boost";
		public static final String FORMAT = "format";
		public static final String IGNORE_MALFORMED = "ignore_malformed";
	}

	public static class Analyzer {
		public static final String WHITESPACE = "whitespace";
		public static final String RUSSIAN = "russian";
	}

	public static class Type {
		public static final String TEXT = "text";
		public static final String KEYWORD = "keyword";
		public static final String BOOLEAN = "boolean";
		public static final String LONG = "long";
		public static final String DATE = "date";
		public static final String DOUBLE = "double";
		public static final String NESTED = "nested";
	}

	/**
	 * Live list: callers add items to it directly through getMappings, and the serializer emits
	 * them in list order.
	 */
	private List<DynamicTemplateItem> mappings = new ArrayList<>();
	private Map<String, Object> settings = new HashMap<>();
	/**
	 * Becomes the single top-level key in the serialized output.
	 */
	private String typeName = "";

	public List<DynamicTemplateItem> getMappings() {
		return mappings;
	}

	public void addSetting(String name, Object value) {
		this.settings.put(name, value);
	}

	public Map<String, Object> getSettings() {
		return settings;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * {
	 * match: "*_date",
	 * mapping:{
	 * type: "date",
	 * format: "yyyy-MM-dd HH:mm:ss"
	 * }
	 * }
	 */
	public static class DynamicTemplateItem {

		@JsonIgnore
		private String fieldName;

		@JsonProperty("match")
		private String match;

		public DynamicTemplateItem() {
		}

		public DynamicTemplateItem(String fieldName, String match) {
			this.fieldName = fieldName;
			this.match = match;
		}

		@JsonProperty("mapping")
		private Map<String, Object> mapping = new HashMap<>();

		/**
		 * Collects the entries from addProperty. It is placed into mapping under "properties" by
		 * reference, so entries added later still appear in the output.
		 */
		@JsonIgnore
		private Map<String, Object> properties = new HashMap<>();

		public String getFieldName() {
			return fieldName;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getMatch() {
			return match;
		}

		public void setMatch(String match) {
			this.match = match;
		}

		/**
		 * Replaces the default empty mapping with the given map, which the add methods then
		 * mutate.
		 */
		public DynamicTemplateItem(Map<String, Object> mapping) {
			this.mapping = mapping;
		}

		public DynamicTemplateItem addMapping(String key, String value) {
			mapping.put(key, value);
			return this;
		}

		public DynamicTemplateItem addMapping(String key, Object value) {
			mapping.put(key, value);
			return this;
		}

		public DynamicTemplateItem addKeywordProperty(String name) {
			return addProperty(name, Type.KEYWORD);
		}

		/**
		 * The properties map is attached only when mapping has no "properties" key yet. Every call
		 * records an ElasticProperty built from "type" and the given type under the name.
		 */
		public DynamicTemplateItem addProperty(String name, String type) {
			if (!mapping.containsKey("properties")) {
				mapping.put("properties", properties);
			}
			properties.put(name, new ElasticProperty("type", type));
			return this;
		}

		public DynamicTemplateItem addTypeLong() {
			return addType(Type.LONG);
		}

		public DynamicTemplateItem addTypeKeyword() {
			return addType(Type.KEYWORD);
		}

		public DynamicTemplateItem addTypeText() {
			return addType(Type.TEXT);
		}

		public DynamicTemplateItem addTypeNested() {
			return addType(Type.NESTED);
		}

		public DynamicTemplateItem addTypeDate() {
			return addType(Type.DATE);
		}

		public DynamicTemplateItem addTypeDouble() {
			return addType(Type.DOUBLE);
		}

		public DynamicTemplateItem addTypeBoolean() {
			return addType(Type.BOOLEAN);
		}

		/**
		 * Every addTypeX shortcut routes here; because mapping is a map, a second call overwrites
		 * the earlier "type" entry.
		 */
		public DynamicTemplateItem addType(String type) {
			return addMapping(MappingType.TYPE, type);
		}

		public DynamicTemplateItem addIgnoreMalformed() {
			// Stores the string "true", not a boolean.
			return addMapping(MappingType.IGNORE_MALFORMED, "true");
		}

		public DynamicTemplateItem addWSAnalyzer() {
			return addAnalyzer(Analyzer.WHITESPACE);
		}

		public DynamicTemplateItem addRUAnalyzer() {
			return addAnalyzer(Analyzer.RUSSIAN);
		}

		public DynamicTemplateItem addStandardDateFormat() {
			return addMapping(MappingType.FORMAT, "yyyy-MM-dd HH:mm:ss");
		}

		public DynamicTemplateItem addBoost(float boost) {
			// Boxed to Float so the Object overload of addMapping takes it, keeping the value
			// numeric in the JSON.
			return addMapping(MappingType.BOOST, Float.valueOf(boost));
		}

		public DynamicTemplateItem addAnalyzer(String analyzer) {
			return addMapping(MappingType.ANALYZER, analyzer);
		}
	}

	public static class Serializer extends JsonSerializer<IndexMapping> {

		@Override
		public void serialize(IndexMapping indexMapping, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
			jsonGenerator.writeStartObject();
			jsonGenerator.writeFieldName(indexMapping.getTypeName());
			jsonGenerator.writeStartObject();
			// Settings are written as fields beside dynamic_templates inside the type object, in
			// HashMap iteration order, which is unspecified.
			for (String name : indexMapping.getSettings().keySet()) {
				jsonGenerator.writeObjectField(name, indexMapping.getSettings().get(name));
			}
			jsonGenerator.writeFieldName("dynamic_templates");
			jsonGenerator.writeStartArray();
			for (IndexMapping.DynamicTemplateItem item : indexMapping.getMappings()) {
				jsonGenerator.writeStartObject();
				// Each item becomes a one-key object. For example, fieldName "dates" with match
				// "*_date" gives {"dates": {"match": "*_date", "mapping": {...}}}.
				jsonGenerator.writeObjectField(item.getFieldName(), item);
				jsonGenerator.writeEndObject();
			}
			jsonGenerator.writeEndArray();
			jsonGenerator.writeEndObject();
			jsonGenerator.writeEndObject();
		}
	}
}
