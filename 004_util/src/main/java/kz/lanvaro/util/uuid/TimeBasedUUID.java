/*
 * Converts a com.eaio.uuid UUID into java.util.UUID through its string form.
 */
package kz.lanvaro.util.uuid;

import java.util.UUID;

public class TimeBasedUUID {
    public static UUID getUUID() {
        return UUID.fromString(new com.eaio.uuid.UUID().toString());
    }
}
