package ru.rustore.sdk.pay.internal.presentation.tariff

/** A subscription tariff as the pay sheet shows it: its formatted price and its interval. */
internal sealed interface Tariff
