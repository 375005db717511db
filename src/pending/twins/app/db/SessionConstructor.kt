/*
 * Exposes one shared constructor reference for ActivityWithRunCount as INSTANCE, passing arity,
 * owner, name and descriptor to the i_2 base class.
 */
package app.db

internal class SessionConstructor(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.i_2(arity, owner, name, signature, flags), rb.d_2 {

    companion object {
        /**
         * Arity 24 matches the 24 parameters listed in the descriptor, whose trailing V marks a
         * void return.
         */
        val INSTANCE: SessionConstructor =
            SessionConstructor(
                24,
                ActivityWithRunCount::class.java,
                "<init>",
                "<init>(Ljava/lang/String;Ljava/util/List;Ljava/time/Instant;Ljava/time/Instant;DLjava/time/Instant;Ljava/time/Instant;Ljava/time/ZoneOffset;Ljava/util/List;Lcom/zalmetix/slopes/vo/EquipmentType;Lcom/zalmetix/slopes/vo/SportType;Ljava/util/List;Ljava/util/List;Ljava/time/ZoneOffset;ZJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;DDDJD)V",
                0
            )
    }
}
