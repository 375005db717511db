package norvavex

import C2.N_2
import C2.b_2
import C2.v0_2
import com.zalmetix.slopes.vo.weather.WeatherNorvavexChart
import java.time.LocalDate

/**
 * No selected date means nothing is highlighted.
 */
data class NorvavexChartState(
    val chart: b_2<WeatherNorvavexChart> = v0_2,
    val selectedDate: LocalDate? = null
) : N_2
