/*
 * Puts several two-argument functions behind one Function2 type, with the opCode given at
 * construction choosing the branch. Most branches take an immutable state object and an Async
 * result and return a copy with one field replaced. Other branches turn a LocalDate and a
 * ZoneOffset into a day-boundary Instant, or build a License from a JSON object and a key. The
 * caller must pass arguments whose types match the chosen opCode.
 */
package app.resorts

import app.activity3.Resort
import com.airbnb.mvrx.Async
import app.share.ResortEntity
import app.share.ShareState
import app.trip.ui.CraftTripState
import app.trip.InviteToTripState
import app.activity3.Trip
import com.zalmetix.slopes.vo.TripUpdatedResponse
import licenses.License
import org.json.JSONObject
import kotlin.jvm.functions.Function2
import app.activity3.Collective
import app.trip.ui.PastTripState
import favorites.edit.EditFavoritesState
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Applies one of several state updates, selected by [opCode], to its two arguments.
 */
class StateReducer(val opCode: Int): Function2<Any, Any, Any> {
    /**
     * A cast throws ClassCastException when p1 or p2 is not the type its branch expects; the Async
     * type argument is not checked at runtime, so a wrong payload type only fails later, when the
     * value is used.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        // Codes without a branch fall to else and throw IllegalArgumentException when invoke runs,
        // not when the reducer is built.
        return when(opCode) {
            0 -> {
                val state: CollectiveState = p1 as CollectiveState
                val async: Async<Collective?> = p2 as Async<Collective?>;
                // copy leaves the passed state untouched and returns a new state in which only
                // this field differs; the other state branches work the same way.
                state.copy(
                    collectiveDetails = async,
                )
            }
            1 -> {
                val state: ResortState = p1 as ResortState
                val async: Async<Resort?> = p2 as Async<Resort?>
                state.copy(
                    resortDetails = async,
                )
            }
            7 -> {
                val state = p1 as EditFavoritesState
                val async = p2 as Async<Any?>
                state.copy(
                    saved = async,
                )
            }
            15 -> {
                val date: LocalDate = p1 as LocalDate
                val offset: ZoneOffset = p2 as ZoneOffset
                // Gives the first instant of the date at that offset; with +02:00 this is 22:00
                // UTC on the previous day.
                date.atStartOfDay(offset).toInstant()
            }
            16 -> {
                val date: LocalDate = p1 as LocalDate
                val offset: ZoneOffset = p2 as ZoneOffset
                // Takes the start of the next day and steps back one second, giving 23:59:59 local
                // time on the same date, so the range ends inclusively to the second.
                date.plusDays(1).atStartOfDay(offset).minusSeconds(1).toInstant()
            }
            22 -> {
                val state: PastTripState = p1 as PastTripState
                val trip: Async<Trip?> = p2 as Async<Trip?>
                state.copy(
                    trip = trip,
                )
            }
            8 -> {
                val load = p1 as JSONObject
                val key = p2 as String
                // getString throws JSONException when name is absent, while optString returns an
                // empty string for the other absent fields; key is passed through unchanged as the
                // last field.
                License(
                    load.getString("name"),
                    load.optString("url"),
                    load.optString("year"),
                    load.optString("spdxId"),
                    load.optString("content"),
                    key
                )
            }
            11 -> {
                val state: ShareState = p1 as ShareState
                val async: Async<List<String>> = p2 as Async<List<String>>
                state.copy(
                    activities = async,
                )
            }
            12 -> {
                val state: ShareState = p1 as ShareState
                val async: Async< List<ResortEntity>> = p2 as Async< List<ResortEntity>>
                state.copy(
                    resorts = async,
                )
            }
            14 -> {
                val state: CraftTripState = p1 as CraftTripState
                // Unlike the other state branches, this Async carries a non-null Trip.
                val editTrip: Async<Trip> = p2 as Async<Trip>
                state.copy(
                    editTrip = editTrip,
                )
            }
            19 -> {
                val state: InviteToTripState = p1 as InviteToTripState
                val friendsWhoAdded: Async<TripUpdatedResponse> = p2 as Async<TripUpdatedResponse>
                state.copy(
                    addedSuccess = friendsWhoAdded,
                )
            }
            else -> throw IllegalArgumentException("StateReducer has no opCode $opCode")
        }
    }
}
