package app.database2;

import androidx.sqlite.SQLiteConnection;

/**
 * Supplies a database connection on request.
 */
public interface DatabaseProvider {
    SQLiteConnection getDatabase();
}
