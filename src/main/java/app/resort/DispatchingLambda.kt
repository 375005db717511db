/*
 * Bundles an integer kind with two captured values into a one-argument function, and runs the
 * branch that kind selects when the function is invoked. Kinds 12 and 22 return a copy of a state
 * object with fields replaced. The other kinds act on the UI and return Unit: loading an image
 * file into a zoomable view, building share-card popup menus, showing a snackbar and tracking a
 * download, reporting a fetch failure, or opening a sheet to save a marked location. All casts are
 * unchecked, so arg1, arg2 and the argument must have the types the chosen branch expects.
 */
package app.resort

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.resort2.ShareDialogFragment
import app.resort2.ShareState
import app.share.ui.ShareCardType
import com.zalmetix.slopes.R
import app.account.NotificationsState
import app.recording3.StatType as LiveStat
import androidx.navigation.fragment.NavHostFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import naming.PlaceNames
import app.activity.ParsedLocation
import com.zalmetix.slopes.ui.search.GlobalSearchState
import places.PlaceKind
import places.PlaceSource
import placesheet.SavePlaceSheet
import java.io.File
import java.time.Instant
import java.time.ZoneId

/**
 * Needed because invoke casts the untyped dispatch result to R, which the compiler cannot check.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda<P, R>(kind: Int, arg1: Any?, arg2: Any?)
    : (P) -> R {
    val kind = kind
    val arg1 = arg1
    val arg2 = arg2

    /**
     * The view goes into arg1 and the fragment into arg2, which is the order branch 13 reads them
     * in.
     */
    constructor(fragment: ShareDialogFragment, view: View) : this(13, view, fragment)

    /**
     * R is erased, so a wrong R does not fail here; it fails where the caller uses the result.
     */
    override fun invoke(p1: P): R = dispatch(p1) as R

    private fun dispatch(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val view = arg1 as SubsamplingScaleImageView
                val state = arg2 as ImageViewState
                val file = p1 as File
                // Passing the saved state restores the scale and centre along with the new image.
                view.setImage(ImageSource.uri(file.absolutePath), state)
            }
            12 -> {
                val s = arg1 as String
                // The typed query with the location parsed from it (null when none is).
                val y1_ = arg2 as ParsedLocation?
                val b_ = p1 as GlobalSearchState
                return b_.copy(query = s, coordinate = y1_)
            }
            13 -> {
                val h_ = arg2 as ShareDialogFragment
                val view = arg1 as View
                val o_ = p1 as ShareState
                when (o_.selectedCardType) {
                    ShareCardType.FRIEND -> {
                        // With no versus stats on the source, this returns early and no menu is
                        // shown.
                        val stats = o_.source.versusStatTypes?.getDistinctStats() ?: return Unit
                        val popup = PopupMenu(view.context, view)
                        // Keyed by name, so friends sharing a name collapse into one entry and the
                        // last one wins; the menu titles must stay the exact names.
                        val friendsByName = stats.associateBy { it.name }
                        // Sorting lists the entries alphabetically, whatever order the stats came
                        // in.
                        for (name in friendsByName.keys.sorted()) {
                            // Every item has id 0, so the click handler finds the friend by its
                            // title instead.
                            popup.menu.add(0, 0, 0, name)
                        }
                        popup.setOnMenuItemClickListener { item ->
                            val friend = friendsByName.getValue(item.title.toString())
                            h_.viewModel.l { copy(selectedFriendId = friend.friendId, hasTakenFriendSnapshot = false) }
                            // Returning true marks the click as handled.
                            true
                        }
                        popup.show()
                    }
                    ShareCardType.TRANSPARENT_RUNS_LIFTS -> {
                        // This is read once, when the menu is built, so a click acts on the bitmap
                        // state from that moment.
                        val isArt = o_.transparentRunsLiftsBackgroundBitmap != null
                        PopupMenu(view.context, view).apply {
                            // One item whose label depends on whether a background image is
                            // currently set: it takes the image away, or picks one.
                            val artLabel = h_.getString(if (isArt) R.string.share_card_transparent_background_remove_image_title else R.string.share_card_transparent_background_add_image_title)
                            menu.add(0, 0, 0, artLabel)
                            setOnMenuItemClickListener {
                                if (isArt) h_.viewModel.setBackgroundBitmap(null) else h_.pickImageLauncher.launch("image/*")
                                true
                            }
                        }.show()
                    }
                    else -> Unit
                }
            }
            14 -> {
                val h_ = arg1 as ShareDialogFragment
                val l_ = arg2 as Pair<*, *>
                val s = p1 as String
                h_.showSnackbar(s)

                // l_.second must be a ShareCardType; the message is shown before the event is
                // tracked.
                val event = h_.createShareEvent(l_.second as ShareCardType, "download")

                h_.analyticsManager.trackEvent(event)
            }
            20 -> {
                // The callback gets a null result and the error, and it is called before the
                // failure is logged.
                val l_ = arg1 as (Any?, Throwable) -> Any?
                val s = arg2 as String
                val e1 = p1 as Throwable
                l_(null, e1)
                Ze.d_2.a.d(e1, "Failed to fetch signed url for merch item: $s")
            }
            22 -> {
                // The notification settings' two saved recording stats, set in one state update.
                val stat1 = arg1 as LiveStat
                val stat2 = arg2 as LiveStat
                return (p1 as NotificationsState).copy(recordingStat1 = stat1, recordingStat2 = stat2)
            }
            25 -> {
                val g_ = arg1 as MainActivity
                val b_ = arg2 as NavHostFragment
                val d1 = p1 as LocationCoordinate2D
                // The default title comes from the marked-location source and the current time in
                // the device's zone.
                val title = PlaceNames.defaultName(
                    g_,
                    PlaceSource.MARKED_LOCATION,
                    null,
                    Instant.now(),
                    ZoneId.systemDefault(),
                    null
                )
                // Takes the current primary fragment of the nav host and uses its child manager,
                // or falls back to the activity's manager when there is none.
                val fragmentManager = b_.childFragmentManager.primaryNavigationFragment?.childFragmentManager ?: g_.supportFragmentManager
                SavePlaceSheet.show(
                    fragmentManager,
                    PlaceKind.PLACE,
                    listOf(d1),
                    title
                )
            }
            else -> throw IllegalArgumentException("DispatchingLambda has no kind $kind")
        }
        // Branches that do not return earlier end here and yield Unit.
        return Unit
    }
}
