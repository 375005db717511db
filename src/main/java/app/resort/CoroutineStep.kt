package app.resort

import app.account.AccountViewModel
import app.records.PurchasePeriod
import kotlinx.coroutines.CoroutineScope

/**
 * A suspending step with its captures ([owner], [arg]); [kind] selects the call. 27: an
 * ambassador asks for a gift voucher of the period [arg] (the claim link to share).
 */
class CoroutineStep(private val owner: Any, private val arg: Any?, private val extra: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        27 -> (owner as AccountViewModel).accountFacade.getAmbassadorVoucher((arg as PurchasePeriod).value)
        else -> throw IllegalArgumentException("CoroutineStep kind $kind")
    }
}
