/*
 * Holds a kind code and three untyped slots as a no-argument function; invoke throws
 * IllegalArgumentException for every kind.
 */
package app.resort


class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function0<Any?> {

    /**
     * Reorders its arguments so that text lands in first and target in second.
     */
    constructor(target: Any?, text: String, extra: Any?, kind: Int) : this(kind, text, target, extra)

    override fun invoke(): Any? {
        when (kind) {
            else -> throw IllegalArgumentException("DispatchLambda has no kind $kind")
        }
    }
}
