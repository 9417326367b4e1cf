package ru.rustore.sdk.pay.internal.user.domain

import ru.rustore.sdk.pay.model.Url

/** The signed-in user the pay sheet shows. */
internal data class UserInfo(val name: String, val avatar: Url?) {
    /** The name as the external payment page reads it. */
    val displayName get() = name
}
