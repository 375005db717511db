/*
 * A closeable connection that turns SQL text into statements that can be bound, stepped and read.
 */
package db.sqlite;

public interface SqlConnection extends AutoCloseable {
    SqlStatement prepareStatement(String sql);
}
