/*
 * Adds a collective-to-resort link to collectiveResorts with INSERT OR IGNORE, so a row that hits
 * a constraint is skipped instead of failing, and then hands that table name to emit.
 */
package app.activity3

import librarymembers.*
import M2.a_2
import z2.f

class CollectiveResortInserter(driver: f) : a_2(driver) {
    fun insertCollectiveResort(
            collective_id: String?,
            resort_id: String,
    ) {
        (x as f).i(211696773,
                """
            |INSERT OR IGNORE INTO collectiveResorts(
            |    collective_id,
            |    resort_id
            |)
            |VALUES (?, ?)
            """.trimMargin()) {
            // Binding indices follow the column list, so index 0 is collective_id, which may be
            // null.
            bindString(0, collective_id)
            bindString(1, resort_id)
        }
        T(211696773) { emit ->
            emit("collectiveResorts")
        }
    }
}
