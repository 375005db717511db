package app.common

import app.cash.sqldelight.db.SqlDriver

/** What holds the app's database: the map reads its driver to query the user's map features. */
interface DatabaseHolder {
    val database: Database

    interface Database {
        val driver: SqlDriver
    }
}
