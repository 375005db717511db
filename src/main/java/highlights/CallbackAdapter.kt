package highlights

/**
 * The kind passed at construction picks both the expected target type and the call made. A kind
 * that does not match the target fails with ClassCastException.
 */
class CallbackAdapter(val target: Any, val kind: Int) : (Any?, Any?) -> Any? {
    /** The reducer form (SelectResortViewModel's execute): kind 25 puts the visited resorts' load into SelectResortState. */
    constructor(kind: Int) : this(Unit, kind)

    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        25 -> StateUpdater(25).invoke(state, async)
        else -> throw IllegalArgumentException("CallbackAdapter has no kind ${kind}")
    }
}
