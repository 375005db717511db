package app.ui.rx

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * An Rx (2) consumer and mapper over [function]: each value (or error) is handed to it, and as a
 * mapper its result is the mapped value. [kind] tells the call sites apart.
 */
class FunctionAdapter(val kind: Int, val function: (Any?) -> Any?) : Consumer<Any>, Function<Any, Any?> {
    override fun accept(t: Any) {
        function(t)
    }

    override fun apply(t: Any): Any? = function(t)
}
