package app.functions

import com.zalmetix.slopes.vo.OnlineFriend

/**
 * One-argument callbacks over a [captured] value, picked by [kind]: 3 keeps a friend whose id is
 * not among the captured ids (the beacon tracker's nearby-friend check against the previous list).
 */
class CapturingFunction(val kind: Int, val captured: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        3 -> !(captured as List<*>).contains((value as OnlineFriend).id)
        else -> throw IllegalArgumentException("CapturingFunction has no kind $kind")
    }
}
