package ru.rustore.sdk.pay.internal.network.publickey.data

/** The key DTOs' mapper, as the SDK's container holds it; L kind 18 maps and stores them. */
internal class PublicKeyMapper
