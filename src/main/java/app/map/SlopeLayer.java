/*
 * Marker interface extending ViewHost; it adds no members of its own.
 */
package app.map;

import app.bridge2.ViewHost;

public interface SlopeLayer extends ViewHost {
}
