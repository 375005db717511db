/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each change to it. Equality and hash
 * code follow the wrapped function, so two adapters around the same lambda count as one observer.
 */
package com.zalmetix.slopes

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Must stay consistent with equals, which compares only the delegates.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
