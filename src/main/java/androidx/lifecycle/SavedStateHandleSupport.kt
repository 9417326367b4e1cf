package androidx.lifecycle

/**
 * Lifecycle's saved-state support as V(2) calls it (as in later lifecycles; the served 2.2.0 has
 * none): savedStateHandlesVM gives the owner's view model that keeps the SavedStateHandles by key,
 * made on first use.
 */
object SavedStateHandleSupport {
    @JvmStatic
    fun savedStateHandlesVM(owner: ViewModelStoreOwner): SavedStateHandlesVM =
        ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)

    class SavedStateHandlesVM : ViewModel() {
        @JvmField val handles = LinkedHashMap<String, SavedStateHandle>()
    }
}
