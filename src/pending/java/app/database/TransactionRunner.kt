/*
 * Runs SQL through SqliteStatementFactory: a passes each compiled statement to a block, then to
 * U7.b_2.u, and runTransaction begins a transaction chosen by kind before running a suspend block.
 */
package app.database

import librarymembers.*
import M1.G_2
import M1.H_2
import O1.k_2
import O1.s_2

class TransactionRunner(val compiler: SqliteStatementFactory) : H_2, s_2 {

    override suspend fun a(sql: String, block: (DatabaseStatement) -> Any?): Any? {
        val stmt = compiler.y0(sql)
        val result = try {
            block(stmt)
        } catch (e: Throwable) {
            try {
                throw e
            } finally {
                U7.b_2.u(stmt, e)
            }
        }
        // On success u gets null in place of an error.
        U7.b_2.u(stmt, null)
        return result
    }

    override suspend fun b(): Boolean {
        return compiler.database.g0()
    }

    override suspend fun c(g: G_2, l: suspend (k_2) -> Any?): Any? {
        return runTransaction(g, l)
    }

    override fun d(): W1.a_2 {
        return compiler
    }

    suspend fun runTransaction(g: G_2, l: suspend (k_2) -> Any?): Any? {
        val sample = compiler.database

        sample.g0()
        // The transaction kind picks how the transaction is begun
        when (g.ordinal) {
            0 -> sample.y()
            1 -> sample.J()
            2 -> sample.k()
            else -> throw Da.c_2(15)
        }
        try {
            val e = k_2(1, this)
            val result = l(e)
            sample.I()
            return result
        } finally {
            sample.W()
            sample.g0()
        }
    }

}
