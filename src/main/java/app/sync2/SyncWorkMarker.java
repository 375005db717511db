/*
 * Declares no methods; it serves only as a type that classes can implement.
 */
package app.sync2;

public interface SyncWorkMarker {
}
