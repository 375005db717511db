/*
 * Suspend function object over an AccountRepositoryImpl, where kind chooses the action. Kinds 0
 * and 1 both push the signed-in session's favorite resorts and yield Unit, and any other kind
 * returns the result of sync().
 */
package app.activity2

import kotlinx.coroutines.CoroutineScope

internal class SuspendActionLambda(
    private val kind: Int,
    private val owner: AccountRepositoryImpl
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        return when (this.kind) {
            0 -> {
                owner.setFavoriteResorts(
                    (owner.session as AccountSession.SignedIn).favoriteResorts
                )
                Unit
            }
            1 -> {
                owner.setFavoriteResorts(
                    (owner.session as AccountSession.SignedIn).favoriteResorts
                )
                Unit
            }
            else -> owner.sync()
        }
    }
}
