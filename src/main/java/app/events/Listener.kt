package app.events

/** A callback told of one event whose value it is handed. */
interface ListenerE {
    fun onEvent(value: Any)
}
