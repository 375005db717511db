package app.share

import app.stats2.StatType
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * State of a stat share card: the loaded card mapper, and the stat chosen in the picker with its
 * position (ShareCardMapper maps the position to the stat type).
 */
data class ShareCardState(
    val cardMapper: Async<Any> = Uninitialized,
    val statType: StatType = StatType.DAYS,
    val statIndex: Int = 0,
) : MavericksState
