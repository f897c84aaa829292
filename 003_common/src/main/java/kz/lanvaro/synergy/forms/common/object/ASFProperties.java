package kz.lanvaro.synergy.forms.common.object;

/**
 * The properties of a whole definition, read from the same JSON as ASFDefinition.
 */
public class ASFProperties extends ASFDefinition {
}
