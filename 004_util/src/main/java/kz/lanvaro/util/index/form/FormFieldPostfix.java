package kz.lanvaro.util.index.form;

/**
 * Constant names are matched as strings by ValueType.postfix, so renaming one breaks that lookup.
 */
public enum FormFieldPostfix {
	value,
	value_exact,
	value_sort,
	value_number,
	value_prefix,
	value_postfix,

	// key vlues
	key(true),
	/**
	 * Only key has date, double and object forms; value has prefix and postfix forms instead.
	 */
	key_exact(true),
	key_sort(true),
	key_number(true),
	key_date(true),
	key_double(true),
	object(true); // field type is some java object, serializable to json.

	// is key, value pair field postfix.
	// so resulting format will be
	// key: some_key_id_or_code_or_uuid
	// key_date: 1970-01-01 00:00:00 - in java date full format
	// key_exact: some_key_id_or_code_or_uuid
	// value: string value
	// xxxx_exact: string value
	// for hierarchical keys will be like this
	// key: xxx.yyy.zzz
	// key_exact:xxx.yyy.zzz
	// id:xxx
	// id_exact: xxx
	// value: data value - as string!
	private boolean isKey = false;

	FormFieldPostfix() {
	}

	FormFieldPostfix(boolean isKey) {
		this.isKey = isKey;
	}

	public boolean isKey() {
		return isKey;
	}
}
