/*
 * Lists certificate key attributes, with only CERT marked as a system entry, and maps a subject
 * attribute name to its constant.
 */
package kz.lanvaro.synergy.forms.common.shared.utils.numeric.cert;

public enum KeyInf {
    ALGORITHM,
    FORMAT,
    SERIAL_NUMBER, // серийный номер
    CERT(true), // Сам сертификат
    KEY_CN, // имя ключа
    KEY_O, // организация
    KEY_STREET, // улица
    KEY_L, // город
    KEY_ST, // область
    KEY_C, // страна
    KEY_EMAILADDRESS, // email
    KEY_GIVENNAME,
    KEY_SURNAME,
    KEY_OU, // уникальный идентификатор
    KEY_SERIALNUMBER;// ИИН
    private final boolean isSystem;
    KeyInf(){
        this(false);
    }
    KeyInf(boolean isSystem){
        this.isSystem = isSystem;
    }
    /**
     * Strips the first "KEY_" from each constant's name and compares exactly, so "CN" gives KEY_CN
     * and "SERIALNUMBER" gives KEY_SERIALNUMBER. An unmatched or null input returns null.
     */
    public static KeyInf getSubject(String stringSubject){
        for (KeyInf k : KeyInf.values()){
            if (k.name().replaceFirst("KEY_","").equals(stringSubject)){
                return k;
            }
        }
        return null;
    }
    public boolean isSystem(){
        return isSystem;
    }
}
