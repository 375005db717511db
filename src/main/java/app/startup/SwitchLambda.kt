package app.startup

import librarymembers.*
import Ze.d_2
import M2.i0_2
import app.account.AccountState
import app.account.IntegrationsState
import librarymembers.*

/** Several single-argument lambdas merged into one class; [switch] selects which one runs. */
internal class SwitchLambda(val switch: Int) : (Any?) -> Any? {
    /**
     * Any other switch value reaches the last branch, which expects a Throwable.
     */
    override fun invoke(p1: Any?): Any? = when (switch) {
        17 -> (p1 as AccountState).copy(
            ambassadorVoucherResponse = i0_2.c,
            ambassadorVoucherProduct = null
        )
        19 -> (p1 as IntegrationsState).copy(
            recordingsExport = i0_2.c
        )
        28 -> {
            (p1 as () -> Any?).invoke()
            Unit
        }
        else -> d_2.a.d(p1 as Throwable, "Failed to generate mainFunction for WelcomeRunnable")
    }
}
