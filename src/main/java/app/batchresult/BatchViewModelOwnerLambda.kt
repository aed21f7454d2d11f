/*
 * Returns the host activity's ViewModelStore for kind 0 and its default ViewModel factory for any
 * other kind. requireActivity throws when the fragment is detached.
 */
package app.batchresult

class BatchViewModelOwnerLambda(private val owner: BatchResultFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val requireActivity = owner.requireActivity()
        return when (kind) {
            0 -> requireActivity.viewModelStore

            else -> requireActivity.defaultViewModelProviderFactory
        }
    }
}
