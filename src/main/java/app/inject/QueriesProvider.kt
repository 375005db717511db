/*
 * Builds a new repository on each get() call, chosen by index: 0 gives NotificationRepository, 1
 * gives OfflineMapRepository, and any other value gives TripRepository2. Each case casts delegate
 * to ActivityContext and passes its get() result, cast to the matching queries type, so a
 * mismatched delegate fails with ClassCastException.
 */
package app.inject

import app.activity2.NotificationRepository
import app.activity2.OfflineMapRepository
import app.activity2.TripRepository2
import app.activity3.NotificationQueries2
import com.zalmetix.slopes.db.OfflineMapQueries
import app.activity3.TripQueries
import di.c_2

class QueriesProvider(
    module: AppModule,
    val delegate: c_2<*>,
    val index: Int
) : c_2<Any> {
    override fun get(): Any = when (index) {
        0 ->
            NotificationRepository(
                (delegate as ActivityContext).get() as NotificationQueries2
            )
        1 ->
            OfflineMapRepository(
                offlineMapQueries = (delegate as ActivityContext).get() as OfflineMapQueries
            )
        else ->
            TripRepository2(
                (delegate as ActivityContext).get() as TripQueries
            )
    }
}
