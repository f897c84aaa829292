/*
 * Pairs each export part with an int type and a text key, and maps keys back to their constants.
 */
package kz.lanvaro.synergy.forms.common.object.constants;

public enum FormExportConstants {
    MAIN_DEFINITION(0, "form-def"),
    MAIN_PTEMPLATE(1, "form-ptem"),
    MAIN_VIEWS(2, "form-views"),
    PRINT_TEMPLATE(3, "ptuuid"),
    MOBILE_DEFINITION(4, "mob-def");

    private final int type;
    private final String textValue;

    private FormExportConstants(int type, String textValue) {
        this.type = type;
        this.textValue = textValue;
    }

    public int getType() {
        return type;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getTextValue(String postfix) {
        return textValue + postfix;
    }

    /**
     * Null gives null. An exact match is tried over all constants before any prefix match, so
     * "ptuuid" plus the postfix "42" gives "ptuuid42", which resolves to PRINT_TEMPLATE by prefix.
     * With no match the result is null.
     */
    public static FormExportConstants find(String id) {
        if (id == null) {
            return null;
        }
        for (FormExportConstants value : FormExportConstants.values()) {
            if (value.getTextValue().equals(id)) {
                return value;
            }
        }
        for (FormExportConstants value : FormExportConstants.values()) {
            if (id.startsWith(value.getTextValue())) {
                return value;
            }
        }
        return null;
    }
}
