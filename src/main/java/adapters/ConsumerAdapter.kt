package adapters

import io.reactivex.functions.Consumer

/**
 * An RxJava (2) consumer that hands each value to [function]. The [kind] tells the call sites apart
 * (each had its own adapter class); all of them behave alike.
 */
class ConsumerAdapter(private val function: Function1<*, *>, @JvmField val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        (function as (Any?) -> Any?)(t)
    }
}
