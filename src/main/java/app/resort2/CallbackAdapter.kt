package app.resort2

/**
 * Wraps a function so it can be used as an Rx consumer, predicate or mapper,
 * or as a success listener that forwards to the credential provider's callbacks.
 */
class CallbackAdapter(
    val kind: Int,
    val target: (Any?) -> Any?,
) : Za.c_2<Any?>, H6.g<Any?>, Za.e_2<Any>, io.reactivex.functions.Function<Any, List<*>> {
    /**
     * Kinds 1 and 2 select specific callbacks; every other kind, 0 included, takes the third
     * branch. Each is the credential provider's success lambda, which hands the value to target.
     */
    override fun b(value: Any?) {
        when (kind) {
            1 -> target(value)
            2 -> target(value)
            else -> target(value)
        }
    }

    override fun accept(t: Any?) {
        target(t)
    }

    /**
     * Throws ClassCastException if target returns something other than a List.
     */
    override fun apply(t: Any): List<*> {
        return target(t) as List<*>
    }

    /**
     * Throws ClassCastException if target returns something other than a Boolean.
     */
    override fun test(t: Any): Boolean {
        return target(t) as Boolean
    }
}
