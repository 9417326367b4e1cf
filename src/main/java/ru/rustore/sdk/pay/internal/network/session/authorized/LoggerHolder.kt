/*
 * Holds one Logger so it can be passed as a single dependency.
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import ru.rustore.sdk.pay.internal.logging.Logger

internal class LoggerHolder(val logger: Logger)
