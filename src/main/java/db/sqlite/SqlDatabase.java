/*
 * Opens a SqlConnection to the database found at the given path.
 */
package db.sqlite;

public interface SqlDatabase {
    SqlConnection openConnection(String path);
}
