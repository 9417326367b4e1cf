package unnamed;

public final class LazyFactory implements kotlin.jvm.functions.Function0 {
    public final int variant;

    public LazyFactory(int variant) {
        this.variant = variant;
    }

    /**
     * Variants 0 to 3 each return a new PurchaseMessageCodec on every call. Variant 4 returns a boxed
     * Integer, and any other variant builds a b with argument 1.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new PurchaseMessageCodec();
            case 1:
                return new PurchaseMessageCodec();
            case 2:
                return new PurchaseMessageCodec();
            case 3:
                return new PurchaseMessageCodec();
            case 4:
                return 33554432;
            default:
                return new io.flutter.plugins.sharedpreferences.b(1);
        }
    }
}
