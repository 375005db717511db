package app.offline

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * One function as RxJava (2) callbacks; [kind] names the call site it was built for and changes
 * nothing. As a consumer (an item, a result or an error) it hands the value to [target] and drops
 * the answer; as a predicate [target]'s answer must be a Boolean.
 */
class CallbackAdapter(val kind: Int, val target: (Any?) -> Any?) : Consumer<Any?>, Predicate<Any> {
    override fun accept(value: Any?) {
        target(value)
    }

    override fun test(value: Any): Boolean = target(value) as Boolean
}
