/*
 * Base type for a sign record with six string fields and a static source of localized labels. Most
 * setters return this so calls can be chained, but setSign returns nothing. getMessage checks its
 * code and locale against the private enums, fills the label map on first use and looks up the key
 * code_locale.
 */
package kz.lanvaro.synergy.forms.common.object.printer;

import java.util.HashMap;
import java.util.Map;

public abstract class DataSignListData {

    protected String name;
    protected String position;
    protected String date;
    protected String signType;
    protected String comment;
    protected String sign;

    public String getName() {
        return name;
    }

    public DataSignListData setName(String name) {
        this.name = name;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public DataSignListData setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getDate() {
        return date;
    }

    public DataSignListData setDate(String date) {
        this.date = date;
        return this;
    }

    public String getSignType() {
        return signType;
    }

    public DataSignListData setSignType(String signType) {
        this.signType = signType;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public DataSignListData setComment(String comment) {
        this.comment = comment;
        return this;
    }

    // <editor-fold defaultstate="collapsed" desc="отладочный вывод данных этого объекта">
    public void printAll() {
        // Prints five fields one per line, leaving out sign; unset fields print as null.
        System.out.println(name + "\n" + position + "\n" + date + "\n" + signType + "\n" + comment);
    }
// </editor-fold>

    @Override
    public abstract DataSignList clone();

    public String getSign() {
        return sign;
    }

    /**
     * True when any of the six fields is non-null; an empty string counts as set.
     */
    public boolean isNotEmty() {
        return getName() != null
                || getPosition() != null
                || getDate() != null
                || getSignType() != null
                || getComment() != null
                || getSign() != null;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Allowed locale names, matched exactly and case-sensitively by checkLocale.
     */
    private static enum locales {
        ru, kz, en
    }

    private static enum messageCodes {
        fullName, position, date, sign_type, comment_form_completion
    }

    /**
     * Filled by initMSGs when getMessage first finds it empty, and only read after that.
     */
    private static Map<String, String> msgs = new HashMap<>();

    /**
     * An unknown code or locale gives "". Example: ("date", "kz") passes both checks and looks up
     * "date_kz", while ("date", "KZ") gives "". Both arguments must be non-null, because
     * Enum.valueOf throws NullPointerException for null, which the checks do not catch.
     */
    public static String getMessage(String messageCode, String locale) {
        if (!checkLocale(locale)) {
            return "";
        }
        if (!checkMessageCode(messageCode)) {
            return "";
        }
        if (msgs.isEmpty()) {
            initMSGs();
        }
        return msgs.get(messageCode + "_" + locale);
    }

    private static void initMSGs() {
        // Holds all three locales for each of the five message codes, so any pair that passes both
        // checks finds a label.
        msgs.put("fullName_ru", "Фамилия И.О.");
        msgs.put("fullName_en", "Full name");
        msgs.put("fullName_kz", "Тегі А.Ә.");
        msgs.put("position_ru", "Должность");
        msgs.put("position_en", "Position");
        msgs.put("position_kz", "Лауазым");
        msgs.put("date_ru", "Дата");
        msgs.put("date_en", "Date");
        msgs.put("date_kz", "Күн");
        msgs.put("sign_type_ru", "Тип подписи");
        msgs.put("sign_type_en", "Signature type");
        msgs.put("sign_type_kz", "Қолтаңба түрі");
        msgs.put("comment_form_completion_ru", "Комментарий");
        msgs.put("comment_form_completion_en", "Comments");
        msgs.put("comment_form_completion_kz", "Түсініктеме");
    }

    private static boolean checkMessageCode(String messageCode) {
        try {
            // valueOf never returns null, so this is true exactly when the name matches a
            // constant; otherwise the caught exception gives false.
            return messageCodes.valueOf(messageCode) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean checkLocale(String locale) {
        try {
            return locales.valueOf(locale) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

}
