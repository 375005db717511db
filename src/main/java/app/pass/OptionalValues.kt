package app.pass

import com.airbnb.mvrx.Async

/** The loaded value, or null while loading, failed or not started. */
fun <T> Async<T>.orNull(): T? = invoke()
