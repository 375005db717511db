// SQLDelight's Android driver under the package the code names it in (J2.AndroidSqliteDriver).
@file:Suppress("ClassName", "unused")

package J2

typealias AndroidSqliteDriver = app.cash.sqldelight.driver.android.AndroidSqliteDriver
