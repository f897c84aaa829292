package kz.lanvaro.synergy.forms.common.object;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One entry of a definition's "data": a component's default values. "default" is a string or an
 * array, so JsonUtil loads it by hand instead of Jackson.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFDefaultValue {

    private String id;
    private List<ASFDefaultValue> data;
    @JsonIgnore
    private List<String> defaultValues = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ASFDefaultValue> getData() {
        return data;
    }

    public void setData(List<ASFDefaultValue> data) {
        this.data = data;
    }

    /**
     * The text default replaces any value held so far.
     */
    public void setDefaultValue(String defaultValue) {
        defaultValues.clear();
        defaultValues.add(defaultValue);
    }

    public void addDefaultValue(String defaultValue) {
        defaultValues.add(defaultValue);
    }

    @JsonIgnore
    public List<String> getDefaultValues() {
        return defaultValues;
    }
}
