package app.dispatch2

/**
 * Callback holding up to three captured values; [kind] selects which behaviour [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Every kind waits in ActionLambda.2.kt for names no part supplies yet; each throws as an unknown kind would.
        throw IllegalArgumentException("ActionLambda kind ${kind} waits in ActionLambda.2.kt")
    }
}
