/*
 * Handles two events in one listener class, with kind choosing how the four untyped fields are
 * cast. A failure is forwarded with all four fields and the exception to a static method of
 * CredentialProviderPlayServicesImpl. For kind 0, the fields hold a search presenter, a fragment,
 * a resort and a map feature, and a menu click either shares an explore link or centers the map.
 * For any other kind, they hold three menu titles and an UpcomingTripFragment, and the click is
 * matched by the item's title.
 */
package app.resort

import android.app.Activity
import android.content.Context
import android.os.CancellationSignal
import android.view.MenuItem
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.activity3.Resort
import app.display.BaseFragment
import app.resort.map.FeatureInfo
import app.resort.map.Building
import app.resort.map.LiftStructure
import app.resort.map.Trail
import app.resort.map.Walkway
import app.resort.map.Gate
import app.trip.ui.CraftTripNavActionAlt
import app.trip.ui.TripDialogClickListener
import app.slopes.coroutines.SuspendBody
import app.core.AppStrings
import app.ui.ShareUtils
import app.parcelable.MenuItemClickListener as ParcelableMenuItemClickListener
import app.credentials.TaskCallback
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.google.android.gms.internal.measurement.A1_2
import java.util.concurrent.Executor
import app.callbacks.CoroutineLauncher
import com.google.android.gms.tasks.OnFailureListener

class MenuItemClickListener(
    val owner: Any?,
    val helper: Any?,
    val target: Any?,
    val extra: Any?,
    val kind: Int,
) : ParcelableMenuItemClickListener, OnFailureListener {

    /**
     * This cast ignores kind, so the fields must hold these four types whenever a failure arrives.
     */
    override fun onFailure(e: Exception) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y`(
            owner as CredentialProviderPlayServicesImpl,
            helper as CancellationSignal,
            target as Executor,
            extra as TaskCallback,
            e
        )
    }

    /**
     * Returns true for items it handles and false otherwise, so unknown items fall through to
     * other menu handling.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val presenter = owner as ResortSearchPresenter
                val fragment = helper as BaseFragment
                val resortArg = target as Resort
                val feature = extra as FeatureInfo
                return when (item.itemId) {
                    R.id.share -> {
                        val activity: Activity? = fragment.activity
                        // A fragment without an activity skips the share but still reports the
                        // click as handled.
                        if (activity != null) {
                            // Map the selected feature to its link type and id
                            val (type, id) = when (feature) {
                                is Building -> Pair("building", feature.id)
                                is LiftStructure -> Pair("lift", feature.id)
                                is Trail -> Pair("trail", feature.id)
                                is Walkway -> Pair("walkway", feature.id)
                                is Gate -> Pair("gate", feature.id)
                                else -> Pair("", "")
                            }
                            // For a Trail with id 42, this yields the resort URI followed by
                            // /explore?featureType=trail&id=42. A feature of any other type gets
                            // empty type and id values.
                            val shareText = ShareUtils.buildResortUri(resortArg)
                                .appendPath("explore")
                                .appendQueryParameter("featureType", type)
                                .appendQueryParameter("id", id)
                                .build()
                                .toString()
                            activity.startActivity(
                                ShareUtils.createShareIntent(activity, shareText, null)
                            )
                        }
                        true
                    }
                    R.id.map -> {
                        presenter.centerMap(fragment, resortArg.coordinateLat, feature)
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val onView = owner as String
                val fragment = helper as UpcomingTripFragment
                val onCraft = target as String
                val onRemove = extra as String
                // Titles are compared with equality in order, so if two of the three strings were
                // equal, only the first matching branch would run.
                return when (item.title) {
                    onView -> {
                        CoroutineLauncher.launch(fragment, null, null, SuspendBody(fragment, null, 19), 3)
                        true
                    }
                    onCraft -> {
                        // The trip id comes from the fragment's navigation arguments and is passed
                        // to the craft-trip navigation action.
                        val tripId = fragment.args.value.tripId
                        A1_2.E(
                            fragment,
                            CraftTripNavActionAlt(tripId)
                        )
                        true
                    }
                    onRemove -> {
                        val context: Context? = fragment.context
                        // Without a context no dialog is shown, yet the click still counts as
                        // handled.
                        if (context != null) {
                            val builder = AppStrings.Strings.createStyledBuilder(context, 0, 2132019358, 2132019253)
                            builder.setNegativeButton(android.R.string.cancel, null)
                            // Cancel has no listener and only dismisses, while the positive button
                            // hands the fragment to TripDialogClickListener.
                            builder.setPositiveButton(2132019295, TripDialogClickListener(fragment, 1))
                            builder.create().show()
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
