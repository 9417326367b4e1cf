package ru.rustore.sdk.pay;

import ru.rustore.sdk.pay.internal.PurchaseLauncher;

/** The pay client the plugin's calls read: purchases (a), products (b) and the user's authorization status (d). */
public final class d {
    public final Purchases a;
    public final PayClient b;
    public final PayClient2 d;

    public d(Purchases a, PayClient b, PayClient2 d) {
        this.a = a;
        this.b = b;
        this.d = d;
    }

    /** The purchase calls' entry: a is the launcher whose use cases they walk. */
    public static final class Purchases {
        public final PurchaseLauncher a;

        public Purchases(PurchaseLauncher a) {
            this.a = a;
        }
    }
}
