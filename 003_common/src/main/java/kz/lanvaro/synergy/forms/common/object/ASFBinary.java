package kz.lanvaro.synergy.forms.common.object;

/**
 * Named by the ASFormManagerBeanIF contract, which the platform's server implements.
 */
public class ASFBinary {
}
