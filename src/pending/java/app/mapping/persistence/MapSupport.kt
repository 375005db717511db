package app.mapping.persistence

import android.content.Context
import app.activity2.IndexComparator
import app.activity3.ResortQuery2
import app.activity3.ResortsByIdsQuery
import app.activity3.SummaryRowMapper
import clients.MapClient
import gestures.MapGestures
import plugins.MapPluginHost
import providers.GestureProvider
import validation.Checks

/** Return the plugin registered under MAPBOX_GESTURES_PLUGIN_ID. */
fun MapPluginHost.getGesturesPlugin(): MapGestures {
    // Throws NullPointerException if no plugin is registered under that id, and ClassCastException
    // if the plugin is not a MapGestures.
    return getPlugin("MAPBOX_GESTURES_PLUGIN_ID")!! as MapGestures
}

/** Create a [MapClient] for the given context. */
fun createClient(context: Context): MapClient {
    Checks.checkNotNull(context)
    val provider = GestureProvider()
    return MapClient(context, provider)
}

/**
 * Load the resorts with the given [ids] and return them sorted by the order in [ids].
 */
fun ResortQuery2.sortIdsByIndex(ids: Collection<String>): List<Any?> {
    // indexOf scans the whole collection for every id, so this is quadratic in ids.size. With
    // duplicates, every copy maps to its first position; for ids [a, b, a] the map is {a=0, b=1}.
    val indexById = ids.associateWith { ids.indexOf(it) }

    // The query returns rows in database order, so the sort by indexById restores the caller's
    // order.
    return ResortsByIdsQuery(this, ids, SummaryRowMapper(this, 3))
        .executeAsList()
        .sortedWith(IndexComparator(indexById, 2))
}
