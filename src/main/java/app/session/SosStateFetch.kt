/*
 * Adapts a keyed account call into a suspend function value that takes a coroutine scope, which it
 * ignores.
 */
package app.session

import app.activity.AccountRepository

import kotlinx.coroutines.CoroutineScope

/** Runs one of two keyed account calls, picked by [variant]. */
internal class SosStateFetch(
    private val variant: Int,
    private val owner: FamilyViewModel,
    private val key: String,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Variant 0 checks family removal for key; any other value removes key from the family.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> (owner.accountFacade as AccountRepository).checkFamilyRemoval(key)
        else -> (owner.accountFacade as AccountRepository).removeFromFamily(key)
    }
}
