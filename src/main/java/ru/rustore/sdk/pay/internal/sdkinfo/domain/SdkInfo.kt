package ru.rustore.sdk.pay.internal.sdkinfo.domain

/** What the SDK says of itself in requests and analytics. */
data class SdkInfo(val sdkType: String)
