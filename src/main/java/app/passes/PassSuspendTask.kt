package app.passes

import app.feedback.RecordingActivationChecker
import com.zalmetix.slopes.vo.PassRange
import kotlinx.coroutines.CoroutineScope

/**
 * A pass call run off the main thread, selected by [kind]. 21: the activation checker ([owner])
 * undoes the last activation, the pass range [arg] that a recording of under ten minutes started;
 * the answer is the account's passes after the revert.
 */
class PassSuspendTask(private val owner: Any, private val arg: Any?, private val extra: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        21 -> (owner as RecordingActivationChecker).resortSource.accountFacade.revertPassActivation((arg as PassRange).start)
        else -> throw IllegalArgumentException("PassSuspendTask kind $kind")
    }
}
