/*
 * Serves as a callable reference to the two-String constructor of SelectIdsWithResorts, and invoke
 * passes p1 and then p2 straight through.
 */
package app.activity3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal object StringPairConstructorRef :
    FunctionReferenceImpl(
        2,
        SelectIdsWithResorts::class.java,
        "<init>",
        "<init>(Ljava/lang/String;Ljava/lang/String;)V",
        0,
    ),
    Function2<String, String, Any?> {
    override fun invoke(
        p1: String,
        p2: String,
    ): SelectIdsWithResorts = SelectIdsWithResorts(p1, p2)
}
