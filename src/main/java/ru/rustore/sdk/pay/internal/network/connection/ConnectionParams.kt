/*
 * Bundles the dependencies a network connection needs: SDK info, an SSL socket factory with a
 * certificate pin verifier, device id and app version providers, a logger of type NetworkConfig
 * and an exception mapper. It only exposes them as read-only properties and holds no logic.
 */
package ru.rustore.sdk.pay.internal.network.connection

import javax.net.ssl.SSLSocketFactory
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.NetworkConfig
import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource

internal class ConnectionParams(
    val sdkInfoRepository: SdkInfoDataSource,
    val internalSsLSocketFactory: SSLSocketFactory,
    val certificatePinVerifier: CertificatePinVerifier,
    val deviceIdProvider: DeviceIdProvider,
    val appVersionProvider: AppVersionProvider,
    val logger: NetworkConfig,
    val exceptionMapper: ExceptionMapper
)
