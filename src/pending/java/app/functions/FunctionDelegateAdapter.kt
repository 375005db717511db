/*
 * Reports a fixed function delegate, DeepLinkRoute.INSTANCE, and bases equality and hashing on it,
 * so instances compare equal.
 */
package app.functions

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateAdapter : FunctionAdapter {
    override fun equals(other: Any?) = other is FunctionDelegateAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun getFunctionDelegate(): Function<*> = DeepLinkRoute.INSTANCE
    override fun hashCode() = getFunctionDelegate().hashCode()
}
