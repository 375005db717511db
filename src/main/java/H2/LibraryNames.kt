// SQLDelight's Query.Listener under the short name the code uses.
@file:Suppress("ClassName", "unused")

package H2

typealias a_2 = app.cash.sqldelight.Query.Listener
