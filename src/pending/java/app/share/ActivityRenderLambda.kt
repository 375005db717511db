/*
 * Recomputes an activity's ride segments and summary from its stored GPS track, and renders a
 * 1080x1920 share-card bitmap. reprocessActivity builds recording metadata, feeds the in-window
 * GPS points through a segment processor, then through a resort summary adapter, and copies the
 * results onto the editing draft. renderCardBitmap takes a map image and pads or shadows it
 * depending on the card type. It then layers an optional cropped background, the scaled map,
 * optional top and bottom fades, and the view's own drawing onto one fixed-size canvas.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.graphics.withSave
import app.activity2.ActivityEdit
import app.activity2.parseGpsData
import app.activity2.startZoned
import app.activity3.Action
import app.filter.toOverridesString
import app.logbook.timeline.PhotoEditViewModel
import app.logbook.timeline.RecordingOverride
import app.logbook.timeline.SplitOverrides
import app.model.ActivityType2
import app.model.TimeOfDay
import app.sharecard.CardType
import app.ui.MapImageUtils
import app.log.Logger3
import recording.RecordingMetadata
import java.time.Instant
import java.time.LocalDate

/**
 * Returns currentDraft unchanged when localContext is null or no GPS data is parsed; otherwise
 * returns a copy with recalculated summary fields and actions. The metadata uses the user's weight
 * on the activity's local start date.
 */
suspend fun reprocessActivity(viewModel: PhotoEditViewModel, splitOverrides: SplitOverrides, localContext: Context?, currentActions: List<Action>, currentDraft: ActivityEdit, recordingOverride: RecordingOverride?): ActivityEdit {
    val date = LocalDate.from(viewModel.activity.startZoned)
    val weight = viewModel.userStore.getWeightOn(date)
    val metadata = RecordingMetadata(
        viewModel.activity.locationId,
        viewModel.activity.equipment,
        viewModel.activity.sport,
        weight,
        viewModel.activity.startZoned.zone,
        sourceDevice = viewModel.activity.sourceDevice
    )
    val modifiedItems = splitOverrides.originalItems
    val processor = viewModel.segmentProcessorFactory.create(metadata, modifiedItems)
    // A null context yields null here, which sends control to the error branch below.
    val cleanedLocations = localContext?.let { viewModel.activity.parseGpsData(it) }
    if (cleanedLocations != null) {
        // Both bounds are inclusive, so a point stamped exactly at recordStart or recordEnd is
        // kept.
        val filteredLocations = cleanedLocations.filter { pt -> (pt.time() == viewModel.activity.recordStart || pt.time().isAfter(viewModel.activity.recordStart)) && (pt.time() == viewModel.activity.recordEnd || pt.time().isBefore(viewModel.activity.recordEnd)) }
        filteredLocations.forEach { processor.addLocation(it) }
        // All locations must be added before finishSegments, and segments is read only after it.
        processor.finishSegments()
        val processedActions = processor.segments
        // Only logs; processing continues with whatever segments exist, valid or not.
        if (processedActions.none { it.isValid }) {
            Logger3.error("There was an error reprocessing the activity, no new actions produced")
        }
        // The adapter receives the full cleaned track, while the processor only saw the points
        // inside the record window.
        val adapter = viewModel.processorToActivityAdapterFactory.create(viewModel.activity.source, processedActions, cleanedLocations, metadata, modifiedItems, viewModel.activity.recordStart, viewModel.activity.recordEnd)
        val (summary, resortActions) = adapter.summarizeForResorts(viewModel.resortStore.filterResortIds(viewModel.activity.locationId))
        // New segments without an existing action get placeholder actions with decreasing temporary ids
        var counter = -1000L
        // Pairs by position: the i-th new segment overwrites the measured fields of the i-th
        // existing action, keeping its id and any unlisted fields. With 3 existing actions and 5
        // segments, indices 3 and 4 get ids -1000 and -1001. Existing actions beyond the segment
        // count are dropped.
        val actions = resortActions.mapIndexed { index, action ->
            currentActions.getOrElse(index) { Action(counter--, 0.0, 0.0, 0.0, 0, TimeOfDay.UNKNOWN, "", 0.0, null, 0.0, Instant.now(), 0.0, 0.0, 0.0, 0.0, 0.0, Instant.now(), 0.0, 0.0, 0.0, 0.0, 0.0, null, ActivityType2.LIFT, listOf(), 0.0, 0.0) }
                .copy(
                    maxAlt = action.maxAlt,
                    minAlt = action.minAlt,
                    duration = action.duration,
                    numberOfType = action.numberOfType,
                    timeOfDay = action.timeOfDay,
                    avgSpeed = action.avgSpeed,
                    distance = action.distance,
                    slope = action.slope,
                    end = action.end,
                    maxLat = action.maxLat,
                    maxLong = action.maxLong,
                    minLat = action.minLat,
                    minLong = action.minLong,
                    minSpeed = action.minSpeed,
                    start = action.start,
                    topSpeed = action.topSpeed,
                    topSpeedAlt = action.topSpeedAlt,
                    topSpeedLat = action.topSpeedLat,
                    topSpeedLong = action.topSpeedLong,
                    vertical = action.vertical,
                    trackIds = action.trackIds,
                    type = action.type,
                    gpsData = action.gpsData,
                    ascent = action.ascent,
                    descent = action.descent
                )
        }
        val overridesList = modifiedItems.toOverridesString()

        // A recording override's end wins over both the summary end and the draft's recordEnd. An
        // empty overrides string is stored as null.
        return currentDraft.copy(
            dayOverview = overridesList.ifEmpty { null },
            distance = summary.distance,
            end = recordingOverride?.end ?: summary.end,
            maxLat = summary.maxLat,
            maxLong = summary.maxLong,
            minLat = summary.minLat,
            minLong = summary.minLong,
            recordEnd = recordingOverride?.end ?: currentDraft.recordEnd,
            start = summary.start,
            vertical = summary.vertical,
            actions = actions
        )
    } else {
        Logger3.error("There was an error reprocessing the activity, no cleaned GPS data found")
    }

    // Reached only when no cleaned GPS data was obtained.
    return currentDraft
}

