/*
 * Holds one update from the configuration or one row of db_changes: its id, the class to run and
 * an optional comment. JAXB fills the three fields from attributes of an include element, and
 * equality on id and className lets rows and configuration entries be matched.
 */
package kz.lanvaro.synergy.datasource.updateDB.config;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "include")
@XmlType
public class UpdateEntry {
    @XmlAttribute(name = "updateId", required = true)
    private String id;
    @XmlAttribute(name = "className", required = true)
    private String className;

    public UpdateEntry() {
    }

    public UpdateEntry(String id, String className, String comment) {
        this.id = id;
        this.className = className;
        this.comment = comment;
    }

    /**
     * Stays empty when the attribute is absent, so toString then yields the id followed by " - ".
     */
    @XmlAttribute(name = "comment", required = false)
    private String comment = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        if (getComment() != null) {
            return getId() + " - " + getComment();
        }
        return getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UpdateEntry)) {
            return false;
        }
        UpdateEntry ue = (UpdateEntry) obj;
        return Objects.equals(getId(), ue.getId()) && Objects.equals(getClassName(), ue.getClassName());
    }

    @Override
    public int hashCode() {
        // Hashes the concatenation, e.g. id "1" and className "Upd1" give "1Upd1"; equal entries
        // always get equal hashes, and the comment is left out just as in equals.
        return Objects.hashCode(getId() + getClassName());
    }

}
