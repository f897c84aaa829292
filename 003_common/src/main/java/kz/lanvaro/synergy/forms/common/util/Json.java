/*
 * Shares one codehaus Jackson ObjectMapper and builds pretty-printing writers from it.
 */
package kz.lanvaro.synergy.forms.common.util;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;

public class Json {
    private static final ObjectMapper REGULAR_MAPPER = new ObjectMapper();

    public static ObjectMapper mapper() {
        return REGULAR_MAPPER;
    }

    /**
     * Builds a new ObjectWriter on each call, using the shared mapper's configuration.
     */
    public static ObjectWriter writer() {
        return REGULAR_MAPPER.writerWithDefaultPrettyPrinter();
    }
}
