package app.events

/** A callback that takes one value (RxJava's Consumer, as the start code's subscriptions take it). */
typealias Listener = io.reactivex.functions.Consumer<Any?>

/** A callback told of one event whose value it is handed. */
interface ListenerE {
    fun onEvent(value: Any)
}
