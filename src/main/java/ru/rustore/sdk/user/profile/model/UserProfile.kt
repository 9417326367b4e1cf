package ru.rustore.sdk.user.profile.model

/** The store's signed-in user; having one means the user is signed in. */
class UserProfile
