package db;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/** Builds the cursor for a query; CursorFactoryAdapter hands it to the database as its cursor factory. */
public interface CursorDelegate {
    Object createCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String sql, SQLiteQuery query);
}
