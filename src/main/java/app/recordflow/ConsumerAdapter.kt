package app.recordflow

import io.reactivex.functions.Consumer

/**
 * An RxJava consumer that hands what it gets to [callback]: the record screen's start hands the
 * recording metadata (kind 2) or the failure to make it (kind 3) to its RecordingStartCallback.
 */
class ConsumerAdapter(val kind: Int, private val callback: Function1<*, *>) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (callback as (Any?) -> Any?).invoke(value)
    }
}
