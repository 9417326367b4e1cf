package ru.rustore.sdk.metrics.internal

/**
 * The store app's payment service binding as the container builds it and SessionDependencies and
 * SdkInfoDataSource take it; its static bind (bindPaymentService) comes with the store callbacks.
 */
internal class PaymentServiceBinder
