package app.deeplink

import app.account.SlopesStateHandler
import app.activity.TaskAction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.result.ResultCallback

// One callback class for many call sites; [kind] selects what to do with [target].
class SwitchCallback(
    val kind: Int,
    val target: Any,
) : Consumer<Any?>, Function<Any, Any>, ResultCallback<Any?>, Predicate<Any> {

    /**
     * The kind picks which handler type target must be, and a mismatch throws ClassCastException
     * at the cast. Any kind not listed here, such as 5, 23 or 29, falls through to
     * SlopesStateHandler.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> (target as TaskAction).invoke(o)
            1, 3 -> (target as JoinFailureHandler).invoke(o)
            2 -> (target as FamilyInviteCallback).invoke(o)
            // Handlers of the screens (SlopesStateHandler) and of the pass checks: any one-argument function.
            6, 20, 24 -> (target as MainEventHandler).invoke(o)
            7, 22 -> (target as MainEventHandler).invoke(o)
            21, 25 -> (target as MainEventHandler).invoke(o)
            16 -> (target as SlopesStateHandler).invoke(o)
            else -> (target as SlopesStateHandler).invoke(o)
        }
    }

    /**
     * Every kind runs MainEventHandler for its effect and always returns true, whatever that call
     * gave back.
     */
    override fun apply(o: Any): Any {
        (target as MainEventHandler).invoke(o)
        return true
    }

    /**
     * Every kind throws: the result callbacks of this class (the older SOS sheet's permission
     * request, app.sharing.SosFragment's kind 29, and kind 10's avatar crop) have no body here.
     */
    override fun onResult(o: Any?) {
        throw IllegalArgumentException("SwitchCallback has no result kind $kind")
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
