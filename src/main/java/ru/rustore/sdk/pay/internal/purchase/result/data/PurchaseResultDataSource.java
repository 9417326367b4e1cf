package ru.rustore.sdk.pay.internal.purchase.result.data;

import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult;
import ru.rustore.sdk.reactive.observable.PublishSubject;

public final class PurchaseResultDataSource {
    /**
     * Each data source instance creates its own results channel when it is constructed.
     */
    public final PublishSubject<PurchaseResult> results = new PublishSubject<>();
}
