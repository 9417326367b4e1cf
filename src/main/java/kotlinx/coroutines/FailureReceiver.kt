package kotlinx.coroutines

/**
 * Receiver of j0's kind 0, a bound function reference from the bundled coroutines code that is
 * handed the failure. Nothing in the repo builds that kind, so this call is all that is known.
 */
interface FailureReceiver {
    fun a(cause: Throwable)
}
