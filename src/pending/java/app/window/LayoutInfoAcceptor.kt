package app.window

import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer
import app.cancel.OneArgFunction
import kotlin.jvm.internal.i_2

/**
 * Bound reference to [MulticastConsumer]'s accept, handed to the extension
 * so that window layout updates reach the bound consumer.
 */
class LayoutInfoAcceptor(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    bound: Any?,
    name: String,
    signature: String
) : i_2(arity, flags, owner, bound, name, signature), OneArgFunction {
    /**
     * Any argument that is not a WindowLayoutInfo throws ClassCastException, and the layout goes
     * to the bound MulticastConsumer.
     */
    override fun invoke(p0: Any?): Any? {
        val info = p0 as WindowLayoutInfo
        (receiver as MulticastConsumer).accept(info)
        return Unit
    }
}
