/*
 * Names the four collation types stored on each CollatedField.
 */
package kz.lanvaro.synergy.forms.common.object.collation;

public enum CollationType {
    EQUAL,
    PREFIX,
    POSTFIX,
    HTD
}
