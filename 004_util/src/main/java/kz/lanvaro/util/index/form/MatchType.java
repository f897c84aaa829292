/*
 * Picks the key or value postfix family in ValueType.postfix.
 */
package kz.lanvaro.util.index.form;

public enum MatchType {
	KEY, VALUE
}
