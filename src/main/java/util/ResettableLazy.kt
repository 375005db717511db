package util

/**
 * A lazily made value that can be dropped: [value] makes it on first read (from the initializer)
 * and keeps it until [reset], after which the next read makes a new one.
 */
class ResettableLazy<T>(private val initializer: () -> T) {
    private var made: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    val value: T
        get() {
            if (made === UNSET) made = initializer()
            return made as T
        }

    /** Drops the value made so far. */
    fun reset() {
        made = UNSET
    }

    private object UNSET
}

fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> = ResettableLazy(initializer)
