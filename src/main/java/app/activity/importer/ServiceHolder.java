/*
 * Wraps one EntryBundle in a final field.
 */
package app.activity.importer;

import app.guide.EntryBundle;

public final class ServiceHolder {
    public final EntryBundle service;

    public ServiceHolder(EntryBundle service) {
        this.service = service;
    }
}
