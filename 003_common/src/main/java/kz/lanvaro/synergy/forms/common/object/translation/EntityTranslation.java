/*
 * Holds all locale texts of one translatable object with its stored id and object type. Lookups by
 * locale fall back to the default-locale ("c") entry, and the four-argument constructor adds
 * entries for missing locales using the default text. reset and saveDefaults move each entry's
 * text to and from its saved default, while copy builds new EntityText objects. An id of 0 is what
 * isNewTranslation tests for.
 */
package kz.lanvaro.synergy.forms.common.object.translation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Объект перевода. хранит сущности перевода
 */
public class EntityTranslation implements Serializable {
    public static final String DEFAULT_LOCALE = "c";
    public static final long NEW_TRANSLATION_ID = 0;
    public static final long WITHOUT_TRANSLATION_ID = -1;

    private long translationID;
    private int objectType;
    private List<EntityText> translations = new ArrayList<>();
    private List<String> localeIDs = new ArrayList<>();
    /**
     * Package-private; set only by the (text, objectType) constructor, and it takes part in equals
     * and hashCode.
     */
    boolean localTranslation;

    public EntityTranslation() {
    }

    /**
     * The given lists are kept and then changed in place: locales already present are removed and
     * entries are added for the rest; e.g. locales [ru, en] with entries [c, ru] leave localeIDs
     * [en] and add an en entry holding the c text.
     */
    public EntityTranslation(long translationID, int objectType,
                             List<EntityText> translations, List<String> locales) {
        this(translationID, objectType, translations);
        this.localeIDs = locales;
        createNotExistTranslations();
    }

    public EntityTranslation(long translationID, int objectType, List<EntityText> translations) {
        this.translationID = translationID;
        this.objectType = objectType;
        this.translations = translations;
    }

    /**
     * The id stays 0, and the entry built with editByUser false still ends up true because its
     * locale "c" is set after the flag.
     */
    public EntityTranslation(String text, int objectType) {
        this.objectType = objectType;
        this.localTranslation = true;
        this.translations.add(new EntityText(DEFAULT_LOCALE, text, false));
    }

    /**
     * Unlike the (text, objectType) constructor, the result is not marked local; both start with
     * id 0 and one default-locale entry.
     */
    public static EntityTranslation createFromSingle(String text, int objectType) {
        List<EntityText> translations = new ArrayList<>();
        translations.add(new EntityText(DEFAULT_LOCALE, text, true));
        return new EntityTranslation(NEW_TRANSLATION_ID, objectType, translations);
    }

    public boolean isNewTranslation() {
        return translationID == NEW_TRANSLATION_ID;
    }

    public boolean isLocalTranslation() {
        return localTranslation;
    }

    /**
     * If several default entries exist the last one's text wins; with none, the added entries get
     * "".
     */
    private void createNotExistTranslations() {
        String cText = "";
        for (EntityText entityText : translations) {
            if (entityText.isDefault()) {
                cText = entityText.getText();
            }
            localeIDs.remove(entityText.getLocaleID());
        }
        for (String locale : localeIDs) {
            translations.add(new EntityText(locale, cText, false));
        }
    }

    /**
     * One pass returns the first exact match, otherwise the text of the last default entry seen,
     * or "" if there is none; e.g. asking for "de" with entries [c:"Name", ru:"X"] gives "Name".
     * Each entry needs a non-null locale.
     */
    public String getLocaleText(String locale) {
        String cText = "";
        for (EntityText translation : this.translations) {
            if (translation.getLocaleID().equals(locale)) {
                return translation.getText();
            }
            if (translation.isDefault()) {
                cText = translation.getText();
            }
        }
        return cText;
    }

    public String getDefaultText() {
        return getLocaleText(DEFAULT_LOCALE);
    }

    /**
     * Falls back to the default entry, which is itself null when no "c" entry exists.
     */
    public EntityText getEntityText(String locale) {
        EntityText entity = getEntity(locale);
        if (entity != null) {
            return entity;
        }
        return getDefaultEntity();
    }

    public EntityText getDefaultEntity() {
        return getEntity(DEFAULT_LOCALE);
    }

    public EntityText getEntity(String locale) {
        for (EntityText translation : this.translations) {
            if (translation.getLocaleID().equals(locale)) {
                return translation;
            }
        }
        return null;
    }

    /**
     * Every text is followed by a space, so [a, b] gives "a b " with a trailing space.
     */
    public String getAllTranslationString() {
        if (translations != null) {
            StringBuilder stringBuffer = new StringBuilder();
            for (EntityText text : translations) {
                stringBuffer.append(text.getText()).append(" ");
            }
            return stringBuffer.toString();
        }
        return "";
    }

    public long getTranslationID() {
        return translationID;
    }

    public void setTranslationID(long translationID) {
        this.translationID = translationID;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public List<EntityText> getTranslations() {
        return translations;
    }

    public void setTranslations(List<EntityText> translations) {
        this.translations = translations;
    }

    public List<String> getLocaleIDs() {
        return localeIDs;
    }

    public void setLocaleIDs(List<String> localeIDs) {
        this.localeIDs = localeIDs;
    }

    /**
     * Restores each entry's text from its saved default; a null default becomes "" through
     * setText.
     */
    public void reset() {
        for (EntityText text : this.translations) {
            text.setText(text.getDefaultText());
        }
    }

    public void saveDefaults() {
        for (EntityText text : this.translations) {
            text.updateDefaulText();
        }
    }

    /**
     * The locale list and every entry are new objects, so editing the copy leaves this translation
     * unchanged; localTranslation stays false in the copy.
     */
    public EntityTranslation copy() {
        EntityTranslation translation = new EntityTranslation();
        translation.setTranslationID(this.getTranslationID());
        translation.setObjectType(this.getObjectType());
        translation.setLocaleIDs(new ArrayList<>(this.localeIDs));
        List<EntityText> texts = new ArrayList<>();
        for (EntityText entityText : this.translations) {
            texts.add(EntityText.createFrom(entityText));
        }
        translation.setTranslations(texts);
        return translation;
    }

    /**
     * Starts as a local translation with its own default entry, then swaps in this object's entry
     * list, so both objects hold the same list and EntityText entries; localeIDs stays empty.
     */
    public EntityTranslation copyAsNew(int objectType) {
        EntityTranslation translation = new EntityTranslation(this.getDefaultText(), objectType);
        translation.setTranslationID(NEW_TRANSLATION_ID);
        translation.setTranslations(this.getTranslations());
        return translation;
    }

    /**
     * Null and empty texts both count as empty, and an empty entry list is empty too.
     */
    public boolean isEmpty() {
        for (EntityText translation : this.translations) {
            String text = translation.getText();
            if (text != null && !text.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityTranslation that = (EntityTranslation) o;
        return translationID == that.translationID &&
                objectType == that.objectType &&
                localTranslation == that.localTranslation &&
                Objects.equals(translations, that.translations) &&
                Objects.equals(localeIDs, that.localeIDs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(translationID, objectType, translations, localeIDs, localTranslation);
    }
}
