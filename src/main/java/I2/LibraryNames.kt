// SQLDelight's QueryResult under the short name the code uses.
@file:Suppress("ClassName", "unused")

package I2

typealias d_2<T> = app.cash.sqldelight.db.QueryResult<T>
