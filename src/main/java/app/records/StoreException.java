/*
 * Abstract checked exception base that passes its message to Exception.
 */
package app.records;

public abstract class StoreException extends Exception {
    public StoreException(String message) {
        super(message);
    }
}
