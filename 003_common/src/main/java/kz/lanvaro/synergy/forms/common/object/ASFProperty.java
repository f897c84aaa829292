/*
 * Models one form component as a Jackson-mapped tree node. Each node has an id, a type string, a
 * label, optional translations, a Style, a Config, data and data-source objects, and a list of
 * child nodes under properties. Unknown JSON keys are skipped on reading for the node, Style and
 * Config alike. Callers look up a direct child by id with getASFProperty, or assemble nodes in
 * code through Builder, which fills one instance in place. The two static methods follow a map of
 * component-to-dependency links to tell whether a chain of links comes back to its starting
 * component.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lanvaro.synergy.forms.common.object.translation.EntityText;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Хранит в себе свойства (ASFProperty) компонентов АСФ
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFProperty {

    private String id;
    private String type;
    private String label;
    /**
     * NON_EMPTY leaves the translations key out of written JSON when the list is null or has no
     * elements.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
    private List<EntityText> translations;
    private Style style;
    /**
     * Child components of the same type, so a form definition nests to any depth; getASFProperty
     * searches only this first level.
     */
    private List<ASFProperty> properties;
    private ASFLayout layout;
    private Config config;
    private ASFData.Data data;
    private ASFDataSources dataSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ASFData.Data getData() {
        return data;
    }

    public void setData(ASFData.Data data) {
        this.data = data;
    }

    public ASFDataSources getDataSource() {
        return dataSource;
    }

    public void setDataSource(ASFDataSources dataSource) {
        this.dataSource = dataSource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public List<ASFProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<ASFProperty> properties) {
        this.properties = properties;
    }

    public ASFLayout getLayout() {
        return layout;
    }

    public void setLayout(ASFLayout layout) {
        this.layout = layout;
    }

    public List<EntityText> getTranslations() {
        return translations;
    }

    public void setTranslations(List<EntityText> translations) {
        this.translations = translations;
    }

    /**
     * Walks the direct children in list order and returns the first one whose id equals cmpID,
     * ignoring case, so "Text1" finds "text1". It returns null when there are no children, when
     * cmpID is null, or when nothing matches. A child with a null id never matches, because
     * equalsIgnoreCase(null) is false.
     */
    public ASFProperty getASFProperty(String cmpID) {
        if (properties != null && cmpID != null) {
            for (ASFProperty property : properties) {
                if (cmpID.equalsIgnoreCase(property.getId())) {
                    return property;
                }
            }
        }
        return null;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Display settings read from JSON; apart from wrap there are only getters, and the boolean
     * flags read false unless a value is supplied.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Style {

        private String width;
        private String height;
        private String align;
        private String font;
        private String fontsize;
        private boolean bold;
        private boolean italic;
        private boolean underline;
        private boolean strike;
        private String border;
        private boolean wrap;

        {
            // The flags start out false, so a Style read from JSON without these keys renders
            // plain, non-wrapping text.
            bold = false;
            italic = false;
            underline = false;
            strike = false;
            wrap = false;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getAlign() {
            return align;
        }

        public String getFont() {
            return font;
        }

        public String getFontsize() {
            return fontsize;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isItalic() {
            return italic;
        }

        public boolean isUnderline() {
            return underline;
        }

        public boolean isStrike() {
            return strike;
        }

        public String getBorder() {
            return border;
        }

        public boolean isWrap() {
            return wrap;
        }

        public void setWrap(boolean wrap) {
            this.wrap = wrap;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Config {

        String dsType;
        boolean rpActiv;
        int rpCount;
        boolean round;
        boolean drop;
        boolean tsActive;
        String tsValue;
        String field;
        boolean appendRows;
        String delimeter;
        String component;
        String url;
        String counter;
        boolean fillWithCurrent;
        boolean fillWithParent;
        String entity;
        String locale;
        String dateFormat;
        String linked;
        String depends;
        public Map<String, String> getCustomNameFormats() {
            return customNameFormats;
        }

        public void setCustomNameFormats(Map<String, String> customNameFormats) {
            this.customNameFormats = customNameFormats;
        }

        @JsonProperty("format")
        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        /**
         * Starts at -1, so a caller can tell a Config whose JSON had no "type" key from one that
         * set type 0.
         */
        private int type = -1;
        private boolean addSpace;
        private String format;
        private Map<String, String> customNameFormats;


        @JsonProperty("field")
        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        {
            // round and appendRows read false until the JSON or a setter changes them.
            round = false;
            appendRows = false;
        }

        /**
         * The numeric-input settings use upper-case keys (DS_TYPE, RP_ACTIV, RP_COUNT, ROUND,
         * DROP, TS_ACTIVE, TS_VALUE), which match constant names in NumericInputSettings.
         */
        @JsonProperty("DS_TYPE")
        public String getDsType() {
            return dsType;
        }

        public void setDsType(String dsType) {
            this.dsType = dsType;
        }

        @JsonProperty("RP_ACTIV")
        public boolean isRpActiv() {
            return rpActiv;
        }

        public void setRpActiv(boolean rpActiv) {
            this.rpActiv = rpActiv;
        }

        @JsonProperty("RP_COUNT")
        public int getRpCount() {
            return rpCount;
        }

        public void setRpCount(int rpCount) {
            this.rpCount = rpCount;
        }

        @JsonProperty("ROUND")
        public boolean getRound() {
            return round;
        }

        public void setRound(boolean Round) {
            this.round = Round;
        }

        @JsonProperty("DROP")
        public boolean getDrop() {
            return drop;
        }

        public void setDrop(boolean Drop) {
            this.drop = Drop;
        }

        @JsonProperty("TS_ACTIVE")
        public boolean getTsActive() {
            return tsActive;
        }

        public void setTsActive(boolean tsActive) {
            this.tsActive = tsActive;
        }

        @JsonProperty("TS_VALUE")
        public String getTsValue() {
            return tsValue;
        }

        public void setTsValue(String tsValue) {
            this.tsValue = tsValue;
        }

        public boolean isAppendRows() {
            return appendRows;
        }

        public void setAppendRows(boolean appendRows) {
            this.appendRows = appendRows;
        }

        public String getUrl() {
            return url;
        }

        public String getCounter(){
            return counter;
        }

        /**
         * The key here is hyphenated, fill-with-current, while the neighbouring flag uses camel
         * case, fillWithParent; JSON has to use each spelling exactly.
         */
        @JsonProperty("fill-with-current")
        public boolean isFillWithCurrent() {
            return fillWithCurrent;
        }

        @JsonProperty("fillWithParent")
        public boolean isFillWithParent() {
            return fillWithParent;
        }

        public String getEntity() {
            return entity;
        }

        public String getLocale() {
            return locale;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public String getLinked() {
            return linked;
        }

        public String getDepends() {
            return depends;
        }

        public void setDepends(String depends) {
            this.depends = depends;
        }

        @JsonProperty("type")
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Bound to the hyphenated key add-space, not addSpace.
         */
        @JsonProperty("add-space")
        public boolean isAddSpace() {
            return addSpace;
        }

        public void setAddSpace(boolean addSpace) {
            this.addSpace = addSpace;
        }

        /**
         * The key is spelled delimeter, the same as the field and accessor, so JSON must use that
         * spelling.
         */
        @JsonProperty("delimeter")
        public String getDelimeter() {
            return delimeter;
        }

        public void setDelimeter(String delimeter) {
            this.delimeter = delimeter;
        }

        @JsonProperty("component")
        public String getComponent() {
            return component;
        }
    }

    /**
     * Fluent builder that writes straight into the private fields of one ASFProperty.
     */
    public static class Builder {

        /**
         * The single instance every builder call changes; build hands out this same object rather
         * than a copy, so calls made on the builder after build still change the returned
         * property.
         */
        private ASFProperty property = new ASFProperty();

        public Builder() {
        }

        public Builder id(String id) {
            property.id = id;
            return this;
        }

        public Builder type(String type) {
            property.type = type;
            return this;
        }

        /**
         * Stores the enum constant's name() as the type string, so type(WidgetType.X) and
         * type("X") give the same result.
         */
        public Builder type(WidgetType type) {
            property.type = type.name();
            return this;
        }

        public Builder config(Config config) {
            property.config = config;
            return this;
        }

        /**
         * Creates the child list on first use, so a property built without children keeps
         * properties null rather than an empty list.
         */
        private List<ASFProperty> getProperties() {
            if (property.properties == null) {
                property.properties = new ArrayList<>();
            }
            return property.properties;
        }

        public Builder property(ASFProperty property) {
            this.getProperties().add(property);
            return this;
        }

        /**
         * Appends to any children already added; passing a null list makes ArrayList.addAll throw
         * NullPointerException.
         */
        public Builder properties(List<ASFProperty> properties) {
            this.getProperties().addAll(properties);
            return this;
        }

        public ASFProperty build() {
            return this.property;
        }

    }

    /**
     * Обработка циклической связки
     * @param initialCmpID ID первого элемента, с которого начинаем
     * @param cmpID        ID искомого элемента (текущий)
     */
    public static boolean hasCycleLink(Map<String, String> links, String initialCmpID, String cmpID, String firstCmpID) {
        // Looks up the component that cmpID links to and follows the chain by recursion. It
        // returns true when the chain reaches initialCmpID, and false when the chain ends, when
        // initialCmpID is null, or when a link leads back to firstCmpID. Example: with links A->B,
        // B->C, C->A, the call (links, "A", "B", "B") reads C, then from C reads A and returns
        // true. With A->B, B->C, C->B it reads C, then B, which equals firstCmpID, and returns
        // false.
        String depend = links.get(cmpID);
        if (initialCmpID == null)
            return false;
        if (depend != null) {
            if (depend.equals(initialCmpID))
                return true;
            if (firstCmpID.equals(depend))
                return false;
            return hasCycleLink(links, initialCmpID, depend, firstCmpID);
        }
        return false;
    }

    /**
     * Обработка циклической связки
     * @param initialCmpID ID первого элемента, с которого начинаем
     * @param cmpID        ID искомого элемента (текущий)
     */
    public static boolean alreadyHasCycleLink(Map<String, String> links, String initialCmpID, String cmpID) {
        // Returns false for a null cmpID. Otherwise it reports a cycle only when initialCmpID
        // links directly to cmpID and following the chain from cmpID comes back to initialCmpID.
        // cmpID is also passed as firstCmpID, so a loop that only returns to cmpID stops with
        // false. Example: with A->B, B->C, C->A, the call (links, "A", "B") is true; with A->B,
        // B->C it is false, because C has no link.
        if (cmpID == null)
            return false;
        return cmpID.equals(links.get(initialCmpID)) && hasCycleLink(links, initialCmpID, cmpID, cmpID);
    }

}
