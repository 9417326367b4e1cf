package ru.rustore.sdk.pay.internal.presentation.mapper

// TariffUiMappers' names for the mappers that do the job: an amount label is a price in hundredths
// shown as "99,50 ₽" (PriceUiMapper); a discount is shown as a coupon nominal (NominalUiMapper).
internal typealias AmountLabelUiMapper = PriceUiMapper
internal typealias DiscountUiMapper = NominalUiMapper
