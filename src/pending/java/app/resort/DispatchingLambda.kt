package app.resort

import android.view.View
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
 * Each kind selects one behaviour. arg1 and arg2 are the values captured for that kind and are
 * cast to its expected types, so a wrong pairing throws ClassCastException at call time. Kinds 4,
 * 12, 15, 21 and 22 return a copied state; every other kind returns Unit.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda<P, R>(kind: Int, arg1: Any?, arg2: Any?)
    : (P) -> R {
    val kind = kind
    val arg1 = arg1
    val arg2 = arg2

    override fun invoke(p1: P): R = dispatch(p1) as R

    private fun dispatch(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val view = arg1 as SubsamplingScaleImageView
                val state = arg2 as ImageViewState
                val file = p1 as File
                // The file path is wrapped as a URI, and the saved state restores the previous
                // scale and position.
                view.setImage(ImageSource.uri(file.absolutePath), state)
            }
            12 -> {
                val s = arg1 as String
                // The typed query with the location parsed from it (null when none is).
                val y1_ = arg2 as ParsedLocation?
                val b_ = p1 as GlobalSearchState
                return b_.copy(query = s, coordinate = y1_)
            }
            20 -> {
                val l_ = arg1 as (Any?, Throwable) -> Any?
                val s = arg2 as String
                val e1 = p1 as Throwable
                // The callback gets a null result with the error before the failure is logged.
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
                // The default title uses the current instant in the device's time zone.
                val title = PlaceNames.defaultName(
                    g_,
                    PlaceSource.MARKED_LOCATION,
                    null,
                    Instant.now(),
                    ZoneId.systemDefault(),
                    null
                )
                // Uses the nested fragment's manager when one exists, otherwise the activity's
                // manager.
                val fragmentManager = b_.childFragmentManager.primaryNavigationFragment?.childFragmentManager ?: g_.supportFragmentManager
                SavePlaceSheet.show(
                    fragmentManager,
                    PlaceKind.PLACE,
                    listOf(d1),
                    title
                )
            }
            else -> throw IllegalArgumentException("DispatchingLambda kind $kind is not in the build")
        }
        return Unit
    }
}
