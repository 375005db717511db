package app.forecast

import com.zalmetix.slopes.vo.weather.WeatherHistory
import com.zalmetix.slopes.vo.weather.WeatherNorvavex

/**
 * Norvavex view state; each nullable field may be absent independently of the others.
 */
data class SnowModel(
    val percentOfMedian: Int?,
    val suppressedReason: WeatherNorvavex.SuppressedReason?,
    val hasNorvavexStats: Boolean,
    val rank: SnowRank?,
    val recentSnow: RecentSnow?,
    val historyDays: List<WeatherHistory.Day>,
    val stormGroups: ArrayList<StormGroup>,
    val isPlaceholder: Boolean,
)
