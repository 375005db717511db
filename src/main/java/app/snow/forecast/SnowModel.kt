package app.snow.forecast

import com.zalmetix.slopes.vo.weather.WeatherNorvavex

/**
 * Bundles the norvavex, rank, recent snow and history inputs for one forecast view.
 */
data class SnowModel(
    val percentOfMedian: Int?,
    val suppressedReason: WeatherNorvavex.SuppressedReason?,
    val hasNorvavexStats: Boolean,
    val rank: LiftMatch?,
    val recentSnow: ActionRow?,
    val historyDays: List<Any>,
    val stormGroups: List<StormGroup>,
    val isPlaceholder: Boolean,
)
