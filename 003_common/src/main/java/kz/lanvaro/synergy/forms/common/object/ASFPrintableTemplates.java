/*
 * JSON-mapped wrapper for a list of printable templates. Each Template carries a name, a UUID, a
 * file size, a version date kept as text and a current flag.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFPrintableTemplates {

    private List<Template> data;

    public List<Template> getData() {
        return data;
    }

    public void setData(List<Template> data) {
        this.data = data;
    }

    /**
     * Declared static so Jackson can create it without an enclosing ASFPrintableTemplates
     * instance; unknown JSON properties are ignored here as on the outer class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Template {

        /**
         * Stays 0 when the JSON gives no size.
         */
        private long fileSize;
        
        private String name;
        
        /**
         * Stored as the raw string from JSON; nothing here parses it as a date.
         */
        private String versionDate;
        
        private boolean current;
        
        private String uuid;

        public long getFileSize() {
            return fileSize;
        }

        public String getName() {
            return name;
        }

        public String getVersionDate() {
            return versionDate;
        }

        public boolean isCurrent() {
            return current;
        }

        public String getUuid() {
            return uuid;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersionDate(String versionDate) {
            this.versionDate = versionDate;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

    }
}
