/*
 * Runs one of two jobs picked by an integer kind, using seven loosely typed constructor arguments
 * whose meaning depends on that kind. Kind 0 recomputes an activity: it rebuilds recording
 * metadata, replays the stored GPS points inside the activity's time range through a new
 * SegmentTracker, summarizes the result against cached resorts, and returns an ActivityEdit whose
 * new actions reuse old action rows by position. Any other kind builds a 1080x1920 share bitmap in
 * layers: an optional background, the map image (padded or shadowed by card type), optional faded
 * edges, then a stretched snapshot of a graph view. Arguments that do not match the casts of the
 * chosen branch throw ClassCastException.
 */
package app.edit

import librarymembers.*
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import app.activity.ActivityEdit
import app.activity.endZoned
import app.activity.readPoints
import app.activity.processing.SegmentTracker
import app.db.Action
import app.recording2.RecordingMetadata
import app.media.MapImageUtils
import app.share.ui.ShareCardType
import app.records.TimeOfDay
import app.records.ActivityType2
import app.deeplink.AppUtils
import app.util4.AppLog
import java.time.Instant

/**
 * Both branches reuse each constructor slot under a different type: for example, secondInput is a
 * GuideState when reprocessing and a nullable background Bitmap when rendering, and dataOrWidth is
 * the ActivityEdit or the top fade height.
 */
