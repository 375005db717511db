package app.dispatch3

import app.db.Collective
import app.resort.CollectiveState

/**
 * One class serving several callbacks; [caseIndex] selects which one runs and
 * [target] holds the value that callback captured.
 */
class MultipleResults(val caseIndex: Int, val target: Any?) : app.cancel.OneArgFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (this.caseIndex) {
            9 -> {
                val collective = this.target as Collective
                val state = arg as CollectiveState
                return state.copy(collective = collective)
            }
            else -> throw IllegalArgumentException("MultipleResults case $caseIndex is not in the build")
        }
    }
}
