/*
 * JSON-mapped record for one collated field: an inField and outField pair, a label, a UUID and the
 * collation type as text.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFCollatedField implements Serializable{

    private String uuid;
    private String inField;
    private String label;
    private String outField;
    /**
     * Kept as text; ASFCollated.getCollatedFields parses it with CollationType.valueOf, so it must
     * equal a constant name exactly.
     */
    private String collationType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getInField() {
        return inField;
    }

    public void setInField(String inField) {
        this.inField = inField;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    

    public String getOutField() {
        return outField;
    }

    public void setOutField(String outField) {
        this.outField = outField;
    }

    public String getCollationType() {
        return collationType;
    }

    public void setCollationType(String collationType) {
        this.collationType = collationType;
    }
}
