/*
 * Carries the offline filter for a search. The reference is set once at construction and never
 * replaced.
 */
package app.logbook.search;

import app.offline.OfflineFilter;

public final class SearchContext {
    public final OfflineFilter filter;

    public SearchContext(OfflineFilter offlineFilter) {
        this.filter = offlineFilter;
    }
}
