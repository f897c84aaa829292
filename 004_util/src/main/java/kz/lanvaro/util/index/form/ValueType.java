/*
 * Maps a value type plus a MatchType to the matching FormFieldPostfix constant.
 */
package kz.lanvaro.util.index.form;

public enum ValueType {
	WILDCARD, EXACT, NUMBER, PREFIX, POSTFIX, SORT;

	public FormFieldPostfix postfix(MatchType matchType) {
		if (matchType == null) {
			return null;
		}
		String name = matchType.name().toLowerCase();
		// WILDCARD keeps the bare name, so VALUE gives "value". KEY with PREFIX gives
		// "key_prefix", which has no constant, so the method returns null.
		if (this != WILDCARD) {
			name += "_" + name().toLowerCase();
		}
		for (FormFieldPostfix formFieldPostfix : FormFieldPostfix.values()) {
			if (formFieldPostfix.name().equals(name)) {
				return formFieldPostfix;
			}
		}
		return null;
	}
}
