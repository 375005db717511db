package app.constraints

/** Told each new value of a state it watches (the observers a ChainedObserver notifies). */
fun interface StateListener<T> {
    fun onStateChanged(value: T)
}
