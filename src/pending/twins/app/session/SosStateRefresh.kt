/*
 * Adapts a no-argument account call into a suspend function value that takes a coroutine scope,
 * which it ignores.
 */
package app.session

import app.activity.AccountRepository

import kotlinx.coroutines.CoroutineScope

/** Runs one of three account calls, picked by [variant]. */
internal class SosStateRefresh(
    private val variant: Int,
    private val owner: FamilyViewModel,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Variant 0 fetches the invite URL, 1 leaves the family, and any other value loads the family.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> (owner.accountFacade as AccountRepository).getInviteUrl()
        1 -> (owner.accountFacade as AccountRepository).leaveFamily()
        else -> (owner.accountFacade as AccountRepository).getFamily()
    }
}
