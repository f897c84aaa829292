/*
 * Status codes that pair a lowercase text code with an integer value, with linear lookups from
 * either side; both lookups return null when nothing matches.
 */
package kz.lanvaro.synergy.forms.common.object.shared;

public enum ASFStatusConst {
    CONFIRM("confirm", 2),
    CODE_EXIST("code_exist", 3),
    TRUE("true", 1),
    FALSE("false", 0),
    CODE_NUM_ERROR("code_num_error", -1);

    private int value;
    private String code;

    ASFStatusConst(String code, int value) {
        this.value = value;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order, so an unknown value such as 5 yields null.
     */
    public static ASFStatusConst getByValue(int value) {
        for (ASFStatusConst type : ASFStatusConst.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public static ASFStatusConst getByCode(String code) {
        for (ASFStatusConst type : ASFStatusConst.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }

}
