package app.activity

import app.cancel.ZeroArgFunction

/**
 * Deferred operation whose work and captured values are selected by [kind].
 */
class DeferredAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : ZeroArgFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kind 1 renames a collection; the other kinds (0 creates one, 2 moves work to the
        // foreground, any other selects a search recent) have no branch here and throw.
        return when (kind) {
            1 -> {
                val repo = first as RouteImporter
                val collectionId = second as String
                val name = third as String?
                val notes = fourth as String?

                repo.store.queueRename(collectionId, name, notes, repo.clock())
                repo.deleteIfPresent(collectionId)
                // Returns Unit, not null, unlike kind 2.
                Unit
            }
            else -> throw IllegalArgumentException("DeferredAction has no kind $kind")
        }
    }
}
