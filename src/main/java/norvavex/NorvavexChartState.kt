/*
 * Mavericks state holding the chart's asynchronous load result and the selected date, null when
 * none.
 */
package norvavex

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.weather.WeatherNorvavexChart
import java.time.LocalDate

data class NorvavexChartState(
    val chart: Async<WeatherNorvavexChart> = Uninitialized,
    val selectedDate: LocalDate? = null
) : MavericksState
