package ru.rustore.sdk.pay.internal.user.data

import ru.rustore.sdk.pay.model.AppUserEmail

/** The e-mail the app gave with its last purchase call that had one. */
internal class AppUserEmailRepository {
    @Volatile
    var email: AppUserEmail? = null
}
