/*
 * Exposes postMessage to page JavaScript and hands each message string straight to the listener.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.webkit.JavascriptInterface

internal class WebMessageBridge(private val listener: (String) -> Unit) {

    @JavascriptInterface
    fun postMessage(message: String) = listener(message)
}
