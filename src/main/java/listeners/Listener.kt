package listeners

import io.reactivex.functions.Consumer

/** A callback handed a background task's result or its error (what the observers take). */
fun interface Listener : Consumer<Any?>
