package norvavex

import java.time.LocalDate

// setState reducer that selects the given date on the chart
fun selectDate(date: LocalDate?): NorvavexChartState.() -> NorvavexChartState = {
    copy(selectedDate = date)
}
