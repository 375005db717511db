/*
 * Forwards each RxJava emission to a wrapped ActionHandler so that its handlers can subscribe to
 * observables. Kinds 1 to 4 all do the same cast and call, and any other kind throws
 * IllegalArgumentException.
 */
package app.recording

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a Kotlin function to RxJava's Consumer; [kind] tells which function is wrapped.
 */
internal class FunctionAdapter2(private val function: kotlin.Function<*>, private val kind: Int) : Consumer<Any> {

    override fun accept(p0: Any) {
        when(kind) {
            1 -> {
                (function as ActionHandler).invoke(p0)
            }
            2 -> {
                (function as ActionHandler).invoke(p0)
            }
            3 -> {
                (function as ActionHandler).invoke(p0)
            }
            4 -> {
                (function as ActionHandler).invoke(p0)
            }
            else -> throw IllegalArgumentException("FunctionAdapter2 kind $kind is not in the build")
        }
    }
}
