/*
 * Wraps a single MapRegions value, stored in the credentials field.
 */
package app.summary;

import app.highlights.MapRegions;

public final class SessionHolder {
    public final MapRegions credentials;

    public SessionHolder(MapRegions credentials) {
        this.credentials = credentials;
    }
}
