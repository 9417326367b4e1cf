package ru.rustore.sdk.pay.internal.url.data

import ru.rustore.sdk.pay.model.Url

/**
 * The address a bank or SberPay app returns to after paying: the SDK settings' "returnUrl", empty
 * when the app sets none.
 */
internal class UrlProvider(val dataSource: UrlDataSource) {
    fun getUrl() = Url(dataSource.urls["returnUrl"]?.toString().orEmpty())
}
