/*
 * Checked exception that carries a failure message for map operations.
 */
package app.map2;

public final class MapException extends Exception {
    public MapException(String failure) {
        super(failure);
    }
}
