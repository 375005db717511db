package app.database2;

import kotlin.jvm.functions.Function0;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;

public final class QueryProvider implements Function0 {
    public final SQLiteDriver database;
    public final String sql;
    public final int kind;

    public QueryProvider(SQLiteDriver liveData, String sql, int kind) {
        this.kind = kind;
        this.database = liveData;
        this.sql = sql;
    }

    @Override
    public final Object invoke() {
        // The kind selects the branch: 0 gives a connection with query_only switched on, and any
        // other value gives a plain connection straight from open.
        switch (kind) {
            case 0:
            SQLiteConnection conn = database.open(sql);
            // read-only connection
            SQLite.execSQL(conn, "PRAGMA query_only = 1");
            return conn;

            default:
            return database.open(sql);
        }
    }
}
