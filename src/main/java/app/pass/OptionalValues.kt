package app.pass

import app.bridge2.OptionalValue

/** The loaded value, or null while loading, failed or not started. */
fun <T> OptionalValue<T>.orNull(): T? = invoke()
