package kz.lanvaro.synergy.datasource.mysql;

/**
 * Reads setting values as Properties.get gives them (text or null); never throws.
 */
class DataExtractorCommon {

    private DataExtractorCommon() {
    }

    /**
     * "true" in any case gives true; null or anything else gives false.
     */
    static boolean getBoolean(Object value) {
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    /**
     * The number in the text; null or text that is not a whole number gives 0.
     */
    static long getLongStat(Object value) {
        try {
            return Long.parseLong(value.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
