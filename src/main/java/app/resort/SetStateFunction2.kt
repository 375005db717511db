package app.resort

import com.zalmetix.slopes.db.Resort

/** The collective screen's state updates from one loaded value; kind 0 puts the collective's resorts in. */
class SetStateFunction2(val value: Any?, val kind: Int) : (CollectiveState) -> CollectiveState {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: CollectiveState): CollectiveState = when (kind) {
        0 -> state.copy(resorts = value as List<Resort?>)
        else -> throw IllegalArgumentException("SetStateFunction2 has no kind $kind")
    }
}
