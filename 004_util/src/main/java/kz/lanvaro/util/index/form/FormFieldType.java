package kz.lanvaro.util.index.form;

public enum FormFieldType {
	asfDataId, // asfDataId: xxx
	formId, // node uuid
	formCode,
	registryId, // node uuid
	documentId, // node uuid
	authorId, // account id
	status, // status id
	deleted, // yes/no
	created, // yyyy-MM-dd HH:mm:ss
	modified, // yyyy-MM-dd HH:mm:ss
	/**
	 * Same moment as modified, as digits yyyyMMddHHmmss.
	 */
	modified_num // 20010101123000 - for sorting
}
