// Kotlin's enum entries (the list of an enum's constants) under the name the enum classes use.
@file:Suppress("unused")

package Collection2

interface Collection2<E> : yb.a_2<E>
