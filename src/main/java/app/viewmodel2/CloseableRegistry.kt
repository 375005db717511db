package app.viewmodel2

/**
 * Keeps track of [AutoCloseable]s. Once [isClosed] is set, closeables added afterwards are closed right away.
 */
internal class CloseableRegistry() {
    private val lock: Lock = Lock()
    private val keyToCloseable: MutableMap<String, AutoCloseable> = mutableMapOf()
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()

    @Volatile
    private var isClosed: Boolean = false

    /**
     * Reading the volatile flag outside the lock is a fast path; a close racing with an add can
     * still slip past it.
     */
    fun addCloseable(closeable: AutoCloseable) {
        if (isClosed) {
            closeOrThrow(closeable)
            return
        }
        synchronized(lock) { closeables.add(closeable)  }
    }

    /** Sets [isClosed] and closes every closeable kept so far; a second call does nothing. */
    fun close() {
        if (isClosed) return
        isClosed = true
        synchronized(lock) {
            keyToCloseable.values.forEach { closeOrThrow(it) }
            closeables.forEach { closeOrThrow(it) }
            closeables.clear()
        }
    }

    companion object {
        /**
         * Checked exceptions from close are rethrown wrapped in RuntimeException; a null closeable
         * is ignored.
         */
        private fun closeOrThrow(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
