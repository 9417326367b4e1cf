/*
 * Shares one instance and a kotlin.Lazy obtained by passing LazyFactory variant 1 to a.y.
 */
package unnamed;

public final class PluginHolder {
    public static final PluginHolder INSTANCE = new PluginHolder();
    public static final kotlin.Lazy lazyChannel = ru.rustore.sdk.review.a.y(new LazyFactory(1));

    /**
     * The lazy value is a PurchaseMessageCodec, which get casts to io.flutter.plugin.common.n.
     */
    public static io.flutter.plugin.common.n get() {
        return (io.flutter.plugin.common.n) lazyChannel.getValue();
    }
}
