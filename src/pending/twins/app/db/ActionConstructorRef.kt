/*
 * Describes Action's 27-parameter constructor as a function reference with arity 27, owner Action,
 * name <init> and a JVM descriptor whose parameters run from a long and three doubles to two
 * trailing doubles.
 */
package app.db

import app.fn.ManyArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [Action]. */
class ActionConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    ManyArgFunction {
    companion object {
        @JvmField
        val INSTANCE: ActionConstructorRef = ActionConstructorRef(
            27,
            Action::class.java,
            "<init>",
            "<init>(JDDDJLcom/zalmetix/slopes/vo/ActionTimeOfDay;Ljava/lang/String;DLjava/lang/Double;DLjava/time/Instant;DDDDDLjava/time/Instant;DDDDDLjava/util/List;Lcom/zalmetix/slopes/vo/ActionType;Ljava/util/List;DD)V",
            0
        )
    }
}
