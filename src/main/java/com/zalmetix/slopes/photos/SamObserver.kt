/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two wrappers around the same lambda compare equal.
 */
package com.zalmetix.slopes.photos

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SamObserver(private val function: (value: Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Matches only other Observers that are also FunctionAdapters, comparing their delegates.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
