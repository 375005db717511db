package app.trip.ui

/**
 * A callback bound to the function it forwards to: every value it gets is handed to [target] and
 * the target's result returned. [kind] tells the call sites apart (settings export mapper, store
 * front success/error, offline map lists, developer options) and changes nothing in the call.
 */
class BoundCallback(private val target: (Any?) -> Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = target(value)
}
