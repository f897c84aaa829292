/*
 * Static string helpers: re-decoding text read under one charset as UTF-8, null-safe emptiness
 * checks, and turning a wildcard template into a lowercase regular expression.
 */
package kz.lanvaro.util.string;

import java.io.UnsupportedEncodingException;

public class StringUtil {
    public static final String TEMPLATE_ESCAPING_SYMBOLS = "([\\[\\]\\\\\\.\\{\\}\\(\\)\\+\\-\\?\\^\\$\\|])";

    public static String getRequestString(String str) throws UnsupportedEncodingException {
        return getString(str, "ISO-8859-1");
    }

    public static String getString(String str, String fromCharset) throws UnsupportedEncodingException {
        return str != null ? new String(str.getBytes(fromCharset),"utf-8") : "";
    }

    public static boolean notEmpty(String str){
        return str != null && !str.isEmpty();
    }

    public static boolean isEmpty(String str){
        return !notEmpty(str);
    }

    public static String escapeTemplate(String template){
        // Metacharacters are escaped before '*' is expanded, so "A.b*" becomes "a\.b.*".
        template = template.replaceAll(TEMPLATE_ESCAPING_SYMBOLS, "\\\\$1");
        template = template.toLowerCase();
        template = template.replace("*",".*");
        return template;
    }
}
