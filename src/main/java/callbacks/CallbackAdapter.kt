package callbacks

import io.reactivex.functions.Consumer

/** A Consumer that hands each value to [block]; [kind] names the call site. */
class CallbackAdapter(val kind: Int, private val block: (Nothing) -> Unit) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) = (block as (Any?) -> Unit)(value)
}
