package app.util

/** Collection helpers the reducers call. */
object ListUtils {
    /** [items] with [item] added (the same set when it is already there). */
    @JvmStatic
    fun <T> withItem(item: T, items: Set<T>): Set<T> = items + item
}
