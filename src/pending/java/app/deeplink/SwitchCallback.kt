package app.deeplink

import app.account.SlopesStateHandler
import app.db.QueryMapper
import app.functions.Listener
import app.functions.ValueMapper
import app.functions.ValuePredicate
import app.resort.DispatchingLambda
import app.result.ResultCallback
import app.results.ResultItem
import app.sharing.SosAction
import app.sharing.SosFragment
import app.bridge2.ViewModelUtils

// One callback class for many call sites; [kind] selects what to do with [target].
class SwitchCallback(
    val kind: Int,
    val target: Any,
) : Listener<Any?>, ValueMapper<Any, Any>, ResultCallback<Any?>, ValuePredicate<Any> {

    /**
     * The kind picks which handler type target must be, and a mismatch throws ClassCastException
     * at the cast. Any kind not listed here, such as 5, 23 or 29, falls through to
     * SlopesStateHandler. (Kinds no file builds are parked in SwitchCallback.2.kt.)
     */
    override fun accept(o: Any?) {
        when (kind) {
            1, 3 -> (target as JoinFailureHandler).invoke(o)
            2 -> (target as HighlightsUiState).invoke(o)
            6, 20, 24 -> (target as SlopesStateHandler).invoke(o)
            7, 22 -> (target as MainEventHandler).invoke(o)
            21, 25 -> (target as DispatchingLambda).invoke(o)
            else -> (target as SlopesStateHandler).invoke(o)
        }
    }

    /**
     * Only kind 26 maps its value, through QueryMapper. Every other kind runs MainEventHandler for
     * its effect and always returns true, whatever that call gave back.
     */
    override fun apply(o: Any): Any {
        when (kind) {
            26 -> return (target as QueryMapper).invoke(o) as ResultItem
            else -> {
                (target as MainEventHandler).invoke(o)
                return true
            }
        }
    }

    /**
     * Every kind treats target as a SosFragment (kind 10's avatar crop is parked in
     * SwitchCallback.2.kt).
     */
    override fun onResult(o: Any?) {
        val fragment = target as SosFragment<*>
        ViewModelUtils.launch(fragment.resultOwner(), SosAction(fragment, 0))
    }

    /**
     * This ignores kind. Target must be a MainEventHandler whose result is a Boolean, or the casts
     * throw.
     */
    override fun test(o: Any): Boolean {
        val handler = target as MainEventHandler
        return handler.invoke(o) as Boolean
    }
}
