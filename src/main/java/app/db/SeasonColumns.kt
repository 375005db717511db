package app.db

import app.cash.sqldelight.ColumnAdapter
import app.records.Hemisphere
import com.zalmetix.slopes.db.SeasonQueries
import java.time.LocalDate

/**
 * The season table's column decoders as the season row readers (TripRowReader) name them: the
 * hemisphere, the end date (column 4) and the start date (column 5).
 */
class SeasonColumns(private val adapter: com.zalmetix.slopes.db.Season.Adapter) {
    val hemisphereAdapter = HemisphereColumn()
    val dateAdapter = DateColumn(adapter.endAdapter)
    val altDateAdapter = DateColumn(adapter.startAdapter)

    inner class HemisphereColumn {
        fun decode(value: String): Hemisphere = Hemisphere.valueOf(adapter.hemisphereAdapter.decode(value).name)
    }

    class DateColumn(private val column: ColumnAdapter<LocalDate, String>) {
        fun decodeValue(value: String): LocalDate = column.decode(value)
    }
}

/** The season queries' column decoders. */
val SeasonQueries.dataSource: SeasonColumns get() = SeasonColumns(seasonAdapter)
