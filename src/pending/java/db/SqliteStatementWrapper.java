/*
 * Wraps an SQLiteStatement, handing it to the SqlStatementBinder base and also keeping it in a
 * public field.
 */
package db;

import app.database.SqlStatementBinder;

import sqlapi.StatementBinder;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqlStatementBinder implements StatementBinder {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }
}
