package kz.lanvaro.synergy.forms.common.object;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Named by the definition model; its members are not read here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ASFDataSources {
}
