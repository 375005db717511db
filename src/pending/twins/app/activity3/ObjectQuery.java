/*
 * Stores a database driver in the base class together with an arbitrary object kept as value. No
 * query methods are added.
 */
package app.activity3;

import app.driver.DbDriver;
import app.persistence.QueriesBase;

public final class ObjectQuery extends QueriesBase {
    public final Object value;

    public ObjectQuery(DbDriver sqlDriver, Object obj) {
        super(sqlDriver);
        this.value = obj;
    }
}
