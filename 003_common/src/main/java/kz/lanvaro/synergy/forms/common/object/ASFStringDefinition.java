/*
 * Holds one form definition as strings: a uuid, names in three languages, a code, a description, a
 * type, a version number, definition and layout text, and a print template. Every setter returns
 * this, so a whole definition can be filled in one chained expression. The mobile and printable
 * fields hold further definitions of the same class, so a main form carries its mobile and print
 * variants as nested objects that are filled the same way.
 */
package kz.lanvaro.synergy.forms.common.object;

public class ASFStringDefinition {
	private String uuid;

	private String nameEn;
	private String nameRu;
	private String nameKz;
	private String code;

	private String description;
	private String type;
	/**
	 * Stays 0 until setVersion is called.
	 */
	private int version;

	private String definition;

	private String layout;

	/**
	 * Mobile and print variants nest as full definitions of the same class and may each be null.
	 */
	private ASFStringDefinition mobile;
	private ASFStringDefinition printable;

	private String pTemplate;

	public String getNameEn() {
		return nameEn;
	}

	public ASFStringDefinition setNameEn(String nameEn) {
		this.nameEn = nameEn;
		return this;
	}

	public String getUuid() {
		return uuid;
	}

	public ASFStringDefinition setUuid(String uuid) {
		this.uuid = uuid;
		return this;
	}

	public String getNameRu() {
		return nameRu;
	}

	public ASFStringDefinition setNameRu(String nameRu) {
		this.nameRu = nameRu;
		return this;
	}

	public String getNameKz() {
		return nameKz;
	}

	public ASFStringDefinition setNameKz(String nameKz) {
		this.nameKz = nameKz;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public ASFStringDefinition setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getType() {
		return type;
	}

	public ASFStringDefinition setType(String type) {
		this.type = type;
		return this;
	}

	public int getVersion() {
		return version;
	}

	public ASFStringDefinition setVersion(int version) {
		this.version = version;
		return this;
	}

	public ASFStringDefinition setDefinition(String definition) {
		this.definition = definition;
		return this;
	}

	public String getDefinition() {
		return definition;
	}

	public ASFStringDefinition setLayout(String layout) {
		this.layout = layout;
		return this;
	}

	public String getLayout() {
		return layout;
	}

	public ASFStringDefinition getMobile() {
		return mobile;
	}

	public ASFStringDefinition setMobile(ASFStringDefinition mobile) {
		this.mobile = mobile;
		return this;
	}

	public ASFStringDefinition getPrintable() {
		return printable;
	}

	public ASFStringDefinition setPrintable(ASFStringDefinition printable) {
		this.printable = printable;
		return this;
	}

	/**
	 * The argument is stored in pTemplate, which getPTemplate returns unchanged.
	 */
	public ASFStringDefinition setPTemplate(String template) {
		this.pTemplate = template;
		return this;
	}

	public String getPTemplate() {
		return pTemplate;
	}

	public String getCode() {
		return code;
	}

	public ASFStringDefinition setCode(String code) {
		this.code = code;
		return this;
	}
}
