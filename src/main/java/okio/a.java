package okio;

public abstract class a {

    public static final byte[] a;

    static {
        k byteString = k.e;
        k encoded = com.google.android.material.shape.e.n("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        byte[] bytes = encoded.b_3;
        // Only the standard alphabet's bytes are kept; the URL-safe form below is not stored.
        a = bytes;
        com.google.android.material.shape.e.n("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
