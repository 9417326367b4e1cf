package ru.rustore.sdk.pay;

import ru.rustore.sdk.pay.internal.PurchaseLauncher;

/** The pay client the plugin's calls read: purchases, products and the user's authorization status. */
public final class PayClientParts {
    public final PurchaseClient purchasing;
    public final PayClient productClient;
    public final PayClient2 userClient;

    public PayClientParts(PurchaseClient purchasing, PayClient productClient, PayClient2 userClient) {
        this.purchasing = purchasing;
        this.productClient = productClient;
        this.userClient = userClient;
    }

    /** The purchase calls' entry: the launcher whose use cases they walk. */
    public static final class PurchaseClient {
        public final PurchaseLauncher purchaseLauncher;

        public PurchaseClient(PurchaseLauncher purchaseLauncher) {
            this.purchaseLauncher = purchaseLauncher;
        }
    }
}