class ShareTaskCoroutine(
    private val kind: Int,
    private val input: Any?,
    private val secondInput: Any?,
    private val context: Any?,
    private val listOrView: Any?,
    private val dataOrWidth: Any?,
    private val endOrHeight: Any?
) {
    /**
     * Any kind other than 0, including negative values, renders a share card.
     */
    suspend fun run(): Any = when (kind) {
        0 -> reprocessActivity()
        else -> renderShareCard()
    }

    /**
     * Returns the passed-in ActivityEdit unchanged when there is no context or no cleaned points
     * are read; otherwise it builds a new one from fresh segments.
     */
    private suspend fun reprocessActivity(): ActivityEdit {
        val viewModel = input as EditActivityViewModel
        val guideState = secondInput as GuideState
        // A null context skips reading points, which leads to the error log and the unchanged
        // edit.
        val appContext = context as Context?
        @Suppress("UNCHECKED_CAST")
        val oldActions = listOrView as List<Action>
        var activityEdit = dataOrWidth as ActivityEdit
        val endOverride = endOrHeight as PairArgHolder?

        // 2. Build ActivityMetadata from current activity state
        val endDate = viewModel.activity.endZoned.toLocalDate()
        // Weight is looked up for the local date of the activity's end in its own zone, so an
        // activity that crosses midnight uses the end day's weight.
        val weight = viewModel.userStore.getWeightOn(endDate)

        val activity = viewModel.activity
        val metadata = RecordingMetadata(
            location = activity.location,
            type = activity.type,
            overrides = activity.stats,
            weight = weight,
            zone = activity.endZoned.zone,
            deviceSource = viewModel.activity.sourceDevice
        )

        // 3. Create a fresh SegmentTracker with current config
        val guideOverrides = guideState.overrides
        val factory = viewModel.segmentProcessorFactory
        // A new tracker is made on each run so that no segment state carries over; the factory's
        // two query suppliers are resolved with get() at construction.
        val segmentTracker = SegmentTracker(
            metadata, guideOverrides,
            factory.queries.first.get(), factory.queries.second.get()
        )

        // 4. Read cleaned GPS data and feed through the SegmentTracker
        val cleanedData = if (appContext != null) viewModel.activity.readPoints(appContext) else null
        if (cleanedData != null) {
            // Feed all cleaned points through the tracker
            for (loc in cleanedData) {
                val locTime = loc.time()
                val start = viewModel.activity.start
                // Keeps points whose time lies in the closed range start..end; the equality checks
                // make both ends inclusive, so a point stamped exactly at end is still fed.
                if ((locTime == start || locTime.isAfter(start)) &&
                    (locTime == viewModel.activity.end || locTime.isBefore(viewModel.activity.end))
                ) {
                    segmentTracker.addLocation(loc)
                }
            }

            // Closes the open segment, so it must come after the last addLocation and before
            // segments is read.
            segmentTracker.finishSegments()

            val segments = segmentTracker.segments
            // An empty or all-invalid segment list is only logged; processing continues, so the
            // edit may end up with no actions.
            if (segments.none { segment -> segment.isValid }) {
                AppLog.log.e("There was an error reprocessing the activity, no new actions produced")
            }

            // 5. Build new SessionResults from fresh segments using the adapter
            val adapter = viewModel.processorToActivityAdapterFactory
            // The adapter receives all cleaned points, not just the ones filtered into the
            // tracker, together with the segments.
            val result = adapter.create(
                viewModel.activity.source,
                segments,
                cleanedData,
                metadata,
                guideOverrides,
                viewModel.activity.start,
                viewModel.activity.end
            )

            // 6. Generate actions using current resorts
            val resorts =
                viewModel.resortStore.getCachedResorts(viewModel.activity.location)
            // The first element of the pair supplies the edit's totals; the second is the ordered
            // list of new actions.
            val actionsAndSummary = result.summarizeResorts(resorts)

            // 7. Preserve action IDs from old actions by position
            val summary = actionsAndSummary.first

            val newActions = mutableListOf<Action>()
            var index = 0

            // Rows beyond the old list get placeholder first arguments counting down from -1000;
            // with 2 old actions and 4 new ones, the third and fourth get -1000 and -1001, so they
            // stay negative and distinct.
            var starting = -1000L
            for (action in actionsAndSummary.second) {
                val oldAction: Action
                // Matching is purely positional: the n-th new action copies onto the n-th old row,
                // keeping whatever fields the copy below does not set. index starts at 0 and only
                // grows, so the lower bound check always holds.
                if (oldActions.size - 1 >= index && index >= 0) {
                    oldAction = oldActions[index]
                } else {
                    // Template row of zeros, UNKNOWN time of day, LIFT type and current
                    // timestamps; the copy overwrites the measured fields, so mainly its
                    // decremented first argument and any field the copy leaves alone survive.
                    oldAction = Action(
                        starting--,
                        0.0,
                        0.0,
                        0.0,
                        0,
                        TimeOfDay.UNKNOWN,
                        "",
                        0.0,
                        null,
                        0.0,
                        Instant.now(),
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        Instant.now(),
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        null,
                        ActivityType2.LIFT,
                        emptyList(),
                        0.0,
                        0.0
                    )
                }
                // Every measurement, time bound, type, track list and GPS payload comes from the
                // new action; only the old row's remaining fields are kept.
                newActions.add(
                    oldAction.copy(
                        duration = action.duration, maxAlt = action.maxAlt, minAlt = action.minAlt,
                        numberOfType = action.numberOfType, timeOfDay = action.timeOfDay, avgSpeed = action.avgSpeed,
                        calories = action.calories, distance = action.distance, end = action.end,
                        maxLat = action.maxLat, maxLong = action.maxLong, minLat = action.minLat,
                        minLong = action.minLong, minSpeed = action.minSpeed,
                        start = action.start, topSpeed = action.topSpeed, topSpeedAlt = action.topSpeedAlt,
                        topSpeedLat = action.topSpeedLat, topSpeedLong = action.topSpeedLong,
                        vertical = action.vertical, trackIds = action.trackIds,
                        type = action.type, gpsData = action.gpsData, ascent = action.ascent, descent = action.descent
                    )
                )
                // index advances once per new action, so extra old actions past the new count are
                // dropped from the result.
                index++
            }

            // An empty joined string becomes null, so the edit stores no names instead of an empty
            // value.
            val sorted = AppUtils.sortAndJoin(guideOverrides)
            val names = if (sorted.isEmpty()) null else sorted

            // Notes, equipment, sport, companions, conditions and location come from the old edit;
            // start and totals come from the new summary. A present endOverride replaces both the
            // end and the record end; otherwise the end comes from the summary and the record end
            // stays as before.
            activityEdit = ActivityEdit(
                activityEdit.notes,
                activityEdit.equipmentType,
                activityEdit.sportType,
                activityEdit.rodeWith,
                activityEdit.conditions,
                activityEdit.locationId,
                activityEdit.locationName, newActions, names,
                summary.start,
                if (endOverride != null) endOverride.a else summary.end,
                if (endOverride != null) endOverride.a else activityEdit.recordEnd,
                summary.vertical, summary.ascent, summary.distance,
                summary.topSpeed, summary.peakAltitude, summary.centerLat
            )
        } else {
            AppLog.log.e("There was an error reprocessing the activity, no cleaned GPS data found")
        }

        return activityEdit
    }

    /**
     * Layers in order: prepare the map by card type, draw the background, fit the map centered,
     * overlay faded edges, then overlay the graph view stretched to the whole canvas.
     */
    private fun renderShareCard(): Bitmap {
        val type = input as ShareCardType
        val backgroundBitmap =  secondInput as Bitmap?
        var mapBitmap = context as Bitmap
        val graphView = listOrView as View
        val fadeTop = dataOrWidth as Int?
        val fadeBottom = endOrHeight as Int?
        val resources = graphView.resources

        if (listOf(
                ShareCardType.OVERVIEW_RUNS_LIFTS,
                ShareCardType.DAY_RUNS_LIFTS,
                ShareCardType.RESORT_PINS,
                ShareCardType.RESORT_HEATMAP
            ).contains(type)
        ) {
            // Pad the map to a 9:16 portrait shape
            val targetH = (mapBitmap.width * 16f / 9f).toInt()
            val pad = targetH - mapBitmap.height
            if (pad > 0) {
                val padTop = pad / 2
                val padBottom = pad - padTop
                val padded = Bitmap.createBitmap(mapBitmap.width, targetH, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(padded)
                // The top and bottom bands use two separate color resources looked up by raw ID.
                val topColor = resources.getColor(2131100865, null)
                val bottomColor = resources.getColor(2131100864, null)
                val paint = Paint()
                if (padTop > 0) {
                    paint.color = topColor
                    canvas.drawRect(
                        0f,
                        0f,
                        mapBitmap.width.toFloat(),
                        padTop.toFloat(),
                        paint
                    )
                }
                // The map keeps its own width, so padding is only added vertically, between the
                // two bands.
                canvas.drawBitmap(mapBitmap, 0f, padTop.toFloat(), null)
                if (padBottom > 0) {
                    paint.color = bottomColor
                    canvas.drawRect(
                        0f, (padTop + mapBitmap.height).toFloat(),
                        mapBitmap.width.toFloat(),
                        (padTop + mapBitmap.height + padBottom).toFloat(), paint
                    )
                }
                mapBitmap = padded
            }
        } else if (type == ShareCardType.TRANSPARENT_RUNS_LIFTS) {
            val shadowRadius = 5f
            val shadowBlurColor = Color.BLACK
            val sdx = 0
            val sdy = 0
            if (Color.alpha(shadowBlurColor) == 0) {
                mapBitmap = mapBitmap.copy(mapBitmap.config ?: Bitmap.Config.ARGB_8888, true)
            } else {
                // extractAlpha with a blur mask filter returns the blurred alpha mask plus the
                // offset at which to draw it relative to the source, since the blur spreads past
                // the edges.
                val alphaPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                alphaPaint.color = Color.BLACK
                alphaPaint.maskFilter =
                    BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL)
                val offsets = IntArray(2)
                val bitmapAlpha = mapBitmap.extractAlpha(alphaPaint, offsets)

                val sr = shadowRadius + 0
                // With sr of 5 and zero shadow offsets, every side gets 5 px, so a 500x800 map
                // becomes a 510x810 canvas and the blur is not clipped.
                val padLeft = (sr + maxOf(sdx, 0)).toInt()
                val padTop = (sr + maxOf(sdy, 0)).toInt()
                val padRight = (sr + maxOf(-sdx, 0)).toInt()
                val padBottom = (sr + maxOf(-sdy, 0)).toInt()

                val blurred = Bitmap.createBitmap(
                    mapBitmap.width + padLeft + padRight,
                    mapBitmap.height + padTop + padBottom,
                    Bitmap.Config.ARGB_8888
                )
                val c = Canvas(blurred)

                // Adding the extractAlpha offsets lines the mask up under the map, which is drawn
                // at padLeft, padTop.
                val shadowX = padLeft + offsets[0]
                val shadowY = padTop + offsets[1]

                val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                shadowPaint.color = Color.BLACK
                // The shadow is drawn first and the map over it; drawing an alpha-only bitmap with
                // a paint tints it with the paint color, here black.
                c.drawBitmap(bitmapAlpha, shadowX.toFloat(), shadowY.toFloat(), shadowPaint)
                c.drawBitmap(mapBitmap, padLeft.toFloat(), padTop.toFloat(), null)
                // The mask is only needed for this composite, so it is released right after.
                bitmapAlpha.recycle()
                mapBitmap = blurred
            }
        }

        val width = 1080
        val height = 1920
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // The background goes first so every later layer sits on top; with no background the
        // canvas stays transparent.
        if (backgroundBitmap != null) {
            MapImageUtils.drawCenterCrop(
                canvas,
                backgroundBitmap
            )
        }

        // Fit-inside scale: the smaller ratio keeps the whole map visible. A 900x1600 map scales
        // by 1.2 with dx and dy 0; a 1000x1000 map scales by 1.08 to 1080x1080 with dy 420.
        val scale = minOf(
            width.toFloat() / mapBitmap.width,
            height.toFloat() / mapBitmap.height
        )
        val dx = (width - mapBitmap.width * scale) / 2
        val dy = (height - mapBitmap.height * scale) / 2
        kotlin.run {
            // save and restoreToCount keep the translate and scale local to this draw, so later
            // layers start from the identity transform.
            val count = canvas.save()
            try {
                canvas.translate(dx, dy)
                canvas.scale(scale, scale)
                canvas.drawBitmap(mapBitmap, 0f, 0f, null)
            } finally {
                canvas.restoreToCount(count)
            }
        }

        // The faded result is drawn at the map's origin under the same transform as the map, so it
        // lines up with the map's top edge.
        if (fadeTop != null) {
            val topFaded = MapImageUtils.applyFadeEdge(
                resources,
                mapBitmap,
                type.blurBackgroundColorRes, true, fadeTop
            )
            val count = canvas.save()
            try {
                canvas.translate(dx, dy)
                canvas.scale(scale, scale)
                canvas.drawBitmap(topFaded, 0f, 0f, null)
            } finally {
                canvas.restoreToCount(count)
            }
        }
        if (fadeBottom != null) {
            val bottomFaded = MapImageUtils.applyFadeEdge(
                resources,
                mapBitmap,
                type.blurBackgroundColorRes, false, fadeBottom
            )
            val count = canvas.save()
            try {
                canvas.translate(dx, dy)
                canvas.scale(scale, scale)
                // Places the bottom fade so that it starts fadeBottom map pixels above the map's
                // bottom; a 1600 px map with fadeBottom 200 puts it at y 1400, and a fade taller
                // than the map is clamped to 0.
                val bottomY = mapBitmap.height - fadeBottom
                canvas.drawBitmap(
                    bottomFaded,
                    0f,
                    (if (bottomY < 0) 0 else bottomY).toFloat(),
                    null
                )
            } finally {
                canvas.restoreToCount(count)
            }
        }

        // The graph is drawn into its own full-size bitmap and then composited. Width and height
        // are scaled separately, so a 540x960 view scales by 2 on both axes, while a view of
        // another aspect ratio is stretched.
        val graphBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val graphCanvas = Canvas(graphBitmap)
        val fscale = width.toFloat() / graphView.width
        val fyscale = height.toFloat() / graphView.height
        kotlin.run {
            val count = graphCanvas.save()
            graphCanvas.scale(fscale, fyscale, 0f, 0f)
            try {
                graphView.draw(graphCanvas)
            } finally {
                graphCanvas.restoreToCount(count)
            }
        }
        // The graph layer goes last, over the map and the fades.
        canvas.drawBitmap(graphBitmap, 0f, 0f, null)
        return result
    }
}
