/*
 * Describes the sixteen-argument Activity constructor as a function reference through the shared
 * INSTANCE. The descriptor lists the parameter types in order: a String, two doubles, a
 * ZoneOffset, four Instants, two Strings, two Lists, a String, then the equipment, sport and
 * source types.
 */
package app.db

import app.cancel.SixteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityConstructorReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), SixteenArgFunction {

    companion object {
        @JvmField
        val INSTANCE = ActivityConstructorReference(
            16, Activity::class.java, "<init>",
            "<init>(Ljava/lang/String;DDLjava/time/ZoneOffset;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;Lcom/zalmetix/slopes/vo/SportType;Lcom/zalmetix/slopes/vo/ActivitySource;)V",
            0
        )
    }
}
