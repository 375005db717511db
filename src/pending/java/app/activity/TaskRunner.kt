/*
 * A no-argument function object that picks one of many unrelated deferred actions by caseIndex and
 * unpacks its inputs by casting the three untyped slots. The meaning and type of first, second and
 * third are fixed separately for each case by whoever builds the runner, and a wrong type only
 * fails with ClassCastException when invoke runs. The branches cover user map feature and
 * collection edits with sync follow-up, map taps, details sheets and dialogs, search chip menus,
 * certificate chain handling, executor hand-offs and network callback teardown. Most branches
 * return Unit, while some return the value they compute.
 */
package app.activity

import librarymembers.*
import actions.StateAction
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import auth.EmailCheckBlock
import callbacks.CallbackTask
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.sync.local.DeleteLibraryItemFromLocalSyncWorker
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.ui.search.SearchRecent
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.mapbox.maps.ScreenCoordinate
import app.util7.AppVersion
import common.KeyboardUtils
import dates.EventDates
import featuredetails.FeatureDetailsSheet
import java.io.Serializable
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.time.Instant
import java.util.concurrent.Executor
import javax.xml.namespace.QName
import kotlin.jvm.internal.Ref
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.Gate
import mapfeatures.Lift
import app.resort.model.MapFeature
import app.resort.model.Trail
import app.resort.model.Walkway
import app.map.MapSpot
import mapview.ResortMapController
import model.LibraryCollection
import model.LibraryEvent
import navigation.SpotNavigation
import ownership.OwnershipUtils
import prefs.StoredVersion
import resort.ResortFragment
import results.ResultHandler
import search.ChipFilter
import search.ChipMenus
import search.ChipOption
import search.KindLabel
import search.LibraryKind
import spots.SpotItemHandler
import startup.WhatsNewChecker
import app.sync.SyncManager
import whatsnew.WhatsNewDialog

/**
 * Deferred action chosen by [caseIndex]; each branch reads the values it needs
 * from [first], [second] and [third].
 */
