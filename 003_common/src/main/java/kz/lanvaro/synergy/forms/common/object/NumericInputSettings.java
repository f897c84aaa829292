/*
 * Groups name-only constants for numeric-input options; several of them match the upper-case JSON
 * keys of ASFProperty.Config.
 */
package kz.lanvaro.synergy.forms.common.object;

public class NumericInputSettings {

    public enum DropOrRound {
        DROP, ROUND
    }

    public enum RestrictionPlaces {
        RP_ACTIV, RP_COUNT
    }

    public enum DecimalSeparator {
        DS_TYPE, DOT, COMMA, EMPTY
    }

    public enum ThousandsSeparator {
        TS_ACTIVE, TS_VALUE
    }

    public enum BoundaryValues {
        BV_ACTIV, MIN, MAX
    }
}
