/*
 * Exposes the Season constructor as a nine-argument function value.
 */
package app.activity3

import com.zalmetix.slopes.vo.SeasonType
import java.time.LocalDate

val ResortQueryProvider: (Long, Long, SeasonType, Double, LocalDate, LocalDate, Double, Double, Double) -> Season = ::Season
