package app.functions

/** A one-value callback that Java classes implement as invoke(value) (a Kotlin (Any?) -> Any?). */
interface ValueCallback : (Any?) -> Any?
