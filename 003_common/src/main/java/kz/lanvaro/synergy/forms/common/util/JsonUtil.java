/*
 * Static helpers around one shared Jackson 1.x ObjectMapper for form definitions, form data,
 * properties and default values. One group builds JSON text by splicing unescaped member fragments
 * into braces, and the extract and toShortJSON helpers produce such fragments by removing the
 * outer delimiters of a parsed value. Readers bind JSON to the ASF object types, and for
 * definitions and default values they parse the text a second time as a tree to copy each
 * "default" member onto the bound objects by array index. Property helpers flatten nested tables
 * into id lists or maps, and tables with appendRows set are handled as dynamic tables. Most
 * readers log an IOException and return null or an empty result rather than throw; readTree, read
 * and getUnsafeASFData let it propagate.
 */
package kz.lanvaro.synergy.forms.common.util;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kz.lanvaro.synergy.forms.common.exception.ASFDefinitionException;
import kz.lanvaro.synergy.forms.common.object.ASFCollatedDefinition;
import kz.lanvaro.synergy.forms.common.object.ASFData;
import kz.lanvaro.synergy.forms.common.object.ASFData.Data;
import kz.lanvaro.synergy.forms.common.object.ASFDataWrapper;
import kz.lanvaro.synergy.forms.common.object.ASFDefaultValue;
import kz.lanvaro.synergy.forms.common.object.ASFDefinition;
import kz.lanvaro.synergy.forms.common.object.ASFPrintableTemplates;
import kz.lanvaro.synergy.forms.common.object.ASFProperties;
import kz.lanvaro.synergy.forms.common.object.ASFProperty;
import kz.lanvaro.synergy.forms.common.object.WidgetType;
import kz.lanvaro.synergy.forms.common.object.collation.CollatedCard;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.node.ObjectNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {
    private final static Logger LOGGER = LoggerFactory.getLogger(JsonUtil.class);
    /**
     * The only mapper used by every method here; it is configured once in the static block, and
     * getMapper hands out this same instance, so a caller that changes its settings changes them
     * for all methods.
     */
    private final static ObjectMapper MAPPER;
    static {
        MAPPER = Json.mapper();
        // Properties whose value is null are left out of everything written through MAPPER, which
        // affects toJSON, toShortJSON and the round trip in copyData.
        MAPPER.getSerializationConfig().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    }

    /**
     * Not instantiable; all members are static.
     */
    private JsonUtil() {

    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /**
     * Uses a streaming parser on the top level of the object and matches the name
     * case-insensitively, so the first match wins; for an object or array value getText returns
     * only the opening token's text. A parse failure is logged and null is returned.
     */
    public static String getParamValue(String json, String paramName) {
        String res = null;
        JsonParser jp = null;
        try {
            JsonFactory f = new JsonFactory();
            jp = f.createJsonParser(json);
            // Consumes the opening START_OBJECT so the loop below begins at the first field name.
            jp.nextToken();
            // nextToken gives null at the end of input, e.g. for an empty text or a top-level array.
            while (jp.nextToken() != JsonToken.END_OBJECT && jp.getCurrentToken() != null) {
                String name = jp.getCurrentName();
                jp.nextToken(); // move to value, or START_OBJECT/START_ARRAY
                // The parser is already on the value here, so jp.getText() reads that value. For
                // example, with {"Id":"x"} and paramName "id" the result is x.
                if (paramName.equalsIgnoreCase(name)) {
                    res = jp.getText();
                    break;
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        } finally {
            try {
                jp.close();
            } catch (IOException e) {
                // ignore
            }
        }
        return res;
    }

    /**
     * Splices unescaped values into a JSON object. The data argument must be a member list without
     * braces, such as toShortJSON output. modified is written with Timestamp.toString, and a null
     * uuid becomes the text null inside quotes.
     */
    public static String wrapASFDataJSON(String uuid, String form, Timestamp modified, int version, int formVersion, String nodeUUID, String data) {
        return "{\"uuid\":\"" + uuid + "\", " +
                "\"version\":" + version + ", " +
                "\"form\":\"" + form + "\", " +
                "\"formVersion\":" + formVersion + ", " +
                "\"modified\":\"" + modified + "\", " +
                "\"nodeUUID\":\"" + nodeUUID + "\", " +
                data + "}";
    }

    /**
     * formDef must be a member fragment with no braces; it follows the uuid member directly.
     */
    public static String wrapASFormJSON(String uuid, String formDef) {
        return "{\"uuid\":\"" + uuid + "\", " +
                formDef + "}";
    }

    /**
     * Builds the form object plus an optional views array. The main members are written only when
     * uuid is not the empty string, and a null uuid still passes that check. A null name or
     * description is written as JSON null, because quoteValue returns null and concatenation
     * prints null. formDef is spliced raw, and layout goes through formatLayout inside a layout
     * object.
     */
    public static String wrapASFormJSON(String uuid, String name, String nameru, String namekz, String code, int version, String description, String formDef, String layout, String mobUUID, String mobLayout, String mobDefinition,
                                        String printUUID, String printLayout, String printDefinition) {
        String views = "";
        // The views member is added only if at least one of the mobile and print entries exists.
        if (mobUUID != null || printUUID != null) {
            views = ", \"views\" : [";

            if (mobUUID != null) {
                // Unlike the main layout, view layouts are written as quoted strings. For example,
                // mobUUID m1 with mobLayout L gives {"uuid" : "m1", "typeform": "1", "layout" :
                // "L"}.
                views += "\n {\"uuid\" : " + quoteValue(mobUUID) + ", " +
                        "\"typeform\": \"1\", " +
                        "\"layout\" : " + quoteValue(mobLayout);
                // A definition shorter than three characters is treated as absent, so an empty or
                // near-empty fragment adds nothing to the entry.
                views += (mobDefinition != null && mobDefinition.length() >= 3) ? ", " + mobDefinition : "";
                views += "}";

                // The separating comma is written only when a print entry will follow.
                if (printUUID != null) {
                    views += ",";
                }
            }

            if (printUUID != null) {
                views += "\n {\"uuid\" : " + quoteValue(printUUID) + ", " +
                        "\"typeform\": \"2\", " +
                        "\"layout\" : " + quoteValue(printLayout);
                views += (printDefinition != null && printDefinition.length() >= 3) ? ", " + printDefinition : "";
                views += "}";
            }

            views += "]";
        }

        // With an empty uuid and no views the result is just {}.
        return "{" +
                (!"".equals(uuid) ?
                        "\"uuid\":\"" + uuid + "\"" +
                        ", " +
                        "\"version\":" + version + ", " +
                        "\"typeform\":" + quoteValue("0") + ", " +
                        "\"name\":" + quoteValue(name) + ", " +
                        "\"nameru\":" + quoteValue(nameru != null ? nameru : "") + ", " +
                        "\"namekz\":" + quoteValue(namekz != null ? namekz : "") + ", " +
                        "\"code\":" + quoteValue(code != null ? code : "") + ", " +
                        "\"description\":" + quoteValue(description) + ", " +
                        formDef + "," +
                        "\n \"layout\":{" +
                        formatLayout(layout) +
                        "}"
                        : "") +
                views +
                "}";
    }

    /**
     * Passes null for all six view arguments, so the output has no views member.
     */
    public static String wrapASFormJSON(String uuid, String name, String nameru, String namekz, String code, int version, String descr, String formDef, String layout) {
        return wrapASFormJSON(uuid, name, nameru, namekz, code, version, descr, formDef, layout, null, null, null, null, null, null);
    }

    /**
     * uuid and the main members are always written; this overload writes no version or code. The
     * main layout and the mobile layout both go through formatLayout as objects, while the print
     * layout is a quoted string.
     */
    public static String wrapASFormJSON(String uuid, String name, String nameru, String namekz, String descr, String formDef, String layout, String mobUUID, String mobDefinition, String mobLayout,
                                        String printUUID, String printLayout, String printDefinition) {
        // Unlike the 15-argument overload, the mobile view is always written and its definition is
        // spliced raw, and mobDefinition comes before mobLayout in the arguments. Each print part
        // is checked on its own (length over one), and the brace closing the print view is added
        // whenever printUUID opened it.
        return "{\"uuid\":\"" + uuid + "\", " +
                "\"name\":" + quoteValue(name) + ", " +
                "\"nameru\":" + quoteValue(nameru != null ? nameru : "") + ", " +
                "\"namekz\":" + quoteValue(namekz != null ? namekz : "") + ", " +
                "\"description\":" + quoteValue(descr) + ", " +
                formDef + ", " +
                "\"typeform\":" + quoteValue("0") +
                ",\n \"layout\":{" +
                formatLayout(layout) +
                "}" +
                ",\n \"views\":[" +
                "{\"uuid\":\"" + mobUUID + "\"" + ", " +
                "\"typeform\":" + quoteValue("1") + ", " +
                mobDefinition +
                ",\n \"layout\":{" +
                formatLayout(mobLayout) +
                "}" +
                "}" +
                ((printUUID != null && printUUID.length() > 1) ? ",\n {\"uuid\" : " + quoteValue(printUUID) + ", " + "\"typeform\":" + quoteValue("2") : "") +
                ((printLayout != null && printLayout.length() > 1) ? ", \"layout\" : " + quoteValue(printLayout) : "") +
                ((printDefinition != null && printDefinition.length() > 1) ? ", " + printDefinition : "") +
                ((printUUID != null && printUUID.length() > 1) ? "}" : "") +
                "]}";
    }

    /*
     * Needed if the layout is in the old style (starts with "columns"):
     * wraps it into a single page of the paged layout format.
     */
    public static String formatLayout(String layout) {
        // The old style is recognised only when the text starts exactly with "columns": and has no
        // leading whitespace; layout must not be null. For example, "columns":[] becomes
        // "totalPages":1, "pages":[{"page":1,"columns":[]}].
        if (layout.startsWith("\"columns\":")) {
            layout = "\"totalPages\":1, \"pages\":[{\"page\":1," + layout + "}]";
        }
        return layout;
    }

    @Deprecated
    public static ASFData getASFData(String data) {
        // Same as getUnsafeASFData, but a parse failure is logged and null is returned instead of
        // thrown.
        try {
            return getUnsafeASFData(data);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    public static ASFData getUnsafeASFData(String data) throws IOException {
        return MAPPER.readValue(data, ASFData.class);
    }

    /**
     * Validates by fully binding to ASFData and discarding the result. Only IOException counts as
     * invalid; other runtime exceptions propagate.
     */
    public static boolean validateASFData(String data) {
        try {
            MAPPER.readValue(data, ASFData.class);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static ASFDataWrapper readASFDataWrapper(String jsonString) {
        ASFDataWrapper wrapper = null;
        try {
            // On failure the error is logged and null is returned.
            wrapper = MAPPER.readValue(jsonString, ASFDataWrapper.class);
        } catch(IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return wrapper;
    }

    public static ASFDefinition readASFDefinition(String jsonString) {
        ASFDefinition definition = null;
        try {
            // Two passes: the mapper binds the object, then subLoadDefaultValuesForDefinition
            // re-parses the same text to copy "default" members onto the bound fields. If the
            // first pass fails, null is returned and the second pass is skipped.
            definition = MAPPER.readValue(jsonString, ASFDefinition.class);
            definition = subLoadDefaultValuesForDefinition(jsonString, definition);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return definition;
    }

    public static List<CollatedCard> readCollationFromASFDefinition(String jsonString) {
        ASFCollatedDefinition definition = null;
        List<CollatedCard> result = new ArrayList<CollatedCard>();
        try {
            // A parse failure leaves the list empty, so callers get an empty list rather than
            // null.
            definition = MAPPER.readValue(jsonString, ASFCollatedDefinition.class);
            result.addAll(definition.getCollations());
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * definition must not be null. The i-th element of the tree's data array is paired with
     * definition.getData().get(i), and its nested data elements with getData().get(j), so both
     * lists must keep the JSON order. Only these two levels are visited.
     */
    public static ASFDefinition subLoadDefaultValuesForDefinition(String jsonString, ASFDefinition definition) {
        try {
            JsonNode node = MAPPER.readTree(jsonString);
            if (definition.getData() != null) {
                node = node.get("data");
                for (int i = 0; i < node.size(); i++) {
                    // A text default is set as a single value. For an array, each text element is
                    // added in order and other elements are skipped, so ["a",1,"b"] adds a and b.
                    // Defaults of any other kind are ignored.
                    if (node.get(i).get("default") != null) {
                        if (node.get(i).get("default").isTextual()) {
                            definition.getData().get(i).setDefaultValue(node.get(i).get("default").asText());
                        } else if (node.get(i).get("default").isArray()) {
                            for (int j = 0; j < node.get(i).get("default").size(); j++) {
                                if (node.get(i).get("default").get(j).isTextual()) {
                                    definition.getData().get(i).addDefaultValue(node.get(i).get("default").get(j).asText());
                                }
                            }
                        }
                    }
                    if (node.get(i).get("data") != null) {
                        for (int j = 0; j < node.get(i).get("data").size(); j++) {
                            if (node.get(i).get("data").get(j).get("default") != null) {
                                if (node.get(i).get("data").get(j).get("default").isTextual()) {
                                    definition.getData().get(i).getData().get(j).setDefaultValue(node.get(i).get("data").get(j).get("default").asText());
                                } else if (node.get(i).get("data").get(j).get("default").isArray()) {
                                    for (int k = 0; k < node.get(i).get("data").get(j).get("default").size(); k++) {
                                        if (node.get(i).get("data").get(j).get("default").get(k).isTextual()) {
                                            definition.getData().get(i).getData().get(j).addDefaultValue(node.get(i).get("data").get(j).get("default").get(k).asText());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch(IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return definition;
    }

    public static ASFProperties readASFProperties(String json) {
        ASFProperties properties = null;
        try {
            // On failure the error is logged and null is returned.
            properties = MAPPER.readValue(json, ASFProperties.class);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return properties;
    }

    /**
     * Flattens one level without any type filter. A container contributes its children's ids, but
     * not its own id, and a property without children contributes its own id.
     */
    public static List<String> listASFProperties(String json) {
        ASFProperties props = readASFProperties(json);
        List<String> propsList = new ArrayList<>();
        if (props == null) {
            return propsList;
        }
        for (ASFProperty property : props.getProperties()) {
            if (property.getProperties() != null) {
                for (ASFProperty innerProperty : property.getProperties()) {
                    propsList.add(innerProperty.getId());
                }
            } else {
                propsList.add(property.getId());
            }
        }
        return propsList;
    }

    public static ASFDefaultValue readASFDefaultValue(String json) {
        ASFDefaultValue defaultValue = null;
        try {
            // Uses the same two-pass scheme as readASFDefinition, with the patching done by
            // subLoadDefaultValue.
            defaultValue = MAPPER.readValue(json, ASFDefaultValue.class);
            defaultValue = subLoadDefaultValue(json, defaultValue);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return defaultValue;
    }

    /**
     * If defaultValue is null, the tree is still parsed but nothing is changed and null is
     * returned. The top-level "default" is handled first, then each data[i].default, matched by
     * index to defaultValue.getData().get(i).
     */
    private static ASFDefaultValue subLoadDefaultValue(String jsonString, ASFDefaultValue defaultValue) {
        try {
            JsonNode node = MAPPER.readTree(jsonString);
            if (defaultValue != null) {
                if (node.get("default") != null) {
                    if (node.get("default").isTextual()) {
                        defaultValue.setDefaultValue(node.get("default").asText());
                    } else if (node.get("default").isArray()) {
                        for (int j = 0; j < node.get("default").size(); j++) {
                            if (node.get("default").get(j).isTextual()) {
                                defaultValue.addDefaultValue(node.get("default").get(j).asText());
                            }
                        }
                    }
                }
                if (node.get("data") != null) {
                    for (int i = 0; i < node.get("data").size(); i++) {
                        if (node.get("data").get(i).get("default") != null) {
                            if (node.get("data").get(i).get("default").isTextual()) {
                                defaultValue.getData().get(i).setDefaultValue(node.get("data").get(i).get("default").asText());
                            } else if (node.get("data").get(i).get("default").isArray()) {
                                for (int j = 0; j < node.get("data").get(i).get("default").size(); j++) {
                                    if (node.get("data").get(i).get("default").get(j).isTextual()) {
                                        defaultValue.getData().get(i).addDefaultValue(node.get("data").get(i).get("default").get(j).asText());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch(IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return defaultValue;
    }

    public static List<String> listASFInputProperties(String json) {
        // Dynamic tables contribute only their own id here.
        return listASFInputProperties(json, false);
    }

    /**
     * WidgetType.valueOf needs each type string to name a WidgetType constant exactly. An
     * unreadable definition or a null property list gives an empty list.
     */
    public static List<String> listASFInputProperties(String json, boolean includeDynamic) {
        ASFProperties props = readASFProperties(json);
        List<String> propsList = new LinkedList<>();

        if (props != null && props.getProperties() != null) {
            for (ASFProperty property : props.getProperties()) {
                if (property.getProperties() != null) {
                    // A dynamic table's id is always listed; with includeDynamic its input
                    // children are added as table.child. For example, table t with input child a
                    // gives [t] or [t, t.a].
                    if (property.getConfig() != null && property.getConfig().isAppendRows()) {
                        propsList.add(property.getId());
                        if (includeDynamic) {
                            for (ASFProperty innerProperty : property.getProperties()) {
                                if (WidgetType.valueOf(innerProperty.getType()).isInput()) {
                                    propsList.add(property.getId() + "." + innerProperty.getId());
                                }
                            }
                        }
                    } else {
                        // In a table without appendRows, only the input children are listed, by
                        // their bare ids, and the table's own id is not.
                        for (ASFProperty innerProperty : property.getProperties()) {
                            if (WidgetType.valueOf(innerProperty.getType()).isInput()) {
                                propsList.add(innerProperty.getId());
                            }
                        }
                    }
                } else {
                    if (WidgetType.valueOf(property.getType()).isInput()) {
                        propsList.add(property.getId());
                    }
                }
            }
        }

        return propsList;
    }

    /**
     *
     * @param json Definition string
     * @param allowedTypes allowed types or null for all
     * @param includeDynamic whether fields inside dynamic tables are included
     * @return Map id -> type
     */
    public static Map<String, WidgetType> listAllSingleInputs(String json, final List<WidgetType> allowedTypes, final boolean includeDynamic) {
        // Parses the definition and delegates. A parse failure gives an empty map.
        ASFProperties props = readASFProperties(json);
        return listAllSingleInputs(props, allowedTypes, includeDynamic);
    }

    static Map<String, WidgetType> listAllSingleInputs(ASFProperties props, final List<WidgetType> allowedTypes, final boolean includeDynamic) {
        if (props == null) {
            // Collections.emptyMap is immutable; the other paths return a new HashMap.
            return Collections.emptyMap();
        }
        return listAllSingleInputs(props.getProperties(), allowedTypes, includeDynamic);
    }

    static Map<String, WidgetType> listAllSingleInputs(List<ASFProperty> props, final List<WidgetType> allowedTypes, final boolean includeDynamic) {
        if (props == null) {
            return Collections.emptyMap();
        }

        // Each top-level property is expanded with getProperties, which changes the passed objects
        // as it goes. Dynamic tables get type appendable_table, and, when includeDynamic is set,
        // their children get prefixed ids. The caller's ASFProperties therefore keeps these
        // changes, and running this again on the same objects prefixes the ids again.
        Iterable<ASFProperty> resultProps = FluentIterable.from(props).transformAndConcat(new Function<ASFProperty, List<ASFProperty>>() {
            @Override
            public List<ASFProperty> apply(ASFProperty input) {
                return getProperties(input, includeDynamic);
            }
        }).filter(new Predicate<ASFProperty>() {
            @Override
            public boolean apply(ASFProperty input) {
                if (allowedTypes == null) {
                    return true;
                }

                // With a type list given, properties whose WidgetType.getFromProperty result is
                // null are dropped.
                final WidgetType type = WidgetType.getFromProperty(input);
                return type != null && allowedTypes.contains(type);
            }
        });

        Map<String, WidgetType> result = new HashMap<>();

        for (ASFProperty prop : resultProps) {
            // If ids repeat, the last one put wins in the map.
            result.put(prop.getId(), WidgetType.getFromProperty(prop));
        }

        return result;
    }

    /**
     * Expands a property into the list that stands for it. A leaf, or null, becomes a one-element
     * list. A static table becomes only its children. A dynamic table becomes itself alone, or
     * itself followed by its children when includeDynamic is set. For example, dynamic t with
     * child a gives [t, t.a].
     */
    public static List<ASFProperty> getProperties(ASFProperty property, boolean includeDynamic) {
        if (property != null && property.getProperties() != null) {
            boolean isDynamic = property.getConfig() != null && property.getConfig().isAppendRows();

            if (isDynamic) {
                // The type is overwritten on the caller's object, not on a copy.
                property.setType(WidgetType.appendable_table.name());
                if (!includeDynamic) {
                    return Collections.singletonList(property);
                }
            }

            List<ASFProperty> tableProps = new ArrayList<>();

            if (isDynamic) {
                tableProps.add(property);
            }

            for (ASFProperty innerProp : property.getProperties()) {
                if (isDynamic) {
                    // The id is changed on the child object itself, so a later read of this
                    // property sees the prefixed id.
                    innerProp.setId(property.getId() + "." + innerProp.getId());
                }
                tableProps.add(innerProp);
            }

            return tableProps;
        } else {
            return Collections.singletonList(property);
        }
    }

    /**
     * A dynamic table is treated as one field and is listed only if its own type is an input. In a
     * static table, the input children are listed, except children whose type is exactly table.
     */
    public static List<String> listASFSingleInputProperties(String json) {
        ASFProperties props = readASFProperties(json);
        List<String> propsList = new ArrayList<>();
        if (props == null) {
            return propsList;
        }
        for (ASFProperty property : props.getProperties()) {
            if (property.getProperties() != null && (property.getConfig() == null || !property.getConfig().isAppendRows())) {
                for (ASFProperty innerProperty : property.getProperties()) {
                    if (WidgetType.valueOf(innerProperty.getType()).isInput() && !WidgetType.table.name().equals(innerProperty.getType())) {
                        propsList.add(innerProperty.getId());
                    }
                }
            } else {
                if (WidgetType.valueOf(property.getType()).isInput()) {
                    propsList.add(property.getId());
                }
            }
        }
        return propsList;
    }

    /**
     * Writes the string as a JSON string literal, with quotes and escapes; for example, ab"c
     * becomes "ab\"c". Null stays null, and concatenation then prints the text null. If writing
     * fails, the raw value is returned unquoted.
     */
    public static String quoteValue(String value) {
        if (value != null) {
            try {
                return MAPPER.writeValueAsString(value);
            } catch (IOException e) {
                return value;
            }
        }
        return null;
    }

    public static String extractASFUuid(String json) {
        ObjectNode root = getRootNode(json);
        if (root != null) {
            try {
                // A missing key makes get return null, and the exception that follows is caught,
                // so the result is null. A member that is not text also gives null from
                // getTextValue.
                return root.get("uuid").getTextValue();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String extractASFName(String json, String locale) {
        ObjectNode root = getRootNode(json);
        if (root != null) {
            try {
                // The locale is appended to name as given; for example, ru reads nameru and an
                // empty locale reads name.
                return root.get("name" + locale).getTextValue();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String extractASFCode(String json) {
        ObjectNode root = getRootNode(json);
        if (root != null) {
            try {
                return root.get("code").getTextValue();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String extractASFDescription(String json) {
        ObjectNode root = getRootNode(json);
        if (root != null) {
            try {
                return root.get("description").getTextValue();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String extractASFDefinition(String json) {
        ObjectNode root = getRootNode(json);
        if (root != null) {
            try {
                // Only these seven keys are removed; every other top-level member, such as code,
                // stays in the fragment. The change is made on a freshly parsed tree, so the input
                // string is not affected.
                root.remove(Arrays.asList("uuid", "name", "nameru", "namekz", "description", "layout", "version"));
                String definition = root.toString();
                // Removes the outer braces to give a member fragment of the kind the
                // wrapASFormJSON overloads expect for formDef. For example,
                // {"uuid":"u","properties":[]} gives "properties":[], and an object with nothing
                // left gives the empty string.
                definition = definition.substring(1, definition.length() - 1);
                return definition;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String extractASFLayout(String json) {
        ObjectNode root = getRootNode(json);
        if (root != null && root.get("layout") != null) {
            try {
                String layout = root.get("layout").toString();
                // Removes the layout object's braces, so the result can be put back into
                // "layout":{...} or passed to formatLayout.
                layout = layout.substring(1, layout.length() - 1);
                return layout;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String getFieldValue(String json, String fieldName) {
        ObjectNode root = getRootNode(json);
        if (root != null && root.get(fieldName) != null) {
            try {
                String value = root.get(fieldName).toString();
                // Removes the first and last characters of the value's JSON text. This gives the
                // bare text of a string with its escapes kept, or the members of an object. Any
                // other value loses its first and last characters; for example, 123 becomes 2.
                value = value.substring(1, value.length() - 1);
                return value;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    private static ObjectNode getRootNode(String json) {
        try {
            // Any IOException gives null, so a caller cannot tell invalid JSON from a missing
            // value; the cast assumes the root is an object.
            JsonParser jp = MAPPER.getJsonFactory().createJsonParser(json);
            return (ObjectNode) MAPPER.readTree(jp);
        } catch (IOException e) {
            return null;
        }
    }

    public static String toJSON(Object obj) {
        try {
            // Null-valued properties are left out because of the inclusion setting; a failure
            // gives null without logging.
            return MAPPER.writeValueAsString(obj);
        } catch (IOException e) {
            return null;
        }
    }

    public static String toShortJSON(Object obj) {
        // Removes the outer delimiters, so {"a":1} becomes "a":1, the member fragment that
        // wrapASFDataJSON splices in as data.
        String newDataJSON = toJSON(obj);
        if (newDataJSON != null) {
            return newDataJSON.substring(1, newDataJSON.length() - 1);
        } else {
            return null;
        }
    }

    /**
     * Этот метод ТОЛЬКО для копирования data JSON объектов, не менее ASF!
     */
    public static Data copyData(Data data) {
        // Deep-copies by serializing and binding again. Because of the non-null inclusion setting,
        // null fields are not written, and the copy keeps whatever values Data has when those
        // fields are absent. A failure is logged and gives null.
        try {
            String dataJSON = MAPPER.writeValueAsString(data);
            return MAPPER.readValue(dataJSON, Data.class);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    public static List<Data> getFieldValuesByType(WidgetType type, ASFData asfData) {
        List<Data> values = new ArrayList<>();
        // Checks two levels, each top-level entry and then its own data entries, with an exact
        // match on the type name. A parent is added before its matching children.
        for (Data data : asfData.getData()) {
            if (data.getType().equals(type.name()))
                values.add(data);
            if (data.getData() != null) {
                for (Data dynTableData : data.getData()) {
                    if (dynTableData.getType().equals(type.name()))
                        values.add(dynTableData);
                }
            }
        }
        return values;
    }

    public static void checkProblemFields(String defStr) throws ASFDefinitionException {
        ASFDefinition definition;
        try {
            // An unreadable definition raises the exception without any problem fields; otherwise
            // it is raised only when at least one id repeats.
            definition = MAPPER.readValue(defStr, ASFDefinition.class);
        } catch (IOException e) {
            throw new ASFDefinitionException();
        }
        Set<String> wrong = new HashSet<String>();
        Set<String> objects = new HashSet<String>();
        parseDefinition(definition.getProperties(), wrong, objects, "");
        if (!wrong.isEmpty()) {
            // The problem fields come from a HashSet, so their order is not fixed.
            throw new ASFDefinitionException().setProblemFields(wrong.toArray(new String[wrong.size()]));
        }
    }

    /**
     * Records each scoped id in objects, and an id already there goes into wrong. Children of a
     * dynamic table are scoped as table id plus a dot, so t1.x and t2.x do not clash. Children of
     * a static table share the scope of the top level, so a top-level a and an a inside a static
     * table are reported.
     */
    private static void parseDefinition(List<ASFProperty> props, Set<String> wrong, Set<String> objects, String prefix) {
        for (ASFProperty prop : props) {
            if (prop == null || prop.getId() == null) {
                continue;
            }
            if (!objects.add(prefix + prop.getId())) {
                wrong.add(prefix + prop.getId());
            }
            if (prop.getProperties() != null) {
                if (prop.getConfig() != null && prop.getConfig().isAppendRows()) {
                    // The prefix is the table's own id, not prefix plus id, so a dynamic table
                    // nested in another dynamic table starts a new scope.
                    parseDefinition(prop.getProperties(), wrong, objects, prop.getId() + ".");
                } else {
                    parseDefinition(prop.getProperties(), wrong, objects, "");
                }
            }
        }
    }

    public static ASFPrintableTemplates parsePrintableTemplates(String json) {
        ASFPrintableTemplates result = null;
        try {
            // On failure the error is logged and null is returned.
            result = MAPPER.readValue(json, ASFPrintableTemplates.class);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Unlike most readers here, this one lets the IOException reach the caller.
     */
    public static JsonNode readTree(String content) throws IOException {
        return MAPPER.readTree(content);
    }

    /**
     * Binds with the shared mapper and lets parse errors propagate to the caller.
     */
    public static <T> T read(String result, Class<T> classType) throws IOException {
        return MAPPER.readValue(result, classType);
    }
}
