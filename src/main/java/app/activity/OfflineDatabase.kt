package app.activity

import app.db.OfflineMapQueries

/** The offline maps table (what the DI's offline map facade builds): the resorts kept for offline use. */
class OfflineDatabase(offlineMapQueries: OfflineMapQueries) {
    @JvmField val dataSource: OfflineMapQueries = offlineMapQueries
}
