/*
 * Groups the user authorization status repository with the device scoring repository in one object
 * that holds them and adds no logic.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository
import ru.rustore.sdk.pay.internal.user.data.UserAuthorizationStatusRepository

class AuthStatusHolder(
    val userAuthorizationStatusRepository: UserAuthorizationStatusRepository,
    val deviceScoringRepository: DeviceScoringRepository,
)
