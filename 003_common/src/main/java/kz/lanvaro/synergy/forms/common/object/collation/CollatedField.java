/*
 * Describes one mapping from an in field to an out field, with a collation type, a label and an
 * optional uuid. The in field may name a PersonField value, matched ignoring case. equals and
 * hashCode use the in field, out field, type and label but not the uuid. Two fields that differ
 * only by uuid are therefore equal.
 */
package kz.lanvaro.synergy.forms.common.object.collation;

import java.io.Serializable;

public class CollatedField implements Serializable {

    public static enum PersonField {
        LASTNAME,
        FIRSTNAME,
        PATRONYMIC,
        USER,
        EMAIL,
        JID
    }

    private String inField;
    private String outField;
    private CollationType collationType;
    private String label;
    private String uuid = null;

    public String getInField() {
        return inField;
    }

    public void setInField(String inField) {
        this.inField = inField;
    }

    public String getOutField() {
        return outField;
    }

    public void setOutField(String outField) {
        this.outField = outField;
    }

    public CollationType getCollationType() {
        return collationType;
    }

    public void setCollationType(CollationType collationType) {
        this.collationType = collationType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Example: "email" or "Email" matches EMAIL; a null in field matches nothing.
     */
    public boolean isPersonInField() {
        for (PersonField pf : PersonField.values()) {
            if (pf.name().equalsIgnoreCase(getInField())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same case-insensitive match as isPersonInField and returns the matching constant,
     * or null when none matches.
     */
    public PersonField getInPersonalField() {
        for (PersonField pf : PersonField.values()) {
            if (pf.name().equalsIgnoreCase(getInField())) {
                return pf;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CollatedField)) {
            return false;
        }

        CollatedField f = (CollatedField) obj;

        // All four values must be non-null on this object; a null on the other object only makes
        // the result false.
        return (getInField().equals(f.getInField())
                && getOutField().equals(f.getOutField())
                && getCollationType().equals(f.getCollationType())
                && getLabel().equals(f.getLabel()));

    }

    @Override
    public int hashCode() {
        // Built from the same four values as equals, so equal fields share a hash. The collation
        // type must be non-null because name() is called on it.
        return (getInField()
                + getOutField()
                + getCollationType().name()
                + getLabel()
                + "_CollatedField").hashCode();
    }

}
