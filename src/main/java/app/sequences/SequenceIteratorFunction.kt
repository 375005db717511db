package app.sequences

import kotlin.sequences.Sequence

/** Returns an [Iterator] for [Sequence]. */
object SequenceIteratorFunction : (Sequence<Any?>) -> Iterator<Any?> {
    /**
     * A single shared instance, so no per-call lambda is allocated.
     */
    override fun invoke(sequence: Sequence<Any?>): Iterator<Any?> = sequence.iterator()
}
