package kz.lanvaro.util.string;

import javax.xml.bind.DatatypeConverter;

/**
 * Thin wrapper over JAXB DatatypeConverter, so javax.xml.bind must be on the runtime classpath.
 */
public class Base64Util {
    /**
     * Encodes a byte array into a Base64 text data.
     *
     * @param data binary data.
     * @return Base64 encoded text data.
     */
    public static String encode(byte[] data) {
        return DatatypeConverter.printBase64Binary(data);
    }

    /**
     * Decode text data which was encoded to Base64 to a byte array.
     *
     * @param s Base64 encoded text data.
     * @return byte array.
     */
    public static byte[] decode(String s) {
        return DatatypeConverter.parseBase64Binary(s);
    }
}
