/*
 * Holds one collation read from JSON (unknown properties are ignored) and turns its raw field
 * entries into CollatedField objects for the collation types.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import kz.lanvaro.synergy.forms.common.object.collation.CollatedField;
import kz.lanvaro.synergy.forms.common.object.collation.CollationType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFCollated implements Serializable{

    private String collatedFormID;
    private String name;
    private String collationGroup;
    private String uuid;
    /**
     * Raw entries whose collationType stays a String until getCollatedFields parses it.
     */
    private List<ASFCollatedField> fields;

    public String getCollatedFormID() {
        return collatedFormID;
    }

    public void setCollatedFormID(String collatedFormID) {
        this.collatedFormID = collatedFormID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCollationGroup() {
        return collationGroup;
    }

    public void setCollationGroup(String collationGroup) {
        this.collationGroup = collationGroup;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<ASFCollatedField> getFields() {
        return fields;
    }

    public void setFields(List<ASFCollatedField> fields) {
        this.fields = fields;
    }

    /**
     * Builds a new list in field order on each call. fields must be non-null or the loop throws
     * NullPointerException. Each collationType must match a CollationType constant name exactly,
     * case included: valueOf throws IllegalArgumentException for an unknown name and
     * NullPointerException for null.
     */
    public LinkedList<CollatedField> getCollatedFields() {
        LinkedList<CollatedField> result = new LinkedList<CollatedField>();
        for (ASFCollatedField field : fields) {
            CollatedField collatedField = new CollatedField();
            collatedField.setInField(field.getInField());
            collatedField.setOutField(field.getOutField());
            collatedField.setLabel(field.getLabel());
            collatedField.setUuid(field.getUuid());
            collatedField.setCollationType(CollationType.valueOf(field.getCollationType()));
            result.add(collatedField);
        }
        return result;
    }
}
