/*
 * Holds one friend's rank and value for one stat type, plus isSelf.
 */
package app.friends

import com.zalmetix.slopes.vo.OnlineFriend
import app.stats2.StatType

data class FriendStat(
    val friend: OnlineFriend,
    val isSelf: Boolean,
    val stat: StatType,
    val rank: Int,
    val value: Double
)
