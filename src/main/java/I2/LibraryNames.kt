// SQLDelight's QueryResult and AfterVersion under the short names the code uses.
@file:Suppress("ClassName", "unused")

package I2

typealias d_2<T> = app.cash.sqldelight.db.QueryResult<T>

/** A migration callback: the block runs once the migration passes afterVersion. */
typealias a_2 = app.cash.sqldelight.db.AfterVersion
