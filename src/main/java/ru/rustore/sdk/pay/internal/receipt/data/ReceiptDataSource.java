/*
 * Holds the o instance passed at construction, with no behavior of its own.
 */
package ru.rustore.sdk.pay.internal.receipt.data;

import io.flutter.embedding.engine.systemchannels.o;

public final class ReceiptDataSource {
    public final o channel;

    public ReceiptDataSource(o channel) {
        this.channel = channel;
    }
}
