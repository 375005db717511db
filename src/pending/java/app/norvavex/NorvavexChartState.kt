package app.norvavex

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import java.time.LocalDate

/**
 * selectedDate starts null and is cleared again each time the chart load state changes.
 */
data class NorvavexChartState(
    val chart: Async<NorvavexChartEntryGroup> = Uninitialized,
    val selectedDate: LocalDate? = null,
) : MavericksState
