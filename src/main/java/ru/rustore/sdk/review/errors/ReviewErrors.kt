package ru.rustore.sdk.review.errors

import ru.rustore.sdk.core.exception.RuStoreException

/** The store's error code 3001: too many review requests. */
class RuStoreRequestLimitReached : RuStoreException("Review request limit reached")

/** The store's error code 3002: the user has already reviewed the app. */
class RuStoreReviewExists : RuStoreException("Review already exists")

/** The store's error code 3003: the review info is not valid. */
class RuStoreInvalidReviewInfo : RuStoreException("Invalid review info")

/** The review screen ended with an error. */
class RuStoreReviewStartException : RuStoreException("Review flow failed to start")
