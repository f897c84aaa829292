/*
 * Carries a form's main definition and layout, plus optional mobile and print variants, as
 * strings, and turns them into one JSON object text in toString. Setters fill the fields first.
 * toString then writes plain values through JsonUtil.quoteValue and splices versions, definition,
 * template and the variant definitions and layouts in as raw text, so those fields must already
 * hold valid JSON fragments. Each variant appears in the views array only when all three of its
 * fields are set.
 */
package kz.lanvaro.synergy.forms.common.object;

import kz.lanvaro.synergy.forms.common.util.JsonUtil;

public class ASFormJson {
    private String uuid;
    private int version;
    /**
     * Raw JSON text for the versions value, such as an array; toString inserts it without quoting.
     */
    private String versions;
    private String typeform;
    private String name;
    private String nameru;
    private String namekz;
    private String code;
    private String description;
    /**
     * Raw JSON member text with no surrounding braces, since toString appends it directly between
     * other members.
     */
    private String definition;
    private String layout;

    private String mobUUID;
    private String mobDefinition;
    private String mobLayout;

    private String printUUID;
    private String printLayout;
    private String printDefinition;

    /**
     * Raw JSON for the printTemplates value; when null the key is left out entirely.
     */
    private String pTemplate;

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

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getTypeform() {
        return typeform;
    }

    public void setTypeform(String typeform) {
        this.typeform = typeform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameru() {
        return nameru;
    }

    public void setNameru(String nameru) {
        this.nameru = nameru;
    }

    public String getNamekz() {
        return namekz;
    }

    public void setNamekz(String namekz) {
        this.namekz = namekz;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getMobUUID() {
        return mobUUID;
    }

    public void setMobUUID(String mobUUID) {
        this.mobUUID = mobUUID;
    }

    public String getMobDefinition() {
        return mobDefinition;
    }

    public void setMobDefinition(String mobDefinition) {
        this.mobDefinition = mobDefinition;
    }

    public String getMobLayout() {
        return mobLayout;
    }

    public void setMobLayout(String mobLayout) {
        this.mobLayout = mobLayout;
    }

    public String getPrintUUID() {
        return printUUID;
    }

    public void setPrintUUID(String printUUID) {
        this.printUUID = printUUID;
    }

    public String getPrintLayout() {
        return printLayout;
    }

    public void setPrintLayout(String printLayout) {
        this.printLayout = printLayout;
    }

    public String getPrintDefinition() {
        return printDefinition;
    }

    public void setPrintDefinition(String printDefinition) {
        this.printDefinition = printDefinition;
    }

    public String getPTemplate() {
        return pTemplate;
    }

    public void setPTemplate(String pTemplate) {
        this.pTemplate = pTemplate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Builds the object by hand in a fixed key order, putting a comma after every member
        // except the last one, views, which closes the text.
        final StringBuilder json = new StringBuilder("{");

        json.append(JsonUtil.quoteValue("uuid"))
                .append(":")
                .append(JsonUtil.quoteValue(uuid))
                .append(",");

        // The version int goes in as a bare JSON number.
        json.append(JsonUtil.quoteValue("version"))
                .append(":")
                .append(version)
                .append(",");

        // A non-empty versions string is inserted as it stands, for example "[1,2]" gives
        // "versions":[1,2]; a null or empty string falls back to an empty array.
        if (versions != null && versions.length() > 0) {
            json.append(JsonUtil.quoteValue("versions"))
                    .append(":")
                    .append(versions)
                    .append(",");
        } else {
            json.append(JsonUtil.quoteValue("versions"))
                    .append(":[]")
                    .append(",");
        }

        json.append(JsonUtil.quoteValue("typeform"))
                .append(":")
                .append(JsonUtil.quoteValue(typeform))
                .append(",");

        json.append(JsonUtil.quoteValue("name"))
                .append(":")
                .append(JsonUtil.quoteValue(name))
                .append(",");

        json.append(JsonUtil.quoteValue("nameru"))
                .append(":")
                .append(JsonUtil.quoteValue(nameru))
                .append(",");

        json.append(JsonUtil.quoteValue("namekz"))
                .append(":")
                .append(JsonUtil.quoteValue(namekz))
                .append(",");

        json.append(JsonUtil.quoteValue("code"))
                .append(":")
                .append(JsonUtil.quoteValue(code))
                .append(",");

        json.append(JsonUtil.quoteValue("description"))
                .append(":")
                .append(JsonUtil.quoteValue(description))
                .append(",");

        // The definition adds its own keys and values here, so it has to be member text such as
        // "a":1,"b":2 and not a braced object.
        json.append(definition)
                .append(",");

        // The main layout goes through JsonUtil.formatLayout and is then wrapped in braces as the
        // value of layout.
        json.append(JsonUtil.quoteValue("layout"))
                .append(":{")
                .append(JsonUtil.formatLayout(layout))
                .append("}")
                .append(",");

        if (pTemplate != null) {
            json.append(JsonUtil.quoteValue("printTemplates"))
                    .append(":")
                    .append(pTemplate)
                    .append(",");
        }

        json.append(JsonUtil.quoteValue("views"))
                .append(":[");

        // Tracks whether a view has been written yet, so a comma goes in only between two views
        // and the array stays valid when one or none is present.
        boolean isFirst = true;

        // The mobile view is written only when its uuid, definition and layout are all non-null,
        // and it is tagged with typeform "1".
        if (mobUUID != null && mobDefinition != null && mobLayout != null) {
            isFirst = false;

            json.append("{");

            json.append(JsonUtil.quoteValue("uuid"))
                    .append(":")
                    .append(JsonUtil.quoteValue(mobUUID))
                    .append(",");

            json.append(JsonUtil.quoteValue("typeform"))
                    .append(":")
                    .append(JsonUtil.quoteValue("1"))
                    .append(",");

            json.append(mobDefinition)
                    .append(",");

            // Unlike the main layout, the mobile layout is wrapped in braces without going through
            // JsonUtil.formatLayout.
            json.append(JsonUtil.quoteValue("layout"))
                    .append(":{")
                    .append(mobLayout)
                    .append("}");

            json.append("}");
        }

        // The print view needs all three of its fields non-null and is tagged with typeform "2";
        // with neither view present the output ends with "views":[]}.
        if (printUUID != null && printDefinition != null && printLayout != null) {
            if (!isFirst) {
                json.append(",");
            }

            json.append("{");

            json.append(JsonUtil.quoteValue("uuid"))
                    .append(":")
                    .append(JsonUtil.quoteValue(printUUID))
                    .append(",");

            json.append(JsonUtil.quoteValue("typeform"))
                    .append(":")
                    .append(JsonUtil.quoteValue("2"))
                    .append(",");

            json.append(printDefinition)
                    .append(",");

            json.append(JsonUtil.quoteValue("layout"))
                    .append(":{")
                    .append(printLayout)
                    .append("}");

            json.append("}");
        }

        // Closes the views array and then the outer object opened at the start.
        json.append("]}");

        return json.toString();
    }
}
