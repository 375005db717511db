/*
 * A single dispatch function on ActionHandler runs one of many small callbacks chosen by
 * caseIndex, casting lambda to the object the branch works with and p1 to the value it receives.
 * Some branches copy fields into a new UserState. Others style map atmosphere and line layers,
 * look up a match or return a Boolean, parse a GeoJSON region from a stream, or push
 * OnboardingState, PhotosCarouselState or ClaimPassState into views. Each branch yields its own
 * value: Unit when there is nothing to return, and null where a view binding is gone. Any
 * caseIndex without its own branch falls into the last one, which expects a ClaimPassViewModel.
 */
package app.location
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.claimpass.ClaimPassCallback
import app.dispatch3.ClaimPassDialog
import app.dispatch3.ClaimPassState
import app.dispatch3.ClaimPassViewModel
import app.records.BeaconLocationResponse
import app.coroutines.SuspendActions
import app.filter.Condition
import app.geo.MapBounds
import app.handlers.ParseHandler
import app.handlers.PickHandler
import app.home.BoundsHandler
import app.home.UserState
import app.logging.ActivityLogger
import app.map.ActionsHeaderItem
import app.map.ActionsHeaderModel
import app.map4.MapAnnotationController
import app.map.friends.FriendAvatarLayer
import app.map3.Region
import app.map3.RegionPolygon
import app.mapstyle.MapHolder
import app.onboarding.OnboardingCallback
import app.onboarding.OnboardingState
import app.photos.carousel.PhotosCarouselState
import app.profile.ResortSection
import app.recording4.RecordState
import app.resort.ResortState
import app.selection.MapSelection
import app.trip.UpcomingTripState
import app.ui.UiRunnable
import com.zalmetix.slopes.databinding.FragmentClaimPassDialogBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingLocationBinding
import com.zalmetix.slopes.databinding.FragmentPhotosCarouselBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment
import com.zalmetix.slopes.vo.ClaimPassResponse
import com.google.gson.JsonPrimitive
import com.google.gson.stream.JsonReader
import kotlinx.coroutines.Dispatchers

