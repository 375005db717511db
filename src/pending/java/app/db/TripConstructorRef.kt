package app.db

import app.cancel.ThirteenArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [Trip]. */
class TripConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    ThirteenArgFunction {
    companion object {
        /**
         * Arity 13 must equal the descriptor's parameter count: four Strings, two Lists, two
         * Instants, a ZoneOffset, a boolean (Z) and three Strings.
         */
        @JvmField
        val INSTANCE: TripConstructorRef = TripConstructorRef(
            13,
            Trip::class.java,
            "<init>",
            "<init>(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
            0
        )
    }
}
