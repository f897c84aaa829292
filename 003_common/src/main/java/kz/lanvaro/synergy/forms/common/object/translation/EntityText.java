/*
 * One locale's text of a translatable entity, with a saved default text to reset to and a flag for
 * user editing. The three-argument constructor and setText turn null text into "". An entry whose
 * locale is EntityTranslation.DEFAULT_LOCALE ends up marked user-edited whichever of flag or
 * locale is set last.
 */
package kz.lanvaro.synergy.forms.common.object.translation;

import java.io.Serializable;
import java.util.Objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityText implements Serializable {

    private String localeID;
    private String text;
    private String defaultText;
    private boolean editByUser;

    public EntityText() {
    }

    /**
     * defaultText keeps the raw argument, so a null text leaves text "" but defaultText null.
     */
    public EntityText(String localeID, String text, boolean setByUser) {
        this.text = (text != null) ? text : "";
        this.defaultText = text;
        // The locale is set after the flag so ensureRightEditBy sees the final locale and can lift
        // a false flag to true.
        setEditByUser(setByUser);
        setLocaleID(localeID);
    }

    public String getLocaleID() {
        return localeID;
    }

    public void setLocaleID(String localeID) {
        this.localeID = localeID;
        ensureRightEditBy();
    }

    /**
     * Only ever raises the flag; for locale "c" a later setEditByUser(false) is turned back to
     * true.
     */
    private void ensureRightEditBy() {
        if (EntityTranslation.DEFAULT_LOCALE.equals(localeID)) {
            this.editByUser = true;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = (text != null) ? text : "";
    }

    public boolean isEditByUser() {
        return editByUser;
    }

    public void setEditByUser(boolean editByUser) {
        this.editByUser = editByUser;
        ensureRightEditBy();
    }

    public boolean isDefault() {
        return EntityTranslation.DEFAULT_LOCALE.equals(this.localeID);
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void updateDefaulText() {
        this.defaultText = this.text;
    }

    /**
     * Precondition: text has been set, since an entry from the no-argument constructor has null
     * text until setText runs.
     */
    public boolean isEmptyDefault() {
        return isDefault() && getText().isEmpty();
    }

    public static EntityText createFrom(EntityText other) {
        EntityText entityText = new EntityText();
        entityText.copyFrom(other);
        return entityText;
    }

    /**
     * Goes through the setters, so null text becomes "" and the default-locale rule is applied
     * again to the copy.
     */
    public void copyFrom(EntityText other) {
        this.setText(other.getText());
        this.setDefaultText(other.getDefaultText());
        this.setLocaleID(other.getLocaleID());
        this.setEditByUser(other.isEditByUser());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityText that = (EntityText) o;
        return editByUser == that.editByUser &&
                Objects.equals(localeID, that.localeID) &&
                Objects.equals(text, that.text) &&
                Objects.equals(defaultText, that.defaultText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(localeID, text, defaultText, editByUser);
    }

}
