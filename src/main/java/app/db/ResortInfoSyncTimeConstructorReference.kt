/*
 * Exposes the three-argument ResortInfoSyncTime constructor as a function reference through the
 * shared INSTANCE, which carries arity 3 and the JVM descriptor; invoke casts its untyped
 * arguments in order to String, String and Instant and builds the row.
 */
package app.db

import app.cancel.ThreeArgFunction
import java.time.Instant
import kotlin.jvm.internal.FunctionReferenceImpl

class ResortInfoSyncTimeConstructorReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), ThreeArgFunction {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // An argument of the wrong type throws ClassCastException here, so no row is built.
        return ResortInfoSyncTime(p0 as String, p1 as String, p2 as Instant)
    }

    companion object {
        @JvmField
        val INSTANCE = ResortInfoSyncTimeConstructorReference(
            3, ResortInfoSyncTime::class.java, "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/time/Instant;)V", 0
        )
    }
}
