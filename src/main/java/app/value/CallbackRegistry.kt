package app.value

/**
 * The result of running a statement on the database driver, as the generated query code hands it
 * back: [value] is what the statement produced (a mapped row list, a row count, ...). ValueHolder
 * is the one that carries a value.
 */
interface CallbackRegistry {
    val value: Any?
}
