/*
 * Throwable carrying the Url given at construction, with a fixed message and no cause.
 */
package ru.rustore.sdk.pay.internal.purchase.domain;

import ru.rustore.sdk.pay.model.Url;

public final class UnauthorizedSubscriptionException extends Throwable {
    public final Url url;

    public UnauthorizedSubscriptionException(Url url) {
        super("Unauthorized user can not purchase subscription", null);

        this.url = url;
    }
}
