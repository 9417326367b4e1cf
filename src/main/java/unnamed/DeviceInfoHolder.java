/*
 * Holds one shared instance and a kotlin.Lazy obtained by passing LazyFactory variant 3 to a.y.
 */
package unnamed;

public final class DeviceInfoHolder {
    public static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();
    public static final kotlin.Lazy lazyInfo = ru.rustore.sdk.review.a.y(new LazyFactory(3));
}
