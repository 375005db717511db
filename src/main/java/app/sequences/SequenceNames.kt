package app.sequences

/**
 * The sequence that generateSequence and generateSequenceOnce build: the first value from
 * getInitialValue, each next from getNextValue applied to the previous, until one is null. The
 * standard library's generator sequence does that work; its class is private, hence this name.
 */
class ActivityTypeInfo<T : Any>(
    getInitialValue: () -> T?,
    getNextValue: (T) -> T?,
) : Sequence<T> by kotlin.sequences.generateSequence(getInitialValue, getNextValue)
