/*
 * Adapts one OneArgFunction to the RxJava Consumer and Predicate interfaces and to ListenerE, so
 * the same function can be passed wherever any of them is expected. Every path hands the value
 * straight to target; kind only picks a branch in accept, and all branches make the same call.
 */
package app.account

import app.cancel.OneArgFunction
import io.reactivex.functions.Consumer
import app.events.ListenerE
import io.reactivex.functions.Predicate

class CallbackAdapter(val kind: Int, val target: OneArgFunction) : Consumer<Any?>, Predicate<Any>,
    ListenerE {

    /**
     * Any null value throws from the !! before target runs, whatever the kind; kinds 3 and 4 reach
     * the else branch, which makes the same call.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> target.invoke(value!!)
            1 -> target.invoke(value!!)
            2 -> target.invoke(value!!)
            5 -> target.invoke(value!!)
            6 -> target.invoke(value!!)
            7 -> target.invoke(value!!)
            8 -> target.invoke(value!!)
            9 -> target.invoke(value!!)
            10 -> target.invoke(value!!)
            11 -> target.invoke(value!!)
            12 -> target.invoke(value!!)
            13 -> target.invoke(value!!)
            14 -> target.invoke(value!!)
            15 -> target.invoke(value!!)
            16 -> target.invoke(value!!)
            17 -> target.invoke(value!!)
            18 -> target.invoke(value!!)
            19 -> target.invoke(value!!)
            20 -> target.invoke(value!!)
            21 -> target.invoke(value!!)
            22 -> target.invoke(value!!)
            23 -> target.invoke(value!!)
            24 -> target.invoke(value!!)
            25 -> target.invoke(value!!)
            26 -> target.invoke(value!!)
            27 -> target.invoke(value!!)
            28 -> target.invoke(value!!)
            else -> target.invoke(value!!)
        }
    }

    /**
     * The return value of target is dropped here.
     */
    override fun onEvent(value: Any) {
        target.invoke(value)
    }

    /**
     * Target must return a Boolean, or the cast throws ClassCastException.
     */
    override fun test(value: Any): Boolean = target.invoke(value) as Boolean
}
