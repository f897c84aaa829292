/*
 * Holds one form view as strings: its uuid, a typeform code, layout text, a printable value and a
 * default print format. Jackson fills it through the setters, and unknown JSON keys are skipped,
 * so extra view attributes in the input do not cause errors. Every field, including the layout,
 * stays a plain string and is never parsed further.
 */
package kz.lanvaro.synergy.forms.common.object;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class View {
	private String uuid;
	private String typeform;
	private String layout;
	private String printable;
	private String defaultPrintFormat;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTypeform() {
		return typeform;
	}

	public void setTypeform(String typeform) {
		this.typeform = typeform;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getPrintable() {
		return printable;
	}

	public void setPrintable(String printable) {
		this.printable = printable;
	}

	public String getDefaultPrintFormat() {
		return defaultPrintFormat;
	}

	public void setDefaultPrintFormat(String defaultPrintFormat) {
		this.defaultPrintFormat = defaultPrintFormat;
	}
}
