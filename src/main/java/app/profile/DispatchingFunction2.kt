/*
 * Implements several two-argument lambdas in one class, chosen by kind, each reading two captured
 * values. Kind 0 orders navigation items for a search query. Kind 2 stores a merch item's store
 * link in the view model. Kind 3 builds a reset-password state with the captured email and
 * password. Kind 4 orders keys by priority and then by version. The captures are untyped and cast
 * per kind, so a capture of the wrong type fails only when invoked.
 */
package app.profile

import app.account.MerchViewModel
import app.filter.NavigationItem
import app.merch.MerchItem
import app.util7.NaturalOrderComparator
import app.util7.containsWordIgnoreCase
import app.flow.suspend.setState
import account.ResetPasswordState
import com.airbnb.mvrx.Async

/** Two-argument lambdas, selected by [kind], over the captured values. */
@Suppress("UNCHECKED_CAST")
class DispatchingFunction2<A, B, R>(private val kind: Int, private val capture1: Any?, private val capture2: Any?) : Function2<A, B, R> {

    /**
     * This selects kind 3 and stores the password as capture1 and the email as capture2; kind 3
     * reads them back in that crossed order.
     */
    constructor(email: String, password: String) : this(3, password, email)

    /**
     * The unchecked cast to R holds only if the caller's R matches what the chosen kind returns:
     * Int for comparators, Unit or a state copy otherwise.
     */
    override fun invoke(p1: A, p2: B): R = dispatch(p1, p2) as R

    private fun dispatch(p1: Any?, p2: Any?): Any? {
        // Kind 1 and any kind above 4 fall through and throw IllegalArgumentException.
        when (kind) {
            0 -> {
                val presenter = capture1 as ResortSearchPresenter
                val query = capture2 as String
                val a = p1 as NavigationItem
                val b = p2 as NavigationItem
                // Higher score sorts first: scores 5 and 3 give 3.compareTo(5) = -1, so a leads.
                // On equal scores, a label containing the query as a word comes before one that
                // does not. If both or neither contain it, the labels are compared in natural
                // order.
                return if (a.score == b.score) {
                    val aLabel = a.getLabel(presenter.units)
                    val bLabel = b.getLabel(presenter.units)
                    val aMatches = aLabel.containsWordIgnoreCase(query)
                    if (aMatches != bLabel.containsWordIgnoreCase(query)) {
                        if (aMatches) -1 else 1
                    } else {
                        NaturalOrderComparator().compare(aLabel, bLabel)
                    }
                } else {
                    b.score.compareTo(a.score)
                }
            }
            2 -> {
                val viewModel = capture1 as MerchViewModel
                val item = capture2 as MerchItem
                // A null text leaves the view model's state untouched.
                val text = p1 as String?
                if (text != null) {
                    // The store link is kept by product id.
                    viewModel.setState { copy(storeUrls = storeUrls + (item.productId to text)) }
                }
                return Unit
            }
            3 -> {
                val email = capture2 as String
                val password = capture1 as String
                val state = p1 as ResetPasswordState
                val result = p2 as Async<Nothing>
                return state.copy(
                    resetPasswordResult = result,
                    successEmail = email,
                    successPassword = password,
                )
            }
            // Keys are sorted by ascending priority, and a key missing from priorityMap counts as
            // 0. For example, priorities 2 and 1 give 1, so the second key leads. Equal priorities
            // fall back to versionMap, which must hold both keys or the !! throws.
            4 -> {
                val priorityMap = capture1 as Map<Any?, Int>
                val versionMap = capture2 as HashMap<Any?, Int>
                val aPriority = priorityMap[p1] ?: 0
                val bPriority = priorityMap[p2] ?: 0
                return if (aPriority != bPriority) {
                    aPriority - bPriority
                } else {
                    versionMap[p1]!! - versionMap[p2]!!
                }
            }
            else -> throw IllegalArgumentException("DispatchingFunction2 has no kind $kind")
        }
    }
}
