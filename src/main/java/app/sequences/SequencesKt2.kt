@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sequences

import kotlin.sequences.FlatteningSequence
import kotlin.sequences.Sequence
import kotlin.sequences.TransformingSequence
import kotlin.sequences.constrainOnce
import kotlin.sequences.emptySequence

/**
 * Creates a [Sequence] instance wrapping the specified [iterator].
 */
fun <T> asSequence(iterator: Iterator<T>): Sequence<T> = iterator.asSequence()

/**
 * Returns a single sequence of all elements from all sequences in this sequence.
 */
fun <T> Sequence<Sequence<T>>.flattenSequence(): Sequence<T> {
    val iterator: (Sequence<T>) -> Iterator<T> = { it.iterator() }
    // A transforming source is flattened through its own flatten, which avoids wrapping it again
    // in an identity transform.
    if (this is TransformingSequence<*, *>) {
        @Suppress("UNCHECKED_CAST")
        return (this as TransformingSequence<*, Sequence<T>>).flatten(iterator)
    }
    return FlatteningSequence(this, { it }, iterator)
}

/**
 * Creates a sequence that returns the results of invoking [nextFunction] until it returns `null`.
 * The sequence can be iterated only once.
 */
fun <T : Any> generateSequenceOnce(nextFunction: () -> T?): Sequence<T> =
    ActivityTypeInfo(nextFunction, { nextFunction() }).constrainOnce()

/**
 * Creates a sequence which returns the results of repeatedly calling [nextFunction] with the
 * previous value, starting with [seed], stopping when [nextFunction] returns `null`.
 *
 * If [seed] is `null`, an empty sequence is produced.
 */
fun <T : Any> generateSequence(nextFunction: (T) -> T?, seed: T?): Sequence<T> =
    if (seed == null) emptySequence() else ActivityTypeInfo({ seed }, nextFunction)
