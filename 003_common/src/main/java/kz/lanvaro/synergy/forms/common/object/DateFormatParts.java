/*
 * Lists the date-format tokens as constants; getOrNull turns a token string into a constant.
 */
package kz.lanvaro.synergy.forms.common.object;

public enum DateFormatParts {
    yyyy, yy, mm, m, month, month_short, monthed, monthec, dd, d, hh, h, HH, H, MM, M, SS, S;

    /**
     * valueOf is case-sensitive, so "MM" and "mm" give different constants; an unknown or null
     * name gives null.
     */
    public static DateFormatParts getOrNull(String name) {
        try {
            return valueOf(name);
        } catch (final Exception ignored) {
            return null;
        }
    }
}
