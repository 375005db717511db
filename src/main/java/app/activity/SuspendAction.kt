package app.activity

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend body that refreshes the favourite resorts (kinds 0 and 1) or syncs the repository
 * and returns its result (any other kind).
 */
class SuspendAction(
    private val store: AccountRepository,
    private val kind: Int,
) {
    /**
     * Kinds 0 and 1 run the same favourite-resort refresh and yield Unit; any other kind returns
     * whatever sync returns.
     */
    suspend fun invoke(scope: CoroutineScope): Any? { return when (kind) {
            0 -> { val v = store.session.getResortIds(); store.setFavoriteResorts(v); Unit }
            1 -> { val v = store.session.getResortIds(); store.setFavoriteResorts(v); Unit }
            else -> { store.sync() }
        } }
}
