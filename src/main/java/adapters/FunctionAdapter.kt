package adapters

import io.reactivex.functions.Consumer

/**
 * An RxJava (2) consumer that hands each value to [function] (the resort screen's loads); [kind]
 * tells the call sites apart.
 */
class FunctionAdapter(@JvmField val kind: Int, private val function: Function1<*, *>) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        (function as (Any?) -> Any?)(t)
    }
}
