/*
 * Holds one collation card: a name, an optional uuid, an optional form ID, an optional group and
 * an ordered list of CollatedField mappings. getGroupedFields splits that list by the table prefix
 * of each out field. getOutFields lists the out fields in the same order.
 */
package kz.lanvaro.synergy.forms.common.object.collation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CollatedCard implements Serializable {

    private String name;
    private String uuid = null;
    private String collatedFormID;
    private String collationGroup = null;

    /**
     * Public and also returned by getFields, so callers work on the card's own list. It must not
     * be null when getGroupedFields or getOutFields runs.
     */
    public LinkedList<CollatedField> fields = new LinkedList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<CollatedField> getFields() {
        return fields;
    }

    public void setFields(LinkedList<CollatedField> fields) {
        this.fields = fields;
    }

    public String getCollatedFormID() {
        return collatedFormID;
    }

    public void setCollatedFormID(String collatedFormID) {
        this.collatedFormID = collatedFormID;
    }

    public String getCollationGroup() {
        return collationGroup;
    }

    public void setCollationGroup(String collationGroup) {
        this.collationGroup = collationGroup;
    }

    public Map<String, List<CollatedField>> getGroupedFields() {
        // Each out field must be non-null. The text before the first dot is the table key and the
        // rest becomes the copy's out field: "t1.col" goes under "t1" as "col", and "t1.a.b" goes
        // under "t1" as "a.b".
        Map<String, List<CollatedField>> groupedFields = new LinkedHashMap<>();
        // Added first, so "#" is present even when empty and stays ahead of the table keys. The
        // table keys follow in first-seen order. Fields without a dot go here as the same objects,
        // not copies.
        groupedFields.put("#", new LinkedList<CollatedField>());

        for (CollatedField field : fields) {
            if (!field.getOutField().contains(".")) {
                groupedFields.get("#").add(field);

            } else {
                String tableID = field.getOutField().substring(0, field.getOutField().indexOf("."));

                if (!groupedFields.containsKey(tableID)) {
                    groupedFields.put(tableID, new LinkedList<CollatedField>());
                }
                // A new object is built so that the card's own field keeps its full dotted out
                // field.
                CollatedField f = new CollatedField();
                f.setUuid(field.getUuid());
                f.setInField(field.getInField());
                f.setOutField(field.getOutField().substring(tableID.length() + 1));
                f.setLabel(field.getLabel());
                f.setCollationType(field.getCollationType());

                groupedFields.get(tableID).add(f);
            }
        }

        return groupedFields;
    }

    public boolean isForm() {
        return !(getCollatedFormID() == null);
    }

    public List<String> getOutFields() {
        ArrayList<String> result = new ArrayList<>();

        for (CollatedField collatedField : fields) {
            result.add(collatedField.getOutField());
        }
        return result;
    }

}
