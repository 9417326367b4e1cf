package kotlin.collections;

import java.util.List;

/** The stdlib's listOf(vararg) under the name UrlSafety calls. */
public final class m {
    public static <T> List<T> z(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
