/*
 * Holds the MIME type string for Excel XLS files as a constant.
 */
package kz.lanvaro.synergy.forms.common.object;

public class MimeType {

    public static final String XLS = "application/vnd.ms-excel";
}
