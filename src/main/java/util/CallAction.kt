package util

/** A value computed on first use (Kotlin's lazy), under the name the height tile builds it by. */
class CallAction<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
