package ru.rustore.sdk.pay.internal.network.session.web

import ru.rustore.sdk.pay.internal.logging.Logger

/** What the web sign-in's session parse (okhttp3.e kind 3) reports its errors to. */
internal class WebSessionFactory(val logger: Logger)
