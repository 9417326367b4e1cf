package ru.rustore.sdk.pay.internal.network.session.authorized

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.user.profile.model.UserProfile

// Mode 0 maps a loaded profile to true; any other mode maps an error to false.
internal class ProfileFilter(arity: Int, val mode: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * The argument is only cast to check its type, and a wrong type throws ClassCastException. The
     * profile or error content is never read.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                p1 as UserProfile
                return true
            }
            else -> {
                p1 as Throwable
                return false
            }
        }
    }

    companion object {
        @JvmField
        val PROFILE_FILTER = ProfileFilter(1, 0)

        @JvmField
        val ERROR_FILTER = ProfileFilter(1, 1)
    }
}
