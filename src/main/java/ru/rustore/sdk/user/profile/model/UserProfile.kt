package ru.rustore.sdk.user.profile.model

/** The store's signed-in user; having one means the user is signed in. [name] and [avatarUrl] are what the store shows of them. */
class UserProfile(val name: String?, val avatarUrl: String?)
