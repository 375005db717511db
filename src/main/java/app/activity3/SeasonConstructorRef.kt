/*
 * Function object that builds a Season from nine values, passing them in order to Season's
 * constructor, so it can serve wherever a nine-argument factory is expected.
 */
package app.activity3

import app.model.Hemisphere
import java.time.LocalDate

object SeasonConstructorRef : Function9<Long, Long, Hemisphere, Double, LocalDate, LocalDate, Double,
        Double, Double, Season> {
    override operator fun invoke(
        a: Long,
        b: Long,
        c: Hemisphere,
        d: Double,
        e: LocalDate,
        f: LocalDate,
        g: Double,
        h: Double,
        i: Double,
    ): Season = Season(a, b, c, d, e, f, g, h, i)
}
