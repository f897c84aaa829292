/*
 * Names the four fixed usage kinds of a form: a registry and three card types.
 */
package kz.lanvaro.synergy.forms.common.object;

import java.io.Serializable;

public enum FormUsageType implements Serializable {
    REGISTRY,
    PERSONAL_CARD,
    POSITION_CARD,
    DEPARTMENT_CARD;
}
