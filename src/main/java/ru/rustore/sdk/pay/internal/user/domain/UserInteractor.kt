package ru.rustore.sdk.pay.internal.user.domain

import ru.rustore.sdk.pay.internal.network.session.SessionManager

// Built by the container; nothing reads it yet.
internal class UserInteractor(sessionManager: SessionManager)
