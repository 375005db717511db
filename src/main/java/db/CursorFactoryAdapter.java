/*
 * Adapts a delegate to SQLiteDatabase's cursor-factory interface, so each cursor request passes
 * straight to the delegate.
 */
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final CursorDelegate delegate;

    public CursorFactoryAdapter(CursorDelegate cursorDelegate) {
        this.delegate = cursorDelegate;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String sql, SQLiteQuery query) {
        // The delegate's result is cast to Cursor, so any other return type fails here with
        // ClassCastException.
        return (Cursor) this.delegate.createCursor(database, driver, sql, query);
    }
}
