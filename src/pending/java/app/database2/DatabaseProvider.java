package app.database2;

import app.sqlite.DbConnection;

/**
 * Supplies a database connection on request.
 */
public interface DatabaseProvider {
    DbConnection getDatabase();
}
