/*
 * Epoxy model for a resort's row of three pill buttons: explore, paper map and offline maps. Each
 * button is enabled and given its listener only when its flag is set; a disabled button gets a
 * null listener, so a recycled view loses any earlier one. The offline maps button also looks up
 * the resort's MapState by resortId and maps it to a label, an icon and a progress pair. The
 * setProgress extension then turns that pair into either text with an icon or a circular
 * indicator.
 */
package com.zalmetix.slopes.ui.resorts

import android.view.View
import app.records.DownloadedState
import app.records.DownloadingState
import app.records.Failure
import app.records.MapState
import app.records.UnavailableMapState
import app.records.PendingMapState
import app.records.UnsupportedMapState
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortButtonActionsBinding
import com.zalmetix.slopes.databinding.explore
import com.zalmetix.slopes.databinding.offlineMaps
import com.zalmetix.slopes.databinding.paperMap
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.PillIconTextButton

@EpoxyModelClass
abstract class ResortButtonActionsItem 
    : BaseEpoxyModel<ItemResortButtonActionsBinding>() {

    @EpoxyAttribute
    lateinit var resortId: String

    @EpoxyAttribute
    var exploreEnabled = false

    @EpoxyAttribute
    var paperMapEnabled = false

    @EpoxyAttribute
    var offlineMapsEnabled = false

    // Keyed by resort id. A resort with no entry gets a null status and shows Download with the
    // download icon.
    @EpoxyAttribute
    lateinit var offlineStatuses: Map<String, MapState>

    @EpoxyAttribute
    lateinit var exploreClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var paperMapClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var offlineMapsClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(holder: ItemResortButtonActionsBinding) {
        holder.run {
            explore.apply {
                isEnabled = exploreEnabled
                setOnClickListener(
                    if (exploreEnabled) {
                        exploreClickListener
                    } else {
                        null
                    }
                )
            }

            paperMap.apply {
                isEnabled = paperMapEnabled
                setOnClickListener(
                    if (paperMapEnabled) {
                        paperMapClickListener
                    } else {
                        null
                    }
                )
            }

            offlineMaps.apply {
                isEnabled = offlineMapsEnabled
                // When offline maps are disabled the status is forced to null, so the button reads
                // Download whatever the map's state.
                val status = if (offlineMapsEnabled) offlineStatuses[resortId] else null
                val resources = root.resources

                // Third value: whether the progress indicator is shown, and its progress
                val (text, icon, progress) = when (status) {
                    null -> {
                        var iconRes = R.drawable.ic_download_24
                        Triple(
                            resources.getString(R.string.download),
                            iconRes,
                            false to 0 // Do not show progress bar
                        )
                    }
                    is PendingMapState -> {
                        // Text and icon are blank because setProgress hides the text and clears
                        // the icon whenever the indicator is shown.
                        Triple(
                            "",
                            0,
                            true to 0, // Show the spinning progress bar
                        )
                    }
                    is UnavailableMapState,
                    is UnsupportedMapState -> {
                        // Unsupported maps read as not available in the store, while unavailable
                        // ones still read Download; both show the download icon.
                        val textRes = if (status is UnsupportedMapState) {
                            R.string.store_not_available
                        } else {
                            R.string.download
                        }

                        Triple(
                            resources.getString(textRes),
                            R.drawable.ic_download_24,
                            false to 0, // Do not show progress bar
                        )
                    }
                    is DownloadingState -> {
                        // Downloading carries its own progress. For example, progress 40 gives
                        // empty text, icon 0 and (true, 40), so the text hides and the indicator
                        // animates to 40.
                        Triple(
                            "",
                            0,
                            true to status.progress
                        )
                    }
                    is DownloadedState -> {
                        Triple(
                            resources.getString(R.string.downloaded),
                            R.drawable.ic_check_24,
                            false to 0
                        )
                    }
                    is Failure -> {
                        Triple(
                            resources.getString(R.string.failed),
                            R.drawable.ic_error_24,
                            false to 0
                        )
                    }
                    // MapState is open (its downloading states are Java classes); no other state
                    // is made, and one would show Download as no status does.
                    else -> Triple(resources.getString(R.string.download), R.drawable.ic_download_24, false to 0)
                }

                // Only Failure tints the icon with the error colour. Every other state, including
                // null, uses the primary text colour.
                val textColor = when {
                    status is Failure -> R.color.errorText
                    else -> R.color.primaryText
                }

                setText(text)
                setImageResource(icon)
                setImageTint(textColor)

                // Runs after setImageResource, so in the pending and downloading states, where
                // icon is 0, it clears the button's icon.
                setProgress(
                    shouldHide = progress.first,
                    progress = progress.second
                )


                setOnClickListener(
                    if (offlineMapsEnabled) {
                        offlineMapsClickListener
                    } else {
                        null
                    }
                )
            }
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_resort_button_actions
}


/**
 * Switches a pill button between its normal look and a progress look. When shouldHide is true, the
 * icon is cleared, the text turns invisible but keeps its space, and the circular indicator shows.
 * When it is false, the text shows and the indicator is gone. The icon is not restored here, so
 * bindView sets it again on every bind before calling this.
 */
fun PillIconTextButton.setProgress(shouldHide: Boolean, progress: Int) {
    if (shouldHide) {
        binding.button.icon = null
    }

    binding.run {
        textView.visibility = if (shouldHide) View.INVISIBLE else View.VISIBLE
        circularProgress.visibility = if (shouldHide.not()) View.GONE else View.VISIBLE

        // The progress value is set with animation even while the indicator is gone.
        circularProgress.setProgressCompat(progress, true)
    }
}
