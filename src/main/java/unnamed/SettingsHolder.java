/*
 * Holds one shared instance and a kotlin.Lazy obtained by passing LazyFactory variant 2 to a.y.
 */
package unnamed;

public final class SettingsHolder {
    public static final SettingsHolder INSTANCE = new SettingsHolder();
    public static final kotlin.Lazy lazySettings = ru.rustore.sdk.review.a.y(new LazyFactory(2));
}
