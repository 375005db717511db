// SQLDelight's queries under the short names the code uses: b_2 a Query, f the body of a
// transaction that returns nothing.
@file:Suppress("ClassName", "unused")

package v2

typealias Query<RowType> = app.cash.sqldelight.Query<RowType>
typealias b_2<RowType> = app.cash.sqldelight.Query<RowType>
typealias f = app.cash.sqldelight.TransactionWithoutReturn
