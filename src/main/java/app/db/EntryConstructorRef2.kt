/*
 * Wraps Collective's four-String constructor as a callable four-argument function reference,
 * shared through one companion instance.
 */
package app.db

import app.cancel.FourArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

class EntryConstructorRef2 : FunctionReferenceImpl, FourArgFunction {
    constructor(i: Int, cls: Class<*>, str: String, str2: String, i2: Int) : super(i, cls, str, str2, i2)

    /**
     * Casts by position: the first two arguments must be non-null Strings and the last two may be
     * null, so any other type throws ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return Collective(p1 as String, p2 as String, p3 as String?, p4 as String?)
    }

    companion object {
        val instance: EntryConstructorRef2 = EntryConstructorRef2(4, Collective::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0)
    }
}
