package ru.rustore.sdk.pay.internal.purchase.result.data;

import io.flutter.plugin.platform.f;

public final class PurchaseResultDataSource {
    /**
     * Each data source instance creates its own f when it is constructed.
     */
    public final f viewFactory = new f(0, 3);
}
