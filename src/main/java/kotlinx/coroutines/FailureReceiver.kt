package kotlinx.coroutines

/** Receiver of j0's kind 0, a bound function reference from the bundled coroutines code that is handed the failure. */
interface FailureReceiver {
    fun receiveFailure(cause: Throwable)
}
