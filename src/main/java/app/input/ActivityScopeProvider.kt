/*
 * Returns the host activity's ViewModelStore for action 0 and its default ViewModel factory for
 * any other action.
 */
package app.input

class ActivityScopeProvider(
    private val fragment: CreateInputFragment,
    private val action: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (action) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
