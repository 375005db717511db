package app.sets

import app.callbacks.Callback
import kotlin.jvm.internal.FunctionAdapter

class FalseSupplierFunctionAdapter : FunctionAdapter {
    override val functionDelegate: Callback
        get() = FalseSupplier.INSTANCE

    /**
     * Every instance delegates to the same FalseSupplier singleton, so any two adapters compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FalseSupplierFunctionAdapter) {
            val adapterFunction: Callback = other.functionDelegate
            return FalseSupplier.INSTANCE == adapterFunction
        }
        return false
    }

    /**
     * Consistent with equals: all adapters share the singleton's hash code.
     */
    override fun hashCode(): Int {
        return FalseSupplier.INSTANCE.hashCode()
    }
}
