/*
 * Bridges flow values and events into UpcomingTripViewModel updates. Most kinds wrap the incoming
 * value in a reducer passed to setState. Kinds 1, 2 and the account-event branch read or change
 * the current state by building another TripViewActions with kind 6, 7 or 5. Kinds 5 to 7 are
 * those inner steps: 5 is a reducer that fills in user identity, while 6 and 7 read the state and
 * call back into the view model.
 */
package app.trip

import librarymembers.*
import cache.DefaultResortStore
import db.AccessReducer
import app.db.Trip
import lists.ListReducer
import app.location.Location2
import lookup.MapReducer
import places.LocationReducer
import resorts.ResortListAction
import app.activity.AccountEvent
import store.DefaultUserStore
import app.activity.LoginChange
import app.activity.SyncListener2
import app.activity.SyncMarker
import toggles.FlagReducer

// State callbacks of UpcomingTripViewModel; kind selects which one runs.
class TripViewActions(
    val viewModel: UpcomingTripViewModel,
    val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(s: Any?): Any? {
        when (kind) {
            0 -> {
                val location = s as Location2?
                viewModel.setState(LocationReducer(location, 11))
                return Unit
            }

            1 -> {
                // Kind 6 reads the current state and reopens the loaded trip.
                viewModel.withState(TripViewActions(viewModel, 6))
                return Unit
            }

            2 -> {
                val d = s as UpcomingTripResort?
                viewModel.withState(TripViewActions(viewModel, 7))
                if (d != null) {
                    (viewModel.resortStore as DefaultResortStore).resortIds(listOfNotNull(d.resort))
                }
                return Unit
            }

            3 -> {
                val list = s as List<*>?
                viewModel.setState(ListReducer(list, 15))
                return Unit
            }

            4 -> {
                val it = s as Boolean?
                viewModel.setState(FlagReducer(7, it))
                return Unit
            }

            5 -> {
                val i = s as UpcomingTripState
                val a = viewModel.userStore as DefaultUserStore
                // A missing user id or missing initials become empty strings, while the avatar
                // keeps a null value.
                return i.copy(
                    userId = a.getUserId() ?: "",
                    userInitials = a.getInitials() ?: "",
                    userAvatar = a.getUserAvatar(),
                )
            }

            6 -> {
                val i = s as UpcomingTripState
                val trip = i.trip
                // Only a trip held as M2.h0_2 is acted on; any other trip value leaves the view
                // model untouched.
                if (trip is M2.h0_2<*>) {
                    viewModel.onTripClicked(trip.c as Trip)
                }
                return Unit
            }

            7 -> {
                val i = s as UpcomingTripState
                val d = i.focusedResort?.resort
                val e = viewModel.accessController
                // The trial check gets a null resort when nothing is focused.
                val canStartTrial = e.isEligibleForTrial(d)
                val baseState = e.getAccessState()
                viewModel.setState(AccessReducer(baseState, viewModel, d, canStartTrial, 3))
                return Unit
            }

            8 -> {
                val resorts = s as List<*>
                viewModel.withState(ResortListAction(12, resorts, viewModel))
                return Unit
            }

            9 -> {
                val invData = s as Map<*, *>?
                viewModel.setState(MapReducer(invData, 10))
                return Unit
            }

            else -> {
                val it = s as AccountEvent?
                if (it is SyncMarker) {
                    viewModel.withState(TripViewActions(viewModel, 7))
                } else if (it is LoginChange || it is SyncListener2) {
                    viewModel.setState(TripViewActions(viewModel, 5))
                }
                return Unit
            }
        }
    }
}
