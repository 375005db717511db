/*
 * Answers one of several EXISTS checks chosen by kind. a and f pass the listener to g and w on
 * database.t, along with the table names that kind's query reads. b runs the kind's SQL through r
 * with a placeholder count and a binder, and toString labels each kind. database is cast to the
 * queries class each kind expects, so a mismatched pair throws ClassCastException.
 */
package app.db

import librarymembers.*
class ExistsQuery(
    val database: B6.E0_2,
    val status: Any?,
    val version: Any?,
    mapper: (Any?) -> Any,
    val kind: Int
) : F2.c_2<Any>(mapper) {
    override fun a(listener: H2.a_2) {
        // Each table list mirrors the FROM clauses in b. Kind 0 lists season as well as activity
        // because its subquery reads season.
        when (kind) {
            0 -> ((database as ActivityQueries2).t as J2.g).g(
                arrayOf(
                    "activity",
                    "season"
                ), listener
            )

            1 -> ((database as TableQueries).t as J2.g).g(
                arrayOf(
                    "event"
                ), listener
            )

            3 -> ((database as TripQueries).t as J2.g).g(
                arrayOf(
                    "trip"
                ), listener
            )

            4 -> ((database as TableQueries).t as J2.g).g(
                arrayOf(
                    "userCollection"
                ), listener
            )

            else -> ((database as TableQueries).t as J2.g).g(
                arrayOf(
                    "userMapFeature"
                ), listener
            )
        }
    }

    // Repeats a's table lists for each kind, so the two methods must name the same tables.
    override fun f(listener: H2.a_2) {
        when (kind) {
            0 -> ((database as ActivityQueries2).t as J2.g).w(
                arrayOf("activity", "season"), listener
            )

            1 -> ((database as TableQueries).t as J2.g).w(
                arrayOf("event"), listener
            )

            3 -> ((database as TripQueries).t as J2.g).w(
                arrayOf("trip"), listener
            )

            4 -> ((database as TableQueries).t as J2.g).w(
                arrayOf(
                    "userCollection"
                ), listener
            )

            else -> ((database as TableQueries).t as J2.g).w(
                arrayOf(
                    "userMapFeature"
                ), listener
            )
        }
    }

    override fun <R : Any> b(mapper: (Any?) -> I2.d_2<R>): I2.d_2<R> {
        // No branch matches kind 2 here or in a, f and toString, so kind 2 falls to else and uses
        // userMapFeature.
        return when (kind) {
            0 -> {
                // Only kind 0 passes an identifier and an ActionBlock binder. The other kinds pass
                // null and a binder built with this.
                val queries: B6.E0_2 = database as ActivityQueries2
                (queries.t as J2.g).r(
                    -1788024617,
                    "SELECT EXISTS(SELECT 1 FROM activity WHERE season IN (SELECT id FROM season WHERE hemisphere = ? AND end >= ?))",
                    mapper,
                    2,
                    ActionBlock(10, queries, this)
                )
            }

            // The operator is chosen when the SQL is built. A null version yields "version IS ?",
            // so a NULL column can match, because "version = NULL" is never true in SQL. A
            // non-null version yields "version = ?". The 2 matches the two placeholders.
            1 -> ((database as TableQueries).t as J2.g).r(
                null,
                "SELECT EXISTS(SELECT 1 FROM event WHERE id = ? AND version ${if (this.version == null) "IS" else "="} ?)",
                mapper,
                2,
                StatementBinder4(this, 13)
            )

            3 -> ((database as TripQueries).t as J2.g).r(
                null,
                "SELECT EXISTS(SELECT 1 FROM trip WHERE id = ? AND version ${if (this.version == null) "IS" else "="} ?)",
                mapper,
                2,
                ParameterBinder(0, this)
            )

            4 -> ((database as TableQueries).t as J2.g).r(
                null,
                "SELECT EXISTS(SELECT 1 FROM userCollection WHERE id = ? AND version ${if (this.version == null) "IS" else "="} ?)",
                mapper,
                2,
                ParameterBinder(3, this)
            )

            else -> ((database as TableQueries).t as J2.g).r(
                null,
                "SELECT EXISTS(SELECT 1 FROM userMapFeature WHERE id = ? AND version ${if (this.version == null) "IS" else "="} ?)",
                mapper,
                2,
                ParameterBinder(8, this)
            )
        }
    }

    // Kind 0 is the only label for a current-season check; every other label is a version check.
    override fun toString(): String = when (kind) {
        0 -> "Activity.sq:existsForCurrentSeason"
        1 -> "Event.sq:existsForVersion"
        3 -> "Trip.sq:existsForVersion"
        4 -> "UserCollection.sq:existsForVersion"
        else -> "UserMapFeature.sq:existsForVersion"
    }
}
