/*
 * Models the JSON of a form's data for Jackson. It holds a top-level list of entries, each with
 * id, type, value and key as text, plus an optional nested list of the same entry type for a
 * dynamic table's cells. Unknown properties are skipped on read, so extra fields in the JSON do
 * not fail parsing.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Data of a form: {"data":[{"id":..,"type":..,"value":..,"key":..}, ...]}; a dynamic table holds
 * its cells in its own "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFData {

    /**
     * Stays null when the JSON has no data property, since no default list is set.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        private String id;
        private String type;
        private String value;
        private String key;
        /**
         * Nested entries use this same class, so tables nest as deep as the JSON goes; the list is
         * null for a plain field.
         */
        private List<Data> data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }
}
