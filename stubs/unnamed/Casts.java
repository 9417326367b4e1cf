// Stand-in for the library cast helper RustoreMapper's kind 1 calls: an unchecked cast.
package unnamed;

public final class Casts {
    public static Object cast(Object value) {
        return value;
    }
}
