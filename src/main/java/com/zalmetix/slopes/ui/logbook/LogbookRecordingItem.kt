/*
 * Binds one logbook row that sums up a group of recordings. The first recording supplies the date
 * badge. The whole list is folded into location names, a run count, a summed duration, friend
 * avatars, favorite and climb markers, a sport icon and up to three photo thumbnails. Every Epoxy
 * attribute must be set before bindView runs, and recordings must hold at least one element
 * because first() throws on an empty list. The click listener and a tag holding the joined
 * recording ids go on the root view last.
 */
package com.zalmetix.slopes.ui.logbook

import librarymembers.*
import android.content.res.ColorStateList
import android.icu.util.TimeUnit
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import binding.BindingHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLogbookRecordingBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.activity.RecordingCellModel
import photos.PhotoCacheManager
import com.zalmetix.slopes.vo.EquipmentType as SportType
import spans.appendDuration
import app.ui.widgets.UrlInitialsHolder
import java.time.Duration
import java.time.format.DateTimeFormatter

@EpoxyModelClass
abstract class LogbookRecordingItem : BaseEpoxyModel<ItemLogbookRecordingBinding>() {

    companion object {
        @JvmField
        val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM\nd")
    }

    @EpoxyAttribute
    @JvmField
    var tripColor: Int? = null

    @EpoxyAttribute
    lateinit var recordings: List<RecordingCellModel>

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var photoCacheManager: PhotoCacheManager

    final override fun bindView(holder: ItemLogbookRecordingBinding) {
        with(holder) {
            val backgroundColor = tripColor?.let {
                ColorStateList.valueOf(rootLayout.resources.getColor(it, null))
            }

            title.backgroundTintList = backgroundColor
            // Only the first recording's start, shown in its own zone offset, dates the row.
            val recording = recordings.first()
            val time = recording.start.atZone(recording.zoneOffset)
            title.text = DATE_FORMATTER.format(time)

            duration.text = recordings.flatMap {
                it.locationName
            }.distinct().sorted().joinToString(", ")

            val runCount = recordings.sumOf { it.runs }
            // Sums every recording's duration; 45 and 30 minutes give 75 minutes.
            val totalDuration = recordings.fold(Duration.ZERO) { total, item ->
                total.plus(item.duration)
            }

            val friends = recordings.flatMap {
                it.friends
            }.distinct().map {
                // The model keeps each friend as one string; the avatar shows its initials.
                val words = it.trim().split(Regex("\\s+"))
                // Initials take the first letter of the first word and of the last word, so "x y
                // z" gives "XZ" and a single word "x" gives "X"; no avatar URL is passed.
                UrlInitialsHolder(null, (words.first().take(1) + (if (words.size > 1) words.last().take(1) else "")).uppercase())
            }

            subtitle.text = SpannedString(SpannableStringBuilder().apply {
                val context = subtitle.context
                // The run count fills both the number and the plural selector for the runs word.
                append(context.getString(R.string.logbook_recordings_info, runCount, subtitle.resources.getQuantityString(R.plurals.runs, runCount)))
                appendDuration(totalDuration, TimeUnit.MINUTE, 0.75f)
                if (friends.isNotEmpty()) {
                    append(context.getString(R.string.summary_with_friends))
                }
            })

            thumbnail.isVisible = recordings.any {
                it.isFavorite
            }

            icon.isVisible = recordings.any {
                it.climbs > 0
            }

            // Takes the first equipment, in recording order, that is neither OTHER nor UNKNOWN;
            // [OTHER, SNOWBOARD, SKI] gives SNOWBOARD, and a list holding only OTHER or UNKNOWN
            // falls back to UNKNOWN.
            val primarySport = recordings.map {
                it.equipment
            }.firstOrNull {
                it !in listOf(SportType.OTHER, SportType.UNKNOWN)
            } ?: SportType.UNKNOWN

            with(snippetIcon) {
                // Only SNOWBOARD gets the snowboard icon; every other type, UNKNOWN included,
                // shows the ski icon.
                setImageResource(when(primarySport) {
                    SportType.SNOWBOARD -> R.drawable.ic_snowboard_outline_16
                    else -> R.drawable.ic_ski_outline_16
                })
            }

            snippetView.visibility = if (friends.isEmpty()) View.GONE else View.VISIBLE
            snippetView.setFriends(friends)

            val photoCards = listOf(
                firstCard to firstCardIcon,
                thirdCard to thirdCardIcon,
                secondCard to secondCardIcon
            )
            // Every card is hidden first so a recycled view keeps no card from an earlier binding;
            // the loop below then shows one card per photo.
            photoCards.forEach {
                it.first.isGone = true
            }
            // Recordings that lack either the image file name or the GPS log path add no photo.
            val photoFiles = recordings.mapNotNull {
                val photoId = it.imageFilename
                val photoName = it.gpsLogPath
                if (photoId != null && photoName != null) {
                    photoCacheManager.get(it.id, photoId, photoName)
                } else null
            }

            // Only the first three photos get a thumbnail card
            photoFiles.forEachIndexed { index, file ->
                if (index > 2) return@forEachIndexed
                // Photo indexes 0, 1 and 2 pick the pairs in the order they are listed in
                // photoCards.
                val photoCard = photoCards[index]
                photoCard.first.isGone = false
                // Glide's cross-fade duration is given in milliseconds.
                val transitionOptions = DrawableTransitionOptions.withCrossFade(12)
                Glide.with(rootLayout.context)
                    .load(file)
                    .transition(transitionOptions)
                    .centerCrop()
                    .into(photoCard.second)
            }

            rootLayout.setOnClickListener(clickListener)
            // The tag joins the recording ids with commas, so two recordings give "id1,id2".
            rootLayout.tag = recordings.joinToString(",") {
                it.id
            }
        }
    }

    final override fun getDefaultLayout(): Int = R.layout.item_logbook_recording
}
