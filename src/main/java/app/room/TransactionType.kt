package app.room

/** SQLite's transaction modes (BEGIN DEFERRED / IMMEDIATE / EXCLUSIVE), as TransactionModeMap maps them. */
enum class TransactionType {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE,
}
