package app.trip

import app.map3.MapController
import app.records.BeaconLocationResponse
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The upcoming trip's sharing dialog button: kind 1 turns live sharing on (UpcomingTripClickListener). */
typealias UpcomingTripDialogListener = UpcomingTripClickListener

/** Moves the map to a coordinate once the trip's sheet has collapsed (app.trip.MapBottomSheetCallback). */
typealias CenterOnCollapseCallback = app.trip.MapBottomSheetCallback

/** The friend a shared location belongs to, under the name the friend focus reads. */
val BeaconLocationResponse.user get() = friend

/** The trip's sheet, the list whose bottom-sheet behaviour the screen sets up. */
val FragmentMapWithBottomSheetRecyclerViewBinding.bottomSheet get() = sheetRecyclerView

/** Brings the camera to [coordinate]; [animated] is not read, as the map's moveTo takes no such flag. */
fun MapController.moveTo(coordinate: LocationCoordinate2D, animated: Boolean) = moveTo(coordinate)
