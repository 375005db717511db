// androidx.sqlite's driver API under the short names the code uses: a_2 is an SQLiteConnection,
// b_2 an SQLiteDriver.
@file:Suppress("ClassName", "unused")

package W1

typealias a_2 = androidx.sqlite.SQLiteConnection
typealias b_2 = androidx.sqlite.SQLiteDriver
