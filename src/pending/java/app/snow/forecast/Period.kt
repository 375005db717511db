package app.snow.forecast

/**
 * One forecast slot; index matches the position in ForecastState.hourRanges.
 */
data class Period(
    val index: Int,
    val sky: WeatherCondition,
    val minTempC: Double?,
    val maxTempC: Double?,
    val flags: List<Alert.Flag>,
    val hourFlags: List<Alert.Flag>,
    val rates: List<WeatherHours.Hour>
)
