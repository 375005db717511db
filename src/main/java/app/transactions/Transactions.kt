package app.transactions

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithoutReturn

/** Runs database work blocks inside one transaction of their queries' database. */
object Transactions {

    /**
     * Runs [body] in a transaction of [transacter]: every write it makes is committed together,
     * or none is when it throws (the error then reaches the caller).
     */
    @JvmStatic
    fun runInTransaction(transacter: Transacter, body: (TransactionWithoutReturn) -> Unit) {
        transacter.transaction { body(this) }
    }
}
