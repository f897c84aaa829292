/*
 * Models a form definition read from JSON: identity, names in three languages, a version, a tree
 * of component properties, a page layout, and lists of pointers, default data, data sources and
 * views. Besides plain accessors it walks the property tree in two ways. getASFProperty finds a
 * component by id. indexOf collects the ids of components of chosen widget types, and ids inside
 * containers whose config sets appendRows get that container's id as a prefix. Unknown JSON
 * properties are ignored.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFDefinition {

    private String uuid;
    private String name;
    private String nameru;
    private String namekz;
    private String code;
    private String description;
    private String type;
    /**
     * Stays 0 when the JSON gives no version.
     */
    private int version;
    private List<ASFProperty> properties;
    private ASFPageLayout layout;
    private List<ASFPointer> pointers;
    private List<ASFDefaultValue> data;
    private List<ASFDataSources> datasources;
    private List<View> views;
    

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ASFProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<ASFProperty> properties) {
        this.properties = properties;
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    public ASFPageLayout getLayout() {
        return layout;
    }

    public void setLayout(ASFPageLayout layout) {
        this.layout = layout;
    }
    
    public ASFProperty getASFProperty(String cmpID) {
        return getASFProperty(cmpID, true);
    }
    
    /**
     * Compares ids ignoring case and returns the first match in list order. Each top-level
     * property is checked before its direct children, and the children are searched only when
     * includeInner is true. Deeper levels are never searched. Returns null when properties or
     * cmpID is null or nothing matches.
     */
    public ASFProperty getASFProperty(String cmpID, boolean includeInner) {
        if(properties != null && cmpID != null) {
            for(ASFProperty property : properties) {
                if(cmpID.equalsIgnoreCase(property.getId())) {
                    return property;
                }
                if(includeInner && property.getProperties() != null) {
                    for(ASFProperty innerProperty : property.getProperties()) {
                        if(cmpID.equalsIgnoreCase(innerProperty.getId())) {
                            return innerProperty;
                        }
                    }
                }
            }
        }
        return null;
    }

    public List<ASFPointer> getPointers() {
        return pointers;
    }

    public void setPointers(List<ASFPointer> pointers) {
        this.pointers = pointers;
    }

    public List<ASFDefaultValue> getData() {
        return data;
    }

    public void setData(List<ASFDefaultValue> data) {
        this.data = data;
    }

    public String getNameru() {
        return nameru;
    }

    public void setNameru(String nameru) {
        this.nameru = nameru;
    }

    public String getNamekz() {
        return namekz;
    }

    public void setNamekz(String namekz) {
        this.namekz = namekz;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
        
    /**
     * Every requested type gets a key up front, so a type with no matches maps to an empty list
     * rather than being absent. Widgets of types not requested are left out.
     */
    public Map<WidgetType, List<String>> indexOf(Set<WidgetType> widgetTypes) {
        Map<WidgetType, List<String>> result = new HashMap<WidgetType, List<String>>();
        for(WidgetType type : widgetTypes) {
            result.put(type, new ArrayList<String>());
        }
        if (properties != null) {
            addWidgets(result, properties, null);
        }
        return result;
    }
        
    private void addWidgets(Map<WidgetType, List<String>> result, List<ASFProperty> properties, String prefix) {
        // Turns the prefix into "prefix." or an empty string. For example, a widget "name" inside
        // container "table1" whose config has appendRows is recorded as "table1.name".
        prefix = prefix == null ? "" : prefix + ".";
        for(ASFProperty property : properties) {
            // A property for which WidgetType.contains is false is skipped together with all of
            // its children.
            if(!WidgetType.contains(property.getType())) {
                continue;
            }
            if(property.getProperties() != null) {
                // Only an appendRows container passes its own id down; any other container passes
                // null. Prefixes therefore never stack: the outer prefix is not carried into
                // deeper levels.
                String intPrefix = null;
                if(property.getConfig() != null && property.getConfig().isAppendRows()) {
                    intPrefix = property.getId();
                }
                addWidgets(result, property.getProperties(), intPrefix);
            }
            // Children were added before this point, so within a list a container's own id comes
            // after its children's ids.
            WidgetType type = WidgetType.valueOf(property.getType());
            if(!result.containsKey(type)) {
                continue;
            }
            result.get(type).add(prefix + property.getId());
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ASFDataSources> getDatasources() {
        return datasources;
    }

    public void setDatasources(List<ASFDataSources> datasources) {
        this.datasources = datasources;
    }

    /**
     * lang must be non-null. "kz" selects namekz and "en" selects name; any other value, including
     * a different letter case, falls back to nameru.
     */
    public String getName(String lang) {
        if(lang.equals("kz")) {
            return getNamekz();
        }
        if(lang.equals("en")) {
            return getName();
        }
        return getNameru();
        
    }
   
}
