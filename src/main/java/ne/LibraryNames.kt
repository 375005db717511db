// SQLDelight's transactions under the short names the code calls: g.L runs a body in a
// transaction and returns its result (transactionWithResult), g.K runs one without
// (transaction).
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package ne

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.TransactionWithoutReturn

object g {
    @JvmStatic
    fun <R> L(transacter: Transacter, body: TransactionWithReturn<R>.() -> R): R =
        transacter.transactionWithResult(false, body)

    @JvmStatic
    fun K(transacter: Transacter, body: Any) =
        transacter.transaction(false, body as TransactionWithoutReturn.() -> Unit)
}
