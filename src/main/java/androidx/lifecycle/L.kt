package androidx.lifecycle

/**
 * Lifecycle's saved-state support as V(2) calls it (savedStateHandlesVM of later lifecycles; the
 * served 2.2.0 has none): f gives the owner's view model that keeps the SavedStateHandles by key,
 * made on first use.
 */
object L {
    @JvmStatic
    fun f(owner: ViewModelStoreOwner): Handles =
        ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get("androidx.lifecycle.internal.SavedStateHandlesVM", Handles::class.java)

    class Handles : ViewModel() {
        @JvmField val handles = LinkedHashMap<String, SavedStateHandle>()
    }
}
