/*
 * Exposes two methods to JavaScript running in a WebView. Each one passes the page's string
 * unchanged to a callback given in the constructor.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import android.webkit.JavascriptInterface

internal class WebAuthJsBridge(
    private val payInfoCallback: (String) -> Unit,
    private val errorCallback: (String) -> Unit,
) {

    /**
     * Only methods with this annotation are callable from page scripts, and those calls arrive on
     * a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    fun setPayInfo(response: String) = payInfoCallback(response)

    @JavascriptInterface
    fun handleError(errorResponse: String) = errorCallback(errorResponse)
}
