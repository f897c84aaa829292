/*
 * Adds the header of stored form data to the entry list inherited from ASFData, so one Jackson
 * read fills both. Unknown properties are ignored here as well as in the base class.
 */
package kz.lanvaro.synergy.forms.common.object;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Form data with its header, as JsonUtil.wrapASFDataJSON writes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFDataWrapper extends ASFData {

    private String uuid;
    /**
     * The version fields are int, so a property missing from the JSON reads as 0 rather than null.
     */
    private int version;
    private String form;
    private int formVersion;
    /**
     * Kept as the text found in the JSON; no date parsing happens here.
     */
    private String modified;
    private String nodeUUID;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public int getFormVersion() {
        return formVersion;
    }

    public void setFormVersion(int formVersion) {
        this.formVersion = formVersion;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getNodeUUID() {
        return nodeUUID;
    }

    public void setNodeUUID(String nodeUUID) {
        this.nodeUUID = nodeUUID;
    }
}
