package app.database

class SqliteStatementFactory(
    val database: X1.a_2
) : W1.a_2 {
    override fun close() {
        database.close()
    }

    /**
     * The prefix is checked after trimming and uppercasing, so leading whitespace and lowercase
     * keywords still select a query.
     */
    override fun y0(sql: String): DatabaseStatement {
        // Statements starting with PRA, SEL or WIT are prepared as queries with empty bindings
        return if (sql.trim().take(3).uppercase() in listOf("PRA", "SEL", "WIT")) {
            QueryStatement(database, sql).apply {
                bindingTypes = IntArray(0)
                longBindings = LongArray(0)
                doubleBindings = DoubleArray(0)
                stringBindings = arrayOfNulls<String>(0)
                blobBindings = arrayOfNulls<ByteArray>(0)
            }
        } else {
            PlainStatement(database, sql)
        }
    }
}
