package app.trip.ui

/**
 * A callback bound to the function it forwards to: every value it gets is handed to [target] and
 * the target's result returned. [kind] tells the call sites apart (settings export mapper, store
 * front success/error, offline map lists, developer options) and changes nothing in the call. As an
 * RxJava consumer (an observer's result or error callback) it hands the value on the same way.
 */
class BoundCallback(private val target: (Any?) -> Any?, val kind: Int) : (Any?) -> Any?, io.reactivex.functions.Consumer<Any?> {
    override fun invoke(value: Any?): Any? = target(value)

    override fun accept(value: Any?) {
        target(value)
    }
}
