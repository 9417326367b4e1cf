/*
 * Keeps the standard Base64 alphabet as bytes in a, so a 6-bit value from 0 to 63 indexes its
 * character: 0 is 'A' and 63 is '/'.
 */
package okio;

public abstract class a {

    public static final byte[] a;

    static {
        ByteString byteString = ByteString.EMPTY;
        ByteString encoded = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        byte[] bytes = encoded.toByteArray();
        a = bytes;
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
