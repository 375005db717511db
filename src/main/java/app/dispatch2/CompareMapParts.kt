package app.dispatch2

import android.util.Size
import android.view.View
import app.activity.TimeSpan
import app.deeplink.SlopesSettings
import app.hillshade.SlopesMapController
import app.map.util.styleFromUrl
import app.records.MapStyle
import app.records.MapStyleWinter
import app.stats2.MetricType
import app.timeline.TimelineItems
import app.ui.base.getMeasuredSize
import app.util.InstantCursor
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment.CarouselPosition
import com.zalmetix.slopes.ui.widget.StatLabel

/**
 * A map page's callbacks: 2 renders the state, 3 is the map being ready, 4 is a playback tick
 * (the tick count).
 */
class CompareMapCallback(val fragment: CompareRunMapFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> CompareStateRenderer(fragment)(p1 as CompareRunsState)
            3 -> CompareMapReadyHandler(fragment)(p1 as CompareRunsState)
            4 -> PlaybackTickHandler(fragment)(p1 as Long)
            else -> throw IllegalArgumentException("CompareMapCallback has no kind $kind")
        }
    }
}

/** A map page's play button (kind 0: play or pause) and stop button (kind 1: stop and rewind). */
class PlaybackClickListener(val fragment: CompareRunMapFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            withState(fragment.viewModel, PlaybackToggleHandler(fragment))
        } else {
            fragment.viewModel.dispatch { copy(playbackMode = StoppedState) }
            fragment.lastPlayedTime = fragment.minTime * 1000L
            fragment.showStatLabels()
        }
    }
}

/** The run or climb the top or bottom carousel shows. */
fun CompareRunsState.getTimeSpanByIndex(position: CarouselPosition): TimeSpan? =
    if (position == CarouselPosition.TOP) {
        TimelineItems.spans(timelineData()?.timelineItems.orEmpty()).getOrNull(topItemIndex)
    } else {
        TimelineItems.spans(compareTimelineData()?.timelineItems.orEmpty()).getOrNull(bottomItemIndex)
    }

/** The fix a playback tick shows: the cursor seeks [time]. */
fun <I, R> InstantCursor<I, R>.locationAt(time: java.time.Instant): R = seek(time)

/** The style the maps last showed, as the map controller applies it (Winter when none is stored). */
val SlopesSettings.mapStyle: MapStyle
    get() = styleFromUrl(preferences.getString("pref_last_map_style", null)) ?: MapStyleWinter.WINTER

/** A map page's live map, whose style is set once. */
val CompareRunMapFragment.locationMarker: SlopesMapController? get() = mapController?.mapFragment

fun SlopesMapController.applyCompareStyle(style: MapStyle, automap: Boolean) =
    applyMapStyle(style, automap, if (imperial) MetricType.IMPERIAL else MetricType.METRIC)

val View.measuredSize: Size get() = getMeasuredSize()

fun StatLabel.setValue(value: Double?) {
    this.value = value
}

fun StatLabel.setType(type: StatLabel.Type) {
    this.type = type
}

fun StatLabel.setCustomTypeText(text: String?) {
    customTypeText = text
}
