// The rest of the first commit's app.injection.SchemaCallback: its forwarding mode (mode 1), which
// handed every open-helper event to a Room open delegate (CallbackDelegate) over a
// SqliteStatementFactory connection. That is Room's own open-helper callback, which nothing in the
// app builds; the schema mode is src/main/java/app/injection/SchemaCallback.kt. Kept here as the
// first commit had it.
package app.injection

class SchemaCallbackForwardingMode {
    /**
     * Forwarding mode. Every open-helper event goes to dbWithObservers, and version is passed
     * through from the caller instead of being fixed here.
     */
    constructor(
        dbWithObservers: CallbackDelegate,
        version: Int
    ) : this(mode = 1, target = dbWithObservers, version = version)


    // onCreate, forwarding mode:
        // Forwarding mode hands the delegate a new SqliteStatementFactory over this connection and
        // creates no tables itself.
        if (mode != 0) {
            (target as CallbackDelegate).onCreate(SqliteStatementFactory(connection))
            return
        }

    // onUpgrade, forwarding mode:
        // Forwarding mode: the delegate gets the raw start and target versions, and none of the
        // callbacks or steps below run.
        if (mode != 0) {
            (target as CallbackDelegate).onUpgrade(SqliteStatementFactory(connection), startVersion, targetVersion)
            return
        }

    // onOpen and onDowngrade:
    override fun onOpen(connection: SqliteDatabase) {
        when (mode) {
            0 -> {
                connection.execSQL("PRAGMA synchronous = NORMAL;")
                // SQLite leaves foreign key enforcement off by default, and the setting lasts only
                // for the current connection. Without this line none of the CASCADE or RESTRICT
                // clauses in the schema take effect. In forwarding mode this code does not run, so
                // the delegate decides.
                connection.execSQL("PRAGMA foreign_keys=ON;")
            }
            else -> (target as CallbackDelegate).run {
                val statementFactory = SqliteStatementFactory(connection)
                // The delegate's onOpen runs before database is assigned below. During that call
                // it reaches this connection only through statementFactory.
                onOpen(statementFactory)
                // keep the opened database on the delegate
                database = connection
            }
        }
    }

    override fun onDowngrade(
        connection: SqliteDatabase,
        startVersion: Int,
        targetVersion: Int
    ) {
        // In forwarding mode a downgrade goes through onUpgrade, which forwards it to the
        // delegate's onUpgrade with startVersion above targetVersion. Schema mode leaves
        // downgrades to the base Callback. The public constructors only produce modes 0 and 1, so
        // this when covers the same cases as the mode != 0 checks elsewhere.
        when (mode) {
            // the delegate handles downgrades as migrations
            1 -> onUpgrade(connection, startVersion, targetVersion)
            else -> super.onDowngrade(connection, startVersion, targetVersion)
        }
    }
}
