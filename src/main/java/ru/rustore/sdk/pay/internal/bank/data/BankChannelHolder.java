/*
 * Holds one channel object given at construction in a final field.
 */
package ru.rustore.sdk.pay.internal.bank.data;

import io.flutter.embedding.engine.systemchannels.o;

public final class BankChannelHolder {
    public final o channel;

    public BankChannelHolder(o channel) {
        this.channel = channel;
    }
}
