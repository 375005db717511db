/*
 * Its arity and descriptor match ActionConstructorRef exactly, so both name the same 27-parameter
 * constructor; only the class and its INSTANCE differ.
 */
package app.db

import app.fn.ManyArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Second constructor reference to [Action], used by [ActionQueries.selectByActivity]. */
class ActionConstructorRefDup(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    ManyArgFunction {
    /**
     * Built once when the companion is initialised, and reading INSTANCE is enough to trigger
     * that.
     */
    companion object {
        @JvmField
        val INSTANCE: ActionConstructorRefDup = ActionConstructorRefDup(
            27,
            Action::class.java,
            "<init>",
            "<init>(JDDDJLcom/zalmetix/slopes/vo/ActionTimeOfDay;Ljava/lang/String;DLjava/lang/Double;DLjava/time/Instant;DDDDDLjava/time/Instant;DDDDDLjava/util/List;Lcom/zalmetix/slopes/vo/ActionType;Ljava/util/List;DD)V",
            0
        )
    }
}
