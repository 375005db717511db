/*
 * Exposes CollectiveRow's four-string constructor as a function object through a shared INSTANCE
 * of arity 4.
 */
package app.db

import app.cancel.FourArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [CollectiveRow]. */
class CollectiveRowConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    FourArgFunction {
    /**
     * The first two values must be non-null strings and the last two may be null; a value of any
     * other type fails at its cast.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): CollectiveRow = CollectiveRow(
        p1 as String,
        p2 as String,
        p3 as String?,
        p4 as String?
    )

    companion object {
        @JvmField
        val INSTANCE: CollectiveRowConstructorRef = CollectiveRowConstructorRef(
            4,
            CollectiveRow::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
            0
        )
    }
}
