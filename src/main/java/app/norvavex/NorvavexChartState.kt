package app.norvavex

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs

/**
 * The snow depth chart screen. Before the chart loads (and when it fails) the empty model for the
 * season keeps the axes drawn. selectedDate starts null and is cleared again each time the chart
 * load state changes.
 */
data class NorvavexChartState(
    val chart: Async<NorvavexChartModel> = Uninitialized,
    val emptyModel: NorvavexChartModel? = null,
    val selectedDate: LocalDate? = null,
) : MavericksState {
    val chartModel: NorvavexChartModel? get() = chart() ?: emptyModel

    /** The model day nearest the selected date, earlier or later; null without a selection. */
    val selectedDay: NorvavexDay?
        get() = selectedDate?.let { date ->
            chartModel?.days?.minByOrNull { day -> abs(ChronoUnit.DAYS.between(day.date, date)) }
        }

    val isLoading: Boolean get() = chart is Uninitialized || chart is Loading

    val hasError: Boolean get() = chart is Fail
}
