package app.sequences

/**
 * Returns an [Iterator] for [Iterable].
 */
object IterableIteratorFunction : (Iterable<Any?>) -> Iterator<Any?> {
    /**
     * A single shared instance, so no per-call lambda is allocated.
     */
    override fun invoke(iterable: Iterable<Any?>): Iterator<Any?> = iterable.iterator()
}
