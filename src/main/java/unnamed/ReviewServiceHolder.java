/*
 * Holds one shared instance and a kotlin.Lazy obtained by passing LazyFactory variant 0 to a.y.
 */
package unnamed;

public final class ReviewServiceHolder {
    public static final ReviewServiceHolder INSTANCE = new ReviewServiceHolder();
    public static final kotlin.Lazy service = ru.rustore.sdk.review.a.y(new LazyFactory(0));
}
