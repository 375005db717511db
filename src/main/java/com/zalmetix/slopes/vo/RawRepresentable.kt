package com.zalmetix.slopes.vo

/** A value that has a fixed wire or storage form, kept apart from its name. */
interface RawRepresentable<T> {
    val rawValue: T
}