/**
 * The insets, when given, are the heights of fade bands drawn over the top and bottom of the map.
 */
fun renderCardBitmap(card: CardType, background: Bitmap?, base: Bitmap, view: View, topInset: Int?, bottomInset: Int?): Bitmap {
    val resources = view.resources
    // Pad map image to a 9:16 aspect ratio with the top and bottom colors
    val newMapImage = if (card !in listOf(CardType.OVERVIEW_RUNS_LIFTS, CardType.DAY_RUNS_LIFTS, CardType.RESORT_PINS, CardType.RESORT_HEATMAP)) {
        when(card) {
            CardType.TRANSPARENT_RUNS_LIFTS -> addBlackBackground(base)
            else -> base
        }
    } else {
        // For a 900-wide map, the desired height is 1600. A 900x1200 map gets 400 pixels of
        // padding, split 200 above and 200 below; an odd total such as 401 puts the extra pixel at
        // the bottom.
        val desiredHeight = (base.width * 16f / 9f).toInt()
        // A map already at least 9:16 tall is used unchanged, without cropping.
        if (desiredHeight <= base.height) {
            base
        } else {
            val topSpace = (desiredHeight - base.height)
            val topPadding = topSpace / 2
            val bottomPadding = topSpace - topPadding
            // Color resources for the map footer and header
            val mapFooterColor = resources.getColor(2131101212, null)
            val mapHeaderColor = resources.getColor(2131101213, null)
            val result = Bitmap.createBitmap(base.width, desiredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint()
            if (topPadding > 0) {
                paint.color = mapHeaderColor
                canvas.drawRect(0f, 0f, base.width.toFloat(), topPadding.toFloat(), paint)
            }
            canvas.drawBitmap(base, 0f, topPadding.toFloat(), null)
            if (bottomPadding > 0) {
                paint.color = mapFooterColor
                canvas.drawRect(0f, (base.height + topPadding).toFloat(), base.width.toFloat(), (base.height + topPadding + bottomPadding).toFloat(), paint)
            }
            result
        }
    }
    // The output is always 1080x1920, independent of the view's size.
    val targetWidth = 1080
    val targetHeight = 1920

    // Create final bitmap
    val result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    val c = Canvas(result)
    
    // Draw background if it exists
    if (background != null) {
        MapImageUtils.drawCenterCropped(c, background)
    }

    // Calculate scaling to fit map into the space
    val scaleX = targetWidth.toFloat() / newMapImage.width
    val scaleY = targetHeight.toFloat() / newMapImage.height
    // Taking the smaller scale fits the whole map, centred, without distortion. A 1000x1000 map
    // scales by 1.08 to 1080x1080 and is offset 420 pixels down.
    val mapScale = minOf(scaleX, scaleY)

    val mapWidth = newMapImage.width * mapScale
    val mapHeight = newMapImage.height * mapScale
    val mapOffsetX = (targetWidth - mapWidth) / 2f
    val mapOffsetY = (targetHeight - mapHeight) / 2f

    // Draw map image
    c.withSave {
        // The same translate and scale are reused for both fades, so they line up with the map
        // pixel for pixel.
        translate(mapOffsetX, mapOffsetY)
        scale(mapScale, mapScale)
        drawBitmap(newMapImage, 0f, 0f, null)
    }

    // Draw top fade
    if (topInset != null) {
        // The fades are sized from the unscaled map, so the insets are in map pixels, not output
        // pixels.
        val topFade = MapImageUtils.createFadedBitmap(resources, newMapImage, card.blurBackgroundColorRes, true, topInset)
        c.withSave {
            translate(mapOffsetX, mapOffsetY)
            scale(mapScale, mapScale)
            drawBitmap(topFade, 0f, 0f, null)
        }
    }

    // Draw bottom fade
    if (bottomInset != null) {
        val bottomFade = MapImageUtils.createFadedBitmap(resources, newMapImage, card.blurBackgroundColorRes, false, bottomInset)
        c.withSave {
            translate(mapOffsetX, mapOffsetY)
            scale(mapScale, mapScale)
            // Positions the fade so its lower edge meets the map's bottom. It is clamped to 0 when
            // the inset exceeds the map height.
            val y = (newMapImage.height - bottomInset).toFloat()
            drawBitmap(bottomFade, 0f, if (y < 0) 0f else y, null)
        }
    }

    // Draw card content into its own layer, then onto the final bitmap
    val content = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    val contentCanvas = Canvas(content)
    // The axes are scaled independently, so the view fills the whole card even if its aspect ratio
    // differs from 9:16.
    val contentScale = targetWidth.toFloat() / view.width
    val heightScale = targetHeight.toFloat() / view.height
    contentCanvas.withSave {
        scale(contentScale, heightScale, 0f, 0f)
        view.draw(this)
    }
    // Drawn last, so the view's content sits above the background, map and fades.
    c.drawBitmap(content, 0f, 0f, null)
    
    return result
}

// Surrounds the bitmap with a blurred black shadow, padded by the blur radius
private fun addBlackBackground(bitmap: Bitmap): Bitmap {
    val shadowColor = Color.BLACK
    val blurRadius = 5f
    if (Color.alpha(shadowColor) == 0) {
        return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
    }
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    shadowPaint.color = shadowColor
    shadowPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    // extractAlpha writes where the blurred alpha lies relative to the source, which can be
    // negative because the blur spreads outward. Adding padding shifts it inside the enlarged
    // result.
    val offset = IntArray(2)
    val shadow = bitmap.extractAlpha(shadowPaint, offset)
    val padding = blurRadius.toInt()
    val result = Bitmap.createBitmap(bitmap.width + padding * 2, bitmap.height + padding * 2, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    drawPaint.color = shadowColor
    // The extracted bitmap is alpha-only, so it is drawn tinted with drawPaint's color.
    canvas.drawBitmap(shadow, (offset[0] + padding).toFloat(), (offset[1] + padding).toFloat(), drawPaint)
    canvas.drawBitmap(bitmap, padding.toFloat(), padding.toFloat(), null)
    // The shadow is freed once drawn, since only the composited result is returned.
    shadow.recycle()
    return result
}
