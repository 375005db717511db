/*
 * The function delegate is always FalseSupplier.INSTANCE, so any two of these adapters compare
 * equal and share that instance's hash code.
 */
package app.sets

import kotlin.jvm.internal.FunctionAdapter

class FalseSupplierFunctionAdapter : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = FalseSupplier.INSTANCE

    override fun equals(other: Any?): Boolean {
        if (other is FalseSupplierFunctionAdapter) {
            val adapterFunction: Function<*> = other.getFunctionDelegate()
            return FalseSupplier.INSTANCE == adapterFunction
        }
        return false
    }

    override fun hashCode(): Int {
        return FalseSupplier.INSTANCE.hashCode()
    }
}
