/*
 * Interface with no methods, usable only as a type tag.
 */
package app.activity;

public interface SyncMarker {
}
