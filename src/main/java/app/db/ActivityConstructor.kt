/*
 * Exposes one shared reference to Activity2's constructor as INSTANCE, passing arity, owner, name
 * and descriptor straight to FunctionReferenceImpl.
 */
package app.db

internal class ActivityConstructor(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, owner, name, signature, flags), rb.d_2 {

    companion object {
        /**
         * Arity 36 equals the parameter count in the JVM descriptor, where Z is boolean, J is
         * long, D is double and V is the void return.
         */
        val INSTANCE: ActivityConstructor =
            ActivityConstructor(
                36,
                Activity2::class.java,
                "<init>",
                "<init>(Ljava/lang/String;Lcom/zalmetix/slopes/vo/EquipmentType;ZZDZLcom/zalmetix/slopes/vo/ActivitySource;Ljava/time/ZoneOffset;JLjava/lang/String;DDDLjava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;Ljava/time/Instant;DDJLjava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Lcom/zalmetix/slopes/vo/SportType;DLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DD)V",
                0
            )
    }
}
