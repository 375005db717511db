/*
 * Suspend extension functions that load or forward data for several receivers: friend lists sorted
 * and marked as selected, season friends drawn either from an activity or from locally stored
 * rows, and sensor events passed into a producer scope. The class holds no state of its own, so
 * each function reads only its receiver and arguments. The sensor bridge registers hardware
 * listeners only when the source has no listeners yet, then suspends until its scope closes.
 */
package app.logbook.timeline

import librarymembers.*
import app.activity2.FriendsRepositoryApi
import app.activity3.DbFriend
import app.activity3.FriendQueries
import app.activity3.Season
import app.altitude.LocationSample
import app.motion.SensorFlow
import app.sensors.SensorEventForwarder
import app.sensors.SensorEventSource
import app.sensors.SensorStateHolder
import app.sensors.SensorValueCollector
import app.stats.OverallSummaryViewModel
import com.zalmetix.slopes.vo.OnlineFriend
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FriendSelectionLoader {
    suspend fun PhotoEditViewModel.loadNearbyResorts(location: LocationSample) =
        nearbyResortResolver.refreshNearbyResorts(location, activity.recordStart)

    /**
     * The list is sorted by displayName before mapping, so selections keep alphabetical order; a
     * friend is selected when its id is in selectedFriendIds.
     */
    suspend fun SelectFriendsState.loadFriendSelections(
        friendsRepository: FriendsRepositoryApi,
    ): List<OnlineFriendSelection> = friendsRepository.getFriends()
        .sortedBy(OnlineFriend::displayName)
        .map { friend ->
            OnlineFriendSelection(
                friend = friend,
                selected = friend.id in selectedFriendIds,
            )
        }

    suspend fun OverallSummaryViewModel.loadFriendsForSeason(
        friendQueries: FriendQueries,
    ): List<DbFriend> {
        // When showActivityFriends is set, friends come from the current activity's rows and the
        // friends repository is not called.
        if (showActivityFriends) {
            val rows = activityQueries.selectFriendsForActivity(activityId).executeAsList()
            return friendMapper.toDbFriends(rows)
        }
        // Otherwise only stored friends whose id is also in the repository list are kept; stored
        // ids 1,2,3 with repository ids 2,3 yield friends 2 and 3, in the local query's order.
        val friendIds = friendsRepository.getFriends().map { it.id }
        return friendQueries.selectAllFriends().executeAsList().filter { it.id in friendIds }
    }

    suspend fun OverallSummaryViewModel.loadSeasonOrFriends(
        season: Season,
    ) = com.bumptech.glide.c_2.V(
        friendsRepository.getStatsForSeason(season.endDate.year, season.hemisphere.char),
        userStore.latestWeight(),
    )

    suspend fun wc.e_2<Any?>.collectInto(scope: ProducerScope<Any?>) {
        c(scope)
    }

    suspend fun wc.f<Any?, Any?>.collectWith(collector: FlowCollector<Any?>) {
        f(collector)
    }

    suspend fun FlowCollector<Any?>.emitValue(value: Any?) {
        emit(value)
    }

    suspend fun z0.K_2.applyAll(items: List<*>) {
        z0.f.a(items, this)
    }

    suspend fun z0.c_2.runBlock(block: suspend (Any?) -> Any?): Any? = block(b)

    suspend fun z0.z_2.handleMessage(message: z0.M_2) {
        z0.z_2.c(this, message)
    }

    // Keeps taking queued messages until the pending count drops back to zero.
    suspend fun z0.Z.consumeMessages() {
        // The AtomicInteger must be above zero on entry or check throws IllegalStateException;
        // each pass decrements it once, so a value of 3 means three receives.
        check((d.x as AtomicInteger).get() > 0)
        do {
            // Cancellation is checked before each receive, so a cancelled context stops the loop
            // between messages.
            a.coroutineContext.ensureActive()
            b(c.receive())
        } while ((d.x as AtomicInteger).decrementAndGet() != 0)
    }

    suspend fun SensorStateHolder.collectReadings(flow: Flow<Any?>) {
        flow.collect(SensorValueCollector(this, 1))
    }

    suspend fun SensorFlow.forwardSensorEvents(scope: ProducerScope<Any?>) {
        val forwarder = SensorEventForwarder(scope)
        val source = sensorEventSource as SensorEventSource
        val listeners = source.listeners
        // The hardware listener is registered only for the first subscriber.
        if (listeners.isEmpty()) {
            val sensorManager = source.sensorManager
            val sensor = source.preferredSensor
            // A preferred sensor is registered alone; without one, both fallback sensors are
            // registered, all with a 100000 microsecond sampling period.
            if (sensor != null) {
                sensorManager.registerListener(source, sensor, 100000)
            } else {
                sensorManager.registerListener(source, source.firstFallbackSensor, 100000)
                sensorManager.registerListener(source, source.secondFallbackSensor, 100000)
            }
        }
        // The forwarder is added after registration, so the isEmpty check above sees only earlier
        // subscribers.
        listeners.add(forwarder)
        // awaitClose suspends until the producer scope is closed or cancelled, then calls
        // stopListening with this forwarder.
        scope.awaitClose { stopListening(forwarder) }
    }
}
