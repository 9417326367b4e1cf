/*
 * Holds a single f of PurchaseResult values, created with arguments 0 and 3.
 */
package ru.rustore.sdk.pay.internal.purchase.result.data;

import io.flutter.plugin.platform.f;

import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult;

public final class PurchaseResultDataSource {
    public final f<PurchaseResult> results = new f<>(0, 3);
}
