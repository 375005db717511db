package app.guide

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument function reference; [switchId] selects which member of the bound
 * receiver is invoked.
 */
class FunctionReferenceInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts receiver to the type its switchId expects. A reference built with a
        // mismatched receiver fails with ClassCastException on the first call. No file builds one
        // here, so every switchId throws.
        return when (switchId) {
            else -> throw IllegalArgumentException("FunctionReferenceInvoker has no switchId $switchId")
        }
    }
}