// The rest of ActionHandler: the kinds no file in the tree constructs (its callers use only
// 21, 22, 24; 10-12, 3, 9, 16 and 25 are built too). Each goes back into the `when` of ActionHandler.kt
// once a caller needs it and its names compile (they lack ActivityLogger, the map/header/parse
// handlers, MapHolder, FriendAvatarLayer, a UserState of that shape, MapBounds, UiRunnable, ...).
private fun ActionHandler.rest(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val logger = lambda as ActivityLogger
                val entry = p1 as ExceptionUtils
                val buffer = logger.logBuffer
                // A logger without a buffer drops the entry. Otherwise the add holds the buffer's
                // own lock, so it cannot overlap other code synchronized on that buffer.
                if (buffer != null) {
                    synchronized(buffer) { buffer.entries.add(entry) }
                }
                Unit
            }
            // This branch is a predicate: it is true only when p1 equals the friend's userId
            // exactly, which is a case-sensitive string comparison.
            1 -> (p1 as String) == (lambda as BeaconLocationResponse).friend.userId
            2 -> {
                val handler = lambda as PickHandler
                val picked = p1 as ActionsHeaderModel
                // Only ActionsHeaderItem models reach the handler; any other header model is
                // ignored and the branch still returns Unit.
                val item = picked as? ActionsHeaderItem
                if (item != null) {
                    handler.invoke(item)
                }
                Unit
            }
            4 -> {
                val region = lambda as Region
                val jsonReader = p1 as JsonReader
                var geometry: List<Any?> = emptyList()
                var name: String? = null
                // Reads one GeoJSON feature object from the stream. Unknown keys at each level are
                // skipped, so members such as id or bbox are passed over.
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "geometry" -> {
                            // Reset on each geometry key, so a repeated geometry replaces the
                            // earlier one instead of being merged with it.
                            geometry = emptyList()
                            jsonReader.beginObject()
                            // type must come before coordinates inside geometry. If coordinates
                            // comes first, type is still null and the unsupported-geometry branch
                            // throws.
                            var type: String? = null
                            while (jsonReader.hasNext()) {
                                when (jsonReader.nextName()) {
                                    "type" -> type = jsonReader.nextString()
                                    "coordinates" -> when (type) {
                                        "Polygon" -> {
                                            // Each element of the coordinates array goes to
                                            // ParseHandler(27), and its result becomes one entry
                                            // in rings.
                                            val readRing = ParseHandler(27)
                                            val rings = ArrayList<Any?>()
                                            jsonReader.beginArray()
                                            while (jsonReader.hasNext()) rings.add(readRing.invoke(jsonReader))
                                            jsonReader.endArray()
                                            // A Polygon is wrapped in a one-element list, so both
                                            // shapes end up as a list of polygons, each a list of
                                            // ring results. For example, an outer ring plus one
                                            // hole gives [[outer, hole]].
                                            geometry = listOf(rings)
                                        }
                                        "MultiPolygon" -> {
                                            // geometry refers to polygons before filling starts. A
                                            // MultiPolygon of three polygons yields three entries,
                                            // each built the same way as a Polygon's rings.
                                            val polygons = ArrayList<Any?>()
                                            geometry = polygons
                                            jsonReader.beginArray()
                                            while (jsonReader.hasNext()) {
                                                val readRing = ParseHandler(27)
                                                val rings = ArrayList<Any?>()
                                                jsonReader.beginArray()
                                                while (jsonReader.hasNext()) rings.add(readRing.invoke(jsonReader))
                                                jsonReader.endArray()
                                                polygons.add(rings)
                                            }
                                            jsonReader.endArray()
                                        }
                                        else -> throw IllegalArgumentException("Unsupported region geometry $type")
                                    }
                                    else -> jsonReader.skipValue()
                                }
                            }
                            jsonReader.endObject()
                        }

                        "properties" -> {
                            // Only name is taken from properties; every other property value is
                            // skipped.
                            jsonReader.beginObject()
                            while (jsonReader.hasNext()) {
                                when (jsonReader.nextName()) {
                                    "name" -> name = jsonReader.nextString()
                                    else -> jsonReader.skipValue()
                                }
                            }
                            jsonReader.endObject()
                        }

                        else -> jsonReader.skipValue()
                    }
                }
                // A feature without properties.name throws IllegalArgumentException. A feature
                // without geometry keeps the empty list.
                jsonReader.endObject()
                RegionPolygon(region,
                    requireNotNull(name) { "Region feature without a name" }, geometry)
            }
            5 -> {
                val mapHolder = lambda as MapHolder
                val atmosphere = p1 as o9.a_2
                val color = mapHolder.context.getColor(2131100522)
                val context = mapHolder.context
                // Sets the Mapbox atmosphere properties color, high-color and space-color. Each
                // comes from MapHolder.zoomColor with two numbers and two colors read from the
                // holder's context.
                atmosphere.a(u9.a_2("color", MapHolder.zoomColor(3.0, 6.0, color, context.getColor(2131100523))))
                atmosphere.a(u9.a_2("high-color",
                    MapHolder.zoomColor(3.0, 6.0, context.getColor(2131100520), context.getColor(2131100519))))
                atmosphere.a(u9.a_2("space-color",
                    MapHolder.zoomColor(4.0, 7.0, context.getColor(2131100524), context.getColor(2131100525))))
                // star-intensity and horizon-blend are each an interpolate expression fed four
                // numbers in order: 4.0, 0.35, 6.0, 0.0 for the stars and 4.0, 0.2, 7.0, 0.1 for
                // the horizon.
                val starIntensity = q9.d_2("interpolate")
                starIntensity.m()
                starIntensity.l()
                starIntensity.g(4.0)
                starIntensity.g(0.35)
                starIntensity.g(6.0)
                starIntensity.g(0.0)
                atmosphere.a(u9.a_2("star-intensity", starIntensity.b()))
                val horizonBlend = q9.d_2("interpolate")
                horizonBlend.m()
                horizonBlend.l()
                horizonBlend.g(4.0)
                horizonBlend.g(0.2)
                horizonBlend.g(7.0)
                horizonBlend.g(0.1)
                atmosphere.a(u9.a_2("horizon-blend", horizonBlend.b()))
                // range takes the fixed MapHolder.ATMOSPHERE_RANGE rather than a computed value.
                atmosphere.a(u9.a_2("range", MapHolder.ATMOSPHERE_RANGE))
                Unit
            }
            6 -> {
                val layer = lambda as FriendAvatarLayer
                val lineLayer = p1 as t9.e_2
                lineLayer.l()
                lineLayer.o()
                // The color is read through ResourcesCompat from the layer's context with a null
                // theme.
                lineLayer.m(ResourcesCompat.getColor(layer.context.resources, 2131100543, null))
                lineLayer.q(2.0)
                // In Mapbox, a line-dasharray of [1.0, 2.0] draws dashes one line width long,
                // separated by gaps two widths long.
                lineLayer.i(u9.a_2("line-dasharray", listOf(1.0, 2.0)))
                Unit
            }
            7 -> {
                val controller = lambda as MapAnnotationController
                val userId = p1 as String

                // A null manager counts as having no annotations, so a missing secondary manager
                // still lets the primary one be searched.
                val first = controller.annotationManager?.j() ?: emptyList()
                val second = controller.secondaryAnnotationManager?.j() ?: emptyList()

                var found: E9.e_2? = null
                // Primary annotations are searched before secondary ones, and the first match
                // wins. custom_data must be a JSON string equal to userId; any other custom_data
                // is skipped. With no match, found stays null and null is returned.
                for (candidate in first.plus(second)) {
                    val annotation = candidate as E9.e_2
                    val primitive = annotation.b.get("custom_data") as? JsonPrimitive
                    if (primitive != null && primitive.isString && primitive.asString == userId) {
                        found = annotation
                        break
                    }
                }
                found
            }
            8 -> {
                val prefix = p1 as String
                val entries = (lambda as Vd.a_2).u
                // The last entry declaring this prefix wins; true when it has no value.
                var match: Int? = null
                // Every entry is scanned without stopping early. For example, matches at 1 and 4
                // leave match at 4.
                for (i in 0 until entries.size()) {
                    if (prefix == entries.c(i)) {
                        match = i
                    }
                }
                (if (match != null) entries.a(match) else null) == null
            }
            13 -> {
                val trip = lambda as UpcomingTripState
                (p1 as UserState).copy(isCurrentUser = trip.isCurrentUser, lastUpdate = trip.lastUpdate,
                    isFriend = trip.isFriend, isSharingLocation = trip.isSharingLocation, userId = trip.userId,
                    userInitials = trip.userInitials, userAvatarUrl = trip.userAvatarUrl,
                    userLocation = trip.userLocation)
            }
            14 -> {
                val resort = lambda as ResortState
                (p1 as UserState).copy(isCurrentUser = resort.isCurrentUser, lastUpdate = resort.lastUpdate,
                    isFriend = resort.isFriend, isSharingLocation = resort.isSharingLocation, userId = resort.userId,
                    userInitials = resort.userInitials, userAvatarUrl = resort.userAvatarUrl,
                    userLocation = resort.userLocation)
            }
            15 -> {
                val section = lambda as ResortSection
                (p1 as UserState).copy(resortSection = section)
            }
            17 -> {
                val bounds = p1 as MapBounds
                (lambda as BoundsHandler).invoke(bounds)
                Unit
            }
            18 -> {
                val condition = lambda as Condition
                (p1 as UserState).copy(condition = condition)
            }
            19 -> {
                val trackingState = lambda as RecordState
                val userState = p1 as UserState
                val friendAccount = trackingState.summary
                // Here userId, initials and avatarUrl come from the record state's summary, while
                // the friend, sharing, update and location fields come from the record state
                // itself.
                userState.copy(isCurrentUser = trackingState.isCurrentUser, lastUpdate = trackingState.lastUpdate,
                    isFriend = trackingState.isFriend, isSharingLocation = trackingState.isSharingLocation,
                    userId = friendAccount.userId, userInitials = friendAccount.initials,
                    userAvatarUrl = friendAccount.avatarUrl, userLocation = trackingState.userLocation)
            }
            20 -> {
                val selection = lambda as MapSelection
                (p1 as UserState).copy(selections = Mb.H_2.K(selection))
            }
            23 -> {
                val fragment = lambda as OnboardingLocationFragment
                val state = p1 as OnboardingState
                val binding = fragment.viewBinding as FragmentOnboardingLocationBinding?
                if (binding != null) {
                    val topView = binding.topContainer
                    val topParams = topView.layoutParams as ViewGroup.MarginLayoutParams
                    // topInset becomes the top container's top margin and bottomInset the bottom
                    // container's bottom margin. Reassigning layoutParams makes Android lay the
                    // views out again with the new margins.
                    topParams.topMargin = state.topInset
                    topView.layoutParams = topParams
                    val bottomView = binding.bottomContainer
                    val bottomParams = bottomView.layoutParams as ViewGroup.MarginLayoutParams
                    bottomParams.bottomMargin = state.bottomInset
                    bottomView.layoutParams = bottomParams
                    // UiRunnable 22 runs later on the UI thread, after these margins are set. The
                    // branch returns post's Boolean.
                    binding.root.post(UiRunnable(22, fragment))
                } else {
                    null
                }
            }
            26 -> {
                val fragment = lambda as PhotosCarouselFragment
                val state = p1 as PhotosCarouselState
                val adapter = fragment.photosAdapter
                val photos = state.photos
                val previous = adapter.photos
                // The adapter always takes the new list, but notifyDataSetChanged runs only when
                // the list differs by equals, so a repeated state with the same photos does not
                // rebind the pages.
                adapter.photos = photos
                if (previous != photos) {
                    adapter.notifyDataSetChanged()
                }
                // Attaching the adapter and jumping to selectedIndex happen on the first state
                // only. The false argument means no smooth scroll, and the flag keeps later states
                // from moving the pager back to that index.
                if (!fragment.didSetInitialItem) {
                    val pager = (fragment.viewBinding as FragmentPhotosCarouselBinding?)?.viewPager
                    // The adapter is attached only when the pager has none yet, so an adapter that
                    // is already attached is not replaced.
                    if (pager != null && pager.adapter == null) {
                        pager.adapter = fragment.photosAdapter
                    }
                    (fragment.viewBinding as FragmentPhotosCarouselBinding?)?.viewPager
                        ?.setCurrentItem(state.selectedIndex, false)
                    fragment.didSetInitialItem = true
                }
                Unit
            }
            27 -> {
                val groupIndex = p1 as Int
                (lambda as bd.l_2).c(groupIndex)
            }
            28 -> {
                val dialog = lambda as ClaimPassDialog
                val state = p1 as ClaimPassState
                // passRequest and claimRequest are checked one after the other, so a single state
                // can fill the message and also update the claim controls.
                val passRequest = state.passRequest
                if (passRequest is M2.h0_2) {
                    val response = passRequest.c as ClaimPassResponse
                    val binding = dialog.dialogBinding as FragmentClaimPassDialogBinding?
                    if (binding != null) {
                        // The pass name is formatted into a string resource for the message, and
                        // the claim and cancel buttons are shown.
                        binding.messageText.text = dialog.getString(2132017400, response.pass.name)
                        binding.progressIndicator.visibility = 8
                        binding.claimButton.visibility = 0
                        binding.cancelButton.visibility = 0
                    }
                } else if (passRequest is M2.k_2) {
                    // Another passRequest type shows its error, with ClaimPassCallback 0 as the
                    // follow-up.
                    dialog.showError(passRequest.c, ClaimPassCallback(dialog, 0))
                }
                // The claimRequest type decides the result. The first type shows a message with
                // ClaimPassCallback 1. A second shows progress and disables both buttons. A third
                // shows the error with no callback and enables both buttons again. In each case
                // the branch returns Unit, or null when the binding is gone.
                val claimRequest = state.claimRequest
                if (claimRequest is M2.h0_2) {
                    dialog.showMessage(2132017399, -1, ClaimPassCallback(dialog, 1))
                    Unit
                } else if (claimRequest is M2.o_2) {
                    val binding = dialog.dialogBinding as FragmentClaimPassDialogBinding?
                    if (binding != null) {
                        binding.progressIndicator.visibility = 0
                        binding.claimButton.isEnabled = false
                        binding.cancelButton.isEnabled = false
                        Unit
                    } else {
                        null
                    }
                } else if (claimRequest is M2.k_2) {
                    val error = claimRequest.c
                    val binding = dialog.dialogBinding as FragmentClaimPassDialogBinding?
                    if (binding != null) {
                        dialog.showError(error, null)
                        binding.progressIndicator.visibility = 4
                        binding.claimButton.isEnabled = true
                        binding.cancelButton.isEnabled = true
                        Unit
                    } else {
                        null
                    }
                } else {
                    Unit
                }
            }
            else -> {
                // Every caseIndex not matched above lands here, so lambda must be a
                // ClaimPassViewModel or the cast throws.
                val viewModel = lambda as ClaimPassViewModel
                val state = p1 as ClaimPassState
                val passRequest = state.passRequest
                // Work starts only for a passRequest of the same first type as in the dialog
                // branch, and only when it carries a non-null link. SuspendActions(22) then gets
                // the link's url on Dispatchers.IO, paired with OnboardingCallback(2).
                if (passRequest is M2.h0_2) {
                    val link = (passRequest.c as ClaimPassResponse).link
                    if (link != null) {
                        val url = link.url
                        viewModel.q(o1.a_2.n(Dispatchers.IO, SuspendActions(viewModel, url, null, 22)),
                            OnboardingCallback(2))
                    }
                }
                Unit
            }
        }
}
