package ru.rustore.sdk.pay.internal.presentation.tariff

// Short names the merged file L uses for this package's classes.
internal typealias a = PromoTariff
