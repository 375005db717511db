/*
 * Binds a database driver, passed to the base class, to a track adapter kept in source. The class
 * defines no query methods of its own.
 */
package app.activity3;

import app.driver.DbDriver;
import app.persistence.QueriesBase;

public final class TrackQuery extends QueriesBase {
    public final TrackAdapter source;

    public TrackQuery(DbDriver sqlDriver, TrackAdapter adapter) {
        super(sqlDriver);
        this.source = adapter;
    }
}
