// Parked kinds of app.profile.DispatchingFunction2 (1, 3 with its (email, password) constructor, 4 and the else branch): no file builds them.
// Verbatim from the first commit (imports only they use, the constructor, then the branches of the when (kind) of invoke):
//
//import account.ResetPasswordState
//import app.bridge2.Loading
//import app.bridge2.OptionalValue
//import app.event2.EventOverviewState
//import app.event2.EventOverviewViewModel
//import app.sorting.compareWithCollator
//import java.text.Collator
//import java.time.Instant
//
//    /**
//     * Password goes into capture1 and email into capture2. Kind 3 reads them back in that swapped
//     * order.
//     */
//    constructor(email: String, password: String) : this(3, password, email)
//
//            1 -> return compareWithCollator(capture1 as Collator, capture2 as (Any?) -> Any?, p1, p2)
//            3 -> {
//                val email = capture2 as String
//                val password = capture1 as String
//                val state = p1 as ResetPasswordState
//                val result = p2 as OptionalValue<Nothing>
//                return state.copy(
//                    resetPasswordResult = result,
//                    successEmail = email,
//                    successPassword = password,
//                )
//            }
//            4 -> {
//                val priorityMap = capture1 as Map<Any?, Int>
//                val versionMap = capture2 as HashMap<Any?, Int>
//                // A missing priority counts as 0, and lower priority sorts first. On a tie,
//                // versionMap must hold both keys, or !! throws.
//                val aPriority = priorityMap[p1] ?: 0
//                val bPriority = priorityMap[p2] ?: 0
//                return if (aPriority != bPriority) {
//                    aPriority - bPriority
//                } else {
//                    versionMap[p1]!! - versionMap[p2]!!
//                }
//            }
//            else -> {
//                val viewModel = capture1 as EventOverviewViewModel
//                val nowInstant = capture2 as Instant
//                val state = p1 as EventOverviewState
//                val leaderboard = p2 as OptionalValue<Nothing>
//                return state.copy(
//                    leaderboard = viewModel.mergeRoster(leaderboard, state.leaderboard),
//                    leaderboardFetchedAt = if (leaderboard is Loading) state.leaderboardFetchedAt else nowInstant,
//                )
//            }
