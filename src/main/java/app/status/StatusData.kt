package app.status

import app.model.LiftDetails
import app.resort.LiveStatus
import com.zalmetix.slopes.location.LocationCoordinate2D

/** Live lift status: [statuses] pairs with [lifts] by index. */
data class LiftStatusData(val statuses: List<LiveStatus>, val lifts: List<LiftDetails>)

/** A trail as the live status draws it. */
data class TrailLine(val id: String, val coordinates: List<LocationCoordinate2D>)

/** Live trail status of [resortIds]: [statuses] pairs with [trails] by index. */
data class TrailStatusData(
    val statuses: List<LiveStatus>,
    val trails: List<TrailLine>,
    val resortIds: List<String>,
)

/** A resort's live status, lifts and trails. */
data class ResortStatus(val lifts: LiftStatusData?, val trails: TrailStatusData?)