class TaskRunner(
	val caseIndex: Int,
	val first: Any?,
	val second: Any?,
	val third: Any?
) : () -> Any? {

	/**
	 * Takes the same slots in a different order, with second first and typed Serializable, and
	 * forwards them to the primary constructor in normal slot order.
	 */
	constructor(caseIndex: Int, second: Serializable, first: Any?, third: Any?) : this(caseIndex, first, second, third)

	/**
	 * Fixes caseIndex to 11, so the feature goes in first, the resort id in second and the
	 * fragment in third.
	 */
	constructor(feature: MapFeature?, resortId: String, fragment: ResortFragment) : this(11, feature, resortId, fragment)

	override fun invoke(): Any?
	{
		return when (caseIndex) {
			0 -> {
				val importer = first as RouteImporter
				val id = second as String
				val coordinate = third as LocationCoordinate2D
				val feature = (importer.store as UserMapRepository).getFeatureById(id)
				if (feature != null) {
					// Only features whose type is exactly "place" get new geometry, and any other
					// type is silently skipped.
					val place = if (feature.type == "place") feature else null
					if (place != null) {
						val store = importer.store
						// The geometry is a GeoJSON Point string built by hand around the
						// formatted coordinate.
						val geometry = "{\"type\":\"Point\",\"coordinates\":" + GeoHelper.formatCoordinate(coordinate) + "}"
						// The bounds come from a single coordinate, and a null result aborts the
						// whole update with IllegalArgumentException before anything is written.
						val bounds = GeoHelper.bounds(listOf(coordinate))
							?: throw IllegalArgumentException("Required value was null.")
						val now = importer.clock.invoke() as Instant
						(store as UserMapRepository).updateGeometry(id, geometry, bounds, now)
						// The local geometry update happens for every place, but an upload is
						// queued only when the source owns the place.
						if (OwnershipUtils.isActivityOwner(place, importer.getSourceId())) {
							(importer.client as SyncManager).enqueueMapFeatureUpload(id)
						}
					}
				}
				Unit
			}
			1 -> {
				val importer = first as RouteImporter
				val id = second as String
				@Suppress("UNCHECKED_CAST")
				val added = third as Collection<String>
				// Existing members come first and the added ids follow, so distinct keeps the
				// first occurrence. For example, existing [a, b] with added [b, c] becomes [a, b,
				// b, c] and then [a, b, c].
				val items = (importer.store as UserMapRepository).getFeaturesForCollection(id) + added
				importer.replaceItems(id, items.distinct())
				Unit
			}
			2 -> {
				val importer = first as RouteImporter
				val featureId = second as String
				@Suppress("UNCHECKED_CAST")
				val collectionIds = third as Set<String>
				val repository = importer.store as UserMapRepository
				// Diffing against the target set touches only the collections that change. For
				// example, current {x, y} and target {y, z} remove the feature from x, add it to z
				// and leave y alone.
				val current = repository.getCollectionsForFeature(featureId).toSet()
				for (collectionId in (current - collectionIds)) {
					importer.replaceItems(collectionId, repository.getFeaturesForCollection(collectionId) - featureId)
				}
				for (collectionId in (collectionIds - current)) {
					importer.replaceItems(collectionId, repository.getFeaturesForCollection(collectionId) + featureId)
				}
				Unit
			}
			3 -> {
				val importer = first as RouteImporter
				val collectionId = second as String
				val collection = third as LibraryCollection
				(importer.store as UserMapRepository).deleteCollection(collectionId)
				// The local delete always happens, but remote cleanup is queued only for
				// collections the source owns and only while sync is enabled.
				if (OwnershipUtils.isOwnerOf(collection, importer.getSourceId())) {
					val syncManager = importer.client as SyncManager
					if (syncManager.settings.isSyncEnabled()) {
						val uniqueWorkName = SyncManager.localCollectionKey(collectionId)
						val tag = SyncManager.localCollectionKey(collectionId)
						val request = OneTimeWorkRequest.Builder(DeleteLibraryItemFromLocalSyncWorker::class.java)
							.setConstraints(syncManager.constraints)
							.setInputData(workDataOf("KEY_COLLECTION_ID" to collectionId))
							.addTag(tag)
							.addTag("TAG_LIBRARY_WORK")
							.addTag("TAG_LIBRARY_LOCAL_WORK_DELETE")
							.build()
						// The unique name is the per-collection key, so APPEND_OR_REPLACE chains
						// this delete after pending work for the same collection, or starts fresh
						// if that work failed or was cancelled.
						syncManager.workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
					}
				}
				Unit
			}
			4 -> {
				val importer = first as RouteImporter
				// Replaces the whole member list of the collection with the given ids and does not
				// merge them.
				@Suppress("UNCHECKED_CAST")
				importer.replaceItems(second as String, third as List<String>)
				Unit
			}
			5 -> {
				val handler = first as SpotItemHandler
				val resortId = second as String
				val spot = third as MapSpot
				SpotNavigation.navigate(handler.navigator, spot.target, resortId)
				Unit
			}
			6 -> {
				val codec = first as Rd.C_2
				val descriptor = second as zd.g
				val name = third as Jd.t_2
				// Cases 6 and 7 make the same call and differ only in the config, which case 6
				// derives from first through Q() and case 7 takes directly.
				val config = codec.Q()
				Td.T(config, descriptor, name)
			}
			7 -> {
				val config = first as Rd.P_2
				val descriptor = second as zd.g
				val name = third as Jd.G_2
				Td.T(config, descriptor, name)
			}
			8 -> {
				val source = first as Td.m_2
				val field = second as Td.F_2
				val codec = third as Rd.C_2
				var nameInfo: Rd.U0? = null
				val annotation = source.t()
				// Name info comes from the annotation when present, otherwise from source.q() only
				// when field.D is set; in all other cases it stays null.
				if (annotation != null) {
					val value = annotation.value
					val parentName = com.google.android.gms.internal.measurement.F1_2.M(field.x())
					val serialName = annotation.value
					val name: QName = Rd.G_2.a(serialName, annotation.namespace, annotation.prefix, parentName, serialName)
					val isDefaultNamespace = annotation.namespace == "ZXC\u0001VBNBVCXZ"
					nameInfo = Rd.U0(value, name, isDefaultNamespace)
				} else if (field.D) {
					nameInfo = source.q()
				}
				val config = codec.Q()
				val policy = field.E
				val info = Td.i_2(config, field, 0, nameInfo, policy, 32)
				val outputKind = codec.Q().f.t(info, source)
				codec.Q().g.c(outputKind, info, source, false, Td.y_2(outputKind, info, source, codec, false))
			}
			9 -> {
				val type = first as Td.T
				val fallbackName = second as Jd.t_2
				val config = third as Rd.P_2
				val descriptor = type.a
				// The array has one entry per element index, and the tag name is read from the
				// type rather than the index, so every element gets the same name.
				Array(descriptor.e()) { index ->
					val elementDescriptor = Td.C_2.c(descriptor.k(index))
					val tagName = type.h.b
					val elementName: Jd.t_2 = if (tagName != null) {
						com.google.android.gms.internal.measurement.F1_2.M(tagName)
					} else {
						fallbackName
					}
					config.g.d(elementName, elementDescriptor, Rd.N_2(config, elementDescriptor, elementName, 1))
				}
			}
			10 -> {
				val controller = first as ResortMapController
				val screenCoordinate = second as ScreenCoordinate
				val coordinate = third as LocationCoordinate2D
				// Taps are passed on only at zoom 8.0 or closer, so a tap at zoom 7.5 does
				// nothing.
				if (controller.mapboxMap.cameraState.zoom >= 8.0) {
					controller.tapHandler.onTap(coordinate, screenCoordinate)
				}
				Unit
			}
			11 -> {
				val resortId = second as String
				val feature = first as MapFeature?
				val fragment = third as ResortFragment
				// Feature classes not listed here, and a null feature, map to null.
				val featureType = when (feature) {
					is Base -> "base"
					is Building -> "building"
					is Gate -> "gate"
					is Lift -> "lift"
					is Trail -> "trail"
					is Walkway -> "walkway"
					else -> null
				}
				val sheet = FeatureDetailsSheet()
				val bundle = Bundle()
				bundle.putString("arg_resort_id", resortId)
				// Without a recognised feature only the resort id is passed, so the sheet opens
				// with no feature selected.
				if (feature != null && featureType != null) {
					bundle.putString("arg_feature_id", Mb.H_2.O(feature))
					bundle.putString("arg_feature_type", featureType)
				}
				sheet.arguments = bundle
				sheet.show(fragment.u0(), null)
				Unit
			}
			12 -> {
				val fragment = first as OnboardingAuthFragment
				val email = second as String
				val token = third as String
				// A null binding means the view is gone, and the branch then does nothing.
				val binding = fragment.viewBinding as FragmentOnboardingAuthBinding?
				if (binding != null) {
					val emailInput: TextInputEditText = binding.emailInput
					val text: Editable? = emailInput.text
					// Text already in the field is kept, so the email is not overwritten, the
					// token is not stored and no check starts.
					if (!text.isNullOrBlank()) {
						return Unit
					}
					emailInput.setText(email)
					fragment.idToken = token
					KeyboardUtils.hideKeyboard(fragment, emailInput.windowToken)
					val viewModel = fragment.viewModel
					// The email check starts only after the field is filled and the token is saved
					// on the fragment.
					viewModel.subscribe(o1.a_2.n(td.e_2.t, EmailCheckBlock(viewModel, email, null, 0)), ResultHandler(21))
				}
				Unit
			}
			13 -> {
				val pinner = first as ce.g
				@Suppress("UNCHECKED_CAST")
				val peerCertificates = third as List<Certificate>
				val hostname = second as String
				val cleaner = pinner.b
				// When first has no b value, the peer certificates pass through unchanged. Either
				// way every entry is cast to X509Certificate, which throws for any other
				// certificate type.
				val chain = if (cleaner != null) cleaner.b(hostname, peerCertificates) else peerCertificates
				chain.map { it as X509Certificate }
			}
			14 -> {
				val pinner = first as ce.g
				val handshake = second as ce.y_2
				val address = third as ce.a_2
				// Unlike case 13, this branch requires b to be set and throws NullPointerException
				// when it is absent.
				val cleaner = pinner.b!!
				val peerCertificates = handshake.a()
				cleaner.b(address.h.d, peerCertificates)
			}
			15 -> {
				val fragment = first as GlobalSearchFragment
				val filter = second as ChipFilter
				val chipRef = third as Ref.ObjectRef<*>
				fragment.clearSearchFocus()
				// Clears search focus first so the keyboard and focus state settle before the
				// state action is posted.
				M2.p_2.q(fragment.viewModel, StateAction(21, fragment, filter, chipRef))
				Unit
			}
			16 -> {
				val fragment = first as GlobalSearchFragment
				val chipRef = second as Ref.ObjectRef<*>
				val current = third as LibraryKind
				fragment.clearSearchFocus()
				// The chip reference must be filled before this runs, otherwise it throws the same
				// exception as an unset lateinit property.
				val chip = (chipRef.element
					?: throw UninitializedPropertyAccessException("lateinit property chip has not been initialized")) as Chip
				val state = fragment.viewModel.e() as GlobalSearchState
				val hideCollections = state.selectedResort != null
				val title = fragment.getString(R.string.search_hint_library)
				// With a resort selected, COLLECTIONS is dropped from the offered kinds, and
				// without one all kinds are offered.
				val kinds = LibraryKind.entries.filter { kind -> !(hideCollections && kind == LibraryKind.COLLECTIONS) }
				val labeler = KindLabel(fragment, 0)
				val viewModel = fragment.viewModel
				ChipMenus.showChipMenu(chip, title, kinds, current, labeler, null, null, viewModel::setLibraryKind, 96)
				Unit
			}
			17 -> {
				val fragment = first as GlobalSearchFragment
				val option = second as ChipOption
				val chipRef = third as Ref.ObjectRef<*>
				fragment.clearSearchFocus()
				M2.p_2.q(fragment.viewModel, StateAction(20, option, fragment, chipRef))
				Unit
			}
			18 -> {
				val fragment = first as GlobalSearchFragment
				val kind = second as SearchRecent.Kind
				val event = third as LibraryEvent
				val title = event.name
				val subtitle = EventDates.startDate(event).format(GlobalSearchFragment.DATE_FORMATTER)
				// The recent entry carries the event name, its formatted start date and a list
				// holding only this event's id.
				val ids = listOf(event.id)
				fragment.selectRecent(SearchRecent(kind, title, subtitle, ids))
				Unit
			}
			19 -> {
				val executor = first as Executor
				val callback = second as j0.d_2
				// Cases 19 to 21 run the callback on the given executor rather than on the thread
				// that invoked this runner.
				executor.execute(CallbackTask(11, callback, third))
				Unit
			}
			20 -> {
				val executor = first as Executor
				val callback = second as j0.d_2
				val error = third as j0.l_2
				executor.execute(CallbackTask(12, callback, error))
				Unit
			}
			21 -> {
				val executor = first as Executor
				val callback = second as j0.d_2
				val response = third as k0.e_2
				executor.execute(p0.d_2(callback, response, 1))
				Unit
			}
			22 -> {
				val checker = first as WhatsNewChecker
				val storedVersion = second as StoredVersion
				val activity = third as MainActivity
				val releaseNotes = checker.releaseNotes
				val lastVersion = storedVersion.lastVersion as String?
				val supportFragmentManager = activity.supportFragmentManager
				// With no stored version, a fixed baseline is used, so every note newer than that
				// baseline counts as new.
				val version = AppVersion(lastVersion ?: "2021.6")
				// Only notes whose version compares strictly greater are shown. For example, with
				// stored 1.1 and notes 1.0, 1.1 and 1.2, only 1.2 remains.
				val newer = releaseNotes.notes.filter { it.version.compareTo(version) > 0 }
				// No dialog is shown when nothing is newer.
				if (newer.isNotEmpty()) {
					val dialog = WhatsNewDialog()
					val bundle = Bundle()
					bundle.putParcelableArrayList("args_whats_news", ArrayList(newer))
					dialog.arguments = bundle
					dialog.show(supportFragmentManager, null)
				}
				Unit
			}
			else -> {
				// Handles every caseIndex not matched above, not just one value.
				val registered = first as Ref.BooleanRef
				val manager = second as ConnectivityManager
				val callback = third as h3.o_2
				// The callback is unregistered only when the flag says it was registered, and the
				// flag is not cleared here.
				if (registered.element) {
					t2.x_2.e().a(x2.i_2.a, "NetworkRequestConstraintController unregister callback")
					manager.unregisterNetworkCallback(callback)
				}
				Unit
			}
		}
	}
}
