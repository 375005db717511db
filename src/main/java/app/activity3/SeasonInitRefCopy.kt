/*
 * Another function value bound to the same nine-argument Season constructor.
 */
package app.activity3

import com.zalmetix.slopes.vo.SeasonType
import java.time.LocalDate

val SeasonInitRefCopy: (Long, Long, SeasonType, Double, LocalDate, LocalDate, Double, Double, Double) -> Season = ::Season
