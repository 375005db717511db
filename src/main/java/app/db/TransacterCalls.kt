package app.db

import app.cash.sqldelight.Transacter

/** Runs [body] in one transaction of [transacter] (joining an enclosing one). */
fun execute(transacter: Transacter, body: () -> Unit) = transacter.transaction { body() }

/** Runs [body] in one transaction of [transacter] and returns its result. */
fun <R> executeWithResult(transacter: Transacter, body: () -> R): R = transacter.transactionWithResult { body() }
