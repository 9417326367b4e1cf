package ru.rustore.sdk.pay.internal.user.data

// The authorization status under the merged file h0's name.
internal typealias d = UserAuthorizationStatusRepository
