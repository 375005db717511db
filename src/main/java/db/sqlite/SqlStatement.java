/*
 * A closeable prepared statement: values are bound by index, step advances through result rows,
 * and the getters read columns of the current row.
 */
package db.sqlite;

public interface SqlStatement extends AutoCloseable {
    void bindText(int index, String value);

    /**
     * Reads column 0 of the current row and treats any nonzero integer as true.
     */
    default boolean getBoolean() {
        return getLong(0) != 0;
        }

    String getText(int index);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    /**
     * The value comes first and the index second here, unlike every other bind method.
     */
    void bindDouble(double value, int index);

    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    void bindNull(int index);

    boolean isNull(int index);

    void reset();

    boolean step();
}
