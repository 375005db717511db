/*
 * Binds a database driver, which is handed to the base class, to a list item adapter kept in
 * source. The class adds no query methods of its own.
 */
package app.activity3;

import app.driver.DbDriver;
import app.persistence.QueriesBase;

public final class ListQuery extends QueriesBase {
    public final ListItemAdapter source;

    public ListQuery(DbDriver sqlDriver, ListItemAdapter adapter) {
        super(sqlDriver);
        this.source = adapter;
    }
}
