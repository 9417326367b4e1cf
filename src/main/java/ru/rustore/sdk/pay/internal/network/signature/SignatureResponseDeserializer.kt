package ru.rustore.sdk.pay.internal.network.signature

/** The signed reply's parser, as the SDK's container holds it; b kind 11 reads the reply. */
internal class SignatureResponseDeserializer
