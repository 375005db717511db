/*
 * A coroutine context element that carries a name string under one shared key, so a context holds
 * at most one. Equality and hashing use only the name.
 */
package app.startup

import kotlin.coroutines.AbstractCoroutineContextElement

class NamedCoroutineContext(val name: String) : AbstractCoroutineContextElement(Key) {
    companion object {
        /**
         * Exposes Key as a static field to Java callers.
         */
        @JvmField
        val Key = NamedCoroutineContextKey()
    }

    override fun toString(): String = "CoroutineName($name)"

    override fun equals(other: Any?) =
        if (this === other) true
        else other is NamedCoroutineContext && name == other.name

    override fun hashCode() = name.hashCode()
}

/** The key [NamedCoroutineContext] is stored under in a coroutine context. */
class NamedCoroutineContextKey : kotlin.coroutines.CoroutineContext.Key<NamedCoroutineContext>
