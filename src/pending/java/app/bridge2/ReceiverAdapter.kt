/*
 * Acts as a one-argument function that dispatches on kind. Kind 0 casts the argument to
 * MavericksState, calls O on the receiver and yields Unit. Any other kind casts it to tc.U_2 and
 * returns the receiver's c called with true.
 */
package app.bridge2

import librarymembers.*
import com.airbnb.mvrx.MavericksState
internal class ReceiverAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as MavericksState
                (this.receiver as kd.p_2 as kd.q_2).O(state)
                // Unit stands in as the result so this branch still satisfies the Any? return
                // type.
                return Unit
            }
            else -> {
                val request = p1 as tc.U_2
                return (this.receiver as Lc.E_2).c(request, true)
            }
        }
    }
}
