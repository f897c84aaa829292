/*
 * Names the three entity kinds, each holding a key delimiter and a value delimiter. find looks a
 * kind up by its exact name, and the static parsers split multi-key and multi-value strings into
 * lists.
 */
package kz.lanvaro.synergy.forms.common.object;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import java.util.Collections;
import java.util.List;

public enum FWSynergyEntityType {
	users(";", ","),
	positions(";", ";;"),
	departments(";", ";;");

	public static final String ENTITY = "entity";

	private String keyDelimiter;
	private String valueDelimiter;

	private FWSynergyEntityType(String keyDelimiter, String valueDelimiter) {
		this.keyDelimiter = keyDelimiter;
		this.valueDelimiter = valueDelimiter;
	}

	public static FWSynergyEntityType find(String name, FWSynergyEntityType def) {
		FWSynergyEntityType type = find(name);
		return type != null ? type : def;
	}

	/**
	 * Compares names exactly, case included; a null or unknown name returns null.
	 */
	public static FWSynergyEntityType find(String name) {
		for (FWSynergyEntityType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Splits on ';', trims each part and drops empty ones, so " a; ;b" gives [a, b]; null gives an
	 * empty list.
	 */
	public static List<String> parseEntityMultiKey(final String key) {
		if (key == null) {
			return Collections.emptyList();
		}
		return Splitter.on(";").omitEmptyStrings().trimResults().splitToList(key);
	}

	/**
	 * Splits on either ';' or ',', so "a;;b, c" gives [a, b, c].
	 */
	public static List<String> parseEntityMultiValue(final String value) {
		if (value == null) {
			return Collections.emptyList();
		}
		return Splitter.on(CharMatcher.anyOf(";,")).omitEmptyStrings().trimResults().splitToList(value);
	}
}
