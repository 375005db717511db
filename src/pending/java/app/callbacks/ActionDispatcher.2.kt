/*
 * Runs one ActionDispatcher action, chosen by its number `kind`. `rest` switches on `kind` and
 * either handles the case inline or forwards to a private extension helper. Each branch casts the
 * dispatcher's `first` and `second` fields and its single argument `o1` to the types that kind
 * expects. A dispatcher built with a kind whose stored values do not match those types fails at
 * the first cast with a ClassCastException. Most branches return Unit for their side effects; a
 * few return a value instead (a recording id, a back stack entry, a DeferredValue, a formatted
 * string or a copied state). `buildResortItems` fills an Epoxy controller with the search list for
 * one RenriViaState.
 */
package app.callbacks

import A.p_2
import B.S0
import android.content.Context
import android.content.res.TypedArray
import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import android.widget.TextView
import androidx.datastore.preferences.protobuf.e0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import aboutviews.LibraryCardViews
import aboutviews.LicenseDescriptionViews
import billing.StoreProduct
import carousels.TokenCarouselModel
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.VerticalBarItem_
import com.zalmetix.slopes.ui.mapping.FindNearbyColumnItem_
import com.zalmetix.slopes.ui.mapping.GateItem_
import com.zalmetix.slopes.ui.mapping.LiftStructureItem_
import com.zalmetix.slopes.ui.mapping.OsmInfoItem_
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView
import com.zalmetix.slopes.ui.mapping.SearchTokenChipItem_
import com.zalmetix.slopes.ui.mapping.TrailItem_
import com.zalmetix.slopes.ui.mapping.WalkwayItem_
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity
import com.zalmetix.slopes.ui.premium.PremiumQuickStartViewItem_
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.ui.widget.StatValue
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.mapbox.maps.Style
import com.mikepenz.aboutlibraries.R
import correction.SubmitCorrectionTask
import database.RollbackException
import database.TransactionScope
import deferred.DeferredValue
import durations.DurationUnits
import expressions.ExpressionBuilder
import expressions.Literal
import featuretext.FeatureText
import flowlayout.FlowLayoutParams
import issues.IssueType
import java.time.Duration
import java.time.Instant
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import layerdsl.LineLayerBuilder
import layerprops.StyleProperty
import listing.ItemListView
import listing.ItemsChangedCallback
import localization.ResortNames
import localization.TintedIcon
import locations.FriendLocations
import annotationoptions.AnnotationOptions
import mapdata.BaseArea
import app.resort.map.Building
import app.resort.map.Gate
import mapdata.Lift
import mapdata.MapSource
import mapdata.MapSourceType
import mapdata.MapStatus
import mapdata.Peak
import mapdata.Restaurant
import mapdata.Restroom
import mapdata.Terrain
import mapdata.Trail
import mapdata.UnavailableStatus
import mapdata.UnknownStatus
import mapdata.Village
import mapdata.Walkway
import mapdata.Zone
import mapstyle.MapFragment
import mapstyle.MapReducers
import mapthemes.StyleThemes
import navigationgraph.GraphSearch
import onboarding.CountUpdate
import onboarding.DefaultNavOptions
import onboarding.WelcomeFinished
import onboarding.WelcomeNavigate
import pagination.PageRequest
import pagination.PageSource
import permissions.FragmentHolder
import premium.ButtonLabel
import premium.PremiumIssueUpdate
import premium.PremiumProductsUpdate
import premium.PremiumState
import premium.PremiumViewModel
import purchases.BillingIssue
import app.recording.RecordState
import record.RecordStateUpdate
import app.recording.RecordViewModel
import recordingexport.RecordPayloadBuilder
import recordingfiles.RecordingBundle
import recordings.RecordingStore
import data.LocalRecordingFileStore
import regions.Platform
import regions.Region
import resortcontacts.ResortContacts
import resortlists.SiblingListUpdate
import renrivia.CorrectionCategory
import renrivia.CorrectionDialogFragment
import renrivia.FeatureLabel
import app.resort.FeatureOption
import renrivia.LocationInfo
import renrivia.RenriViaFragment
import renrivia.ResortSearchResults
import renrivia.ResultActions
import renrivia.ResultStatusActions
import resortmapmodel.ResortLoadCallback
import resortmapmodel.RenriViaState
import resortmapmodel.RenriViaViewModel
import resortmapmodel.ResultsReducer
import resortmapmodel.TokenToggle
import resorts.Resort
import resortscreen.ResortErrorUpdate
import resortscreen.ResortMenuListener
import app.resorts.ResortState
import app.resorts.ResortViewModel
import app.resorts.ResortsState
import app.resorts.SortMenuListener
import app.resorts.SortOrder
import resortscreen.TrailingSpaceSpan
import resultcounts.ResultCountFooter
import search.AreaDetail
import search.BaseResult
import search.BuildingResult
import search.FeatureDetail
import search.FeatureKindToken
import search.FriendResult
import search.GateResult
import search.LiftResult
import search.LiftsToken
import search.PatrolResult
import search.PlaceDetail
import search.PremiumResult
import search.RecentSearchResult
import search.ResultsDetail
import search.SearchDetailRequest
import search.SearchRepository
import search.SearchResult
import search.SearchToken
import search.SearchedTermResult
import search.SearchingDetail
import search.SelectedDetail
import search.SurfaceToken
import search.TrailResult
import search.TrailsToken
import search.WalkwayResult
import searchactions.SearchActions
import selection.SelectionCallback
import sheets.AreaSheet
import sheets.BaseSheet
import sheets.BuildingSheet
import sheets.GateSheet
import sheets.LiftSheet
import sheets.PlaceSheet
import sheets.SheetActions
import sheets.TrailSheet
import sheets.WalkwaySheet
import siblings.SiblingResortLoader
import norvavex.NorvavexSummary
import stateupdates.EmptyResultsUpdate
import stats.StatusStat
import themecolors.ThemeColors
import themes.Themes
import trialprompt.PromptArgs
import trialprompt.ReactivatePromptDialog
import trialprompt.TrialPromptDialog

// The rest of app.callbacks.ActionDispatcher: the kinds no file in the tree constructs (every
// `ActionDispatcher(kind, ...)` call uses 4, 5, 6, 7, 12, 13, 23 or 27) and the helpers only they use.
// Kinds 7 (buildResortItems: app.resort.CallbackDispatcher) and 27 (showSortMenu: app.resorts.ResortsClickListener)
// are parked too (issue4, session 6): their only builders are off the start's path and their ~420 errors name
// other parts' resort-list classes. `7 -> buildResortItems(o1)` goes back with them. (27 is back in ActionDispatcher.kt,
// session 7: app.resorts.ResortsClickListener builds it on the start's path.)
// Each goes back into the `when` of ActionDispatcher.kt once a caller needs it.
// The parked secondary constructor of ActionDispatcher (kind 15, completeWelcome):
//     /**
//      * Secondary constructor for the welcome flow: kind 15 routes invoke to completeWelcome, with
//      * the fragment in first and the controller in second.
//      */
//     constructor(controller: NavigationController, fragment: Fragment) : this(15, fragment, controller)
private fun ActionDispatcher.notifySelectionChanged(o1: Any?): Any? {
    // The selected detail is in `first`, the view model in `second` and the current state arrives
    // as `o1`. A null detail clears the selection and stops. Otherwise the new detail is compared
    // with `state.selectedDetail`. SelectionCallback(detail, 14) is passed to the view model's `k`
    // only when they differ, so selecting the same feature again sends nothing.
    val detail = first as SelectedDetail?
    val viewModel = second as RenriViaViewModel
    val state = o1 as RenriViaState
    if (detail == null) {
        viewModel.clearSelection()
        return Unit
    }
    // The comparison runs only while the view model has a search source. With none, `unchanged`
    // stays false and every non-null detail is forwarded.
    val searchSource = viewModel.searchSource
    var unchanged = false
    if (searchSource != null) {
        val current = state.selectedDetail
        // Two feature details match only when both features are of the same map type and share an
        // id. A Trail and a Lift with equal ids do not match. A feature type outside the twelve
        // listed never matches, even against itself.
        val same = if (detail is FeatureDetail && current is FeatureDetail) {
            val feature = detail.feature
            val currentFeature = current.feature
            (feature is BaseArea && currentFeature is BaseArea && feature.id == currentFeature.id) ||
                (feature is Building && currentFeature is Building && feature.id == currentFeature.id) ||
                (feature is Gate && currentFeature is Gate && feature.id == currentFeature.id) ||
                (feature is Lift && currentFeature is Lift && feature.id == currentFeature.id) ||
                (feature is Peak && currentFeature is Peak && feature.id == currentFeature.id) ||
                (feature is Restaurant && currentFeature is Restaurant && feature.id == currentFeature.id) ||
                (feature is Restroom && currentFeature is Restroom && feature.id == currentFeature.id) ||
                (feature is Terrain && currentFeature is Terrain && feature.id == currentFeature.id) ||
                (feature is Trail && currentFeature is Trail && feature.id == currentFeature.id) ||
                (feature is Walkway && currentFeature is Walkway && feature.id == currentFeature.id) ||
                (feature is Village && currentFeature is Village && feature.id == currentFeature.id) ||
                (feature is Zone && currentFeature is Zone && feature.id == currentFeature.id)
        } else if (detail is AreaDetail && current is AreaDetail) {
            // Area details compare with `==` on the area objects, while place details compare only
            // their place ids.
            detail.area == current.area
        } else if (detail is PlaceDetail && current is PlaceDetail) {
            detail.place.id == current.place.id
        } else {
            // Mixed detail kinds land here and count as different. For example, a PlaceDetail
            // replacing a FeatureDetail is always forwarded.
            false
        }
        if (same) {
            unchanged = true
        }
    }
    // A repeat of the current selection returns before `k` is called, so no SelectionCallback is
    // created.
    if (unchanged) {
        return Unit
    }
    viewModel.k(SelectionCallback(detail, 14))
    return Unit
}

/**
 * Handles one welcome-flow event, with the fragment in `first` and the navigation controller in
 * `second`. WelcomeNavigate moves the controller to the event's destination with
 * DefaultNavOptions. WelcomeFinished marks the welcome as shown and finishes the onboarding
 * activity. Any other value, including null, throws NoWhenBranchMatchedException.
 */
private fun ActionDispatcher.completeWelcome(o1: Any?): Any? {
    val controller = second as NavigationController
    val fragment = first as Fragment
    when (val event = o1) {
        is WelcomeNavigate -> controller.navigate(event.destination, null, DefaultNavOptions)
        WelcomeFinished -> {
            // The `as?` cast makes this a no-op when the fragment is detached or hosted by another
            // activity: then the flag is not written and nothing finishes.
            val activity = fragment.activity as? OnboardingActivity
            if (activity != null) {
                val prefs = activity.slopesSettings.sharedPreferences
                val editor = prefs.edit()
                editor.putBoolean("pref_has_shown_welcome", true)
                // SharedPreferences `apply` updates the in-memory values at once and writes to
                // disk in the background, so `finish` does not wait for the disk write.
                editor.apply()
                activity.finish()
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
    return Unit
}

/**
 * Merges one freshly loaded batch into the search repository. `o1` is ((loadedResorts,
 * failedResorts), (loadedSources, failedSources)) and `second` is a detail request that was
 * waiting for the load, or null. New entries come first, and earlier entries missing from the
 * batch are appended, so a partial load does not drop data already published. Example: loaded
 * resorts [A, B] with known [B, C] publish [A, B, C].
 */
@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.mergeSearchLists(o1: Any?): Any? {
    val repository = first as SearchRepository
    val pendingDetail = second as SearchDetailRequest?
    val pair = o1 as Pair<*, *>
    val resortPair = pair.first as Pair<*, *>
    val sourcePair = pair.second as Pair<*, *>
    val loadedResorts = resortPair.first as List<Resort>
    val failedResorts = resortPair.second as List<*>
    val loadedSources = sourcePair.first as List<MapSource>
    val failedSources = sourcePair.second as List<*>
    // `toMutableList` copies, so the list passed in is not modified by the appends below.
    val resorts = loadedResorts.toMutableList()
    val resortsSubject = repository.resortsSubject
    val sourcesSubject = repository.sourcesSubject
    val knownResorts = resortsSubject.value as List<Resort>?
    for (resort in knownResorts ?: emptyList()) {
        if (!SearchRepository.resortIds(resorts).contains(resort.id)) {
            resorts.add(resort)
        }
    }
    val sources = loadedSources.toMutableList()
    val knownSources = sourcesSubject.value as List<MapSource>?
    for (source in knownSources ?: emptyList()) {
        // Sources are merged the same way but matched on `sourceId`. A source from the new batch
        // replaces a known one with the same id.
        if (sources.none { it.sourceId == source.sourceId }) {
            sources.add(source)
        }
    }
    // The flag reflects only this batch. Any failed resort or source sets it, and an all-success
    // batch clears it again.
    repository.hasFailures = failedResorts.isNotEmpty() || failedSources.isNotEmpty()
    // Both subjects get fresh read-only copies, so later appends in this method cannot change what
    // subscribers received.
    resortsSubject.onNext(resorts.toList())
    sourcesSubject.onNext(sources.toList())
    val snapshot = resorts.toList()
    // `loading` is cleared and the index is rebuilt from the merged snapshot before any pending
    // detail request is emitted. That request is therefore handled after the merged data is in
    // place.
    repository.loading = false
    repository.reindex(snapshot)
    // A detail request held during loading is replayed here. Null means nothing was waiting.
    if (pendingDetail != null) {
        repository.detailRequests.onNext(pendingDetail)
    }
    return Unit
}

/**
 * `first` maps product ids to StoreProducts, `second` is the premium view model and `o1` is its
 * state. The method sorts products into annual and short passes. When either group is empty, it
 * retries the billing query up to three times and then reports a no-products issue. It always ends
 * by sending a PremiumProductsUpdate, even while products are missing.
 */
private fun ActionDispatcher.refreshBillingProducts(o1: Any?): Any? {
    val products = first as Map<*, *>
    val viewModel = second as PremiumViewModel
    val state = o1 as PremiumState
    val seasonPass = products["com.zalmetix.slopes.seasonpass"] as StoreProduct?
    val householdPass = products["com.zalmetix.slopes.householdpass"] as StoreProduct?
    val tempPass = products["com.zalmetix.slopes.temppass"] as StoreProduct?
    val passBundle = products["com.zalmetix.slopes.passbundle7"] as StoreProduct?
    // currency of the first annual pass that has a price
    var price: Any? = null
    // Checks the season pass, then the household pass, and stops at the first whose K1_2.M result
    // is non-null. `price` stays null when neither yields one.
    for (sku in listOf("com.zalmetix.slopes.seasonpass", "com.zalmetix.slopes.householdpass")) {
        val product = products[sku] as StoreProduct?
        val offer = if (product != null) K1_2.R(product) else null
        price = if (offer != null) K1_2.M(offer) else null
        if (price != null) break
    }
    // The currency is read only when a price was found. That means at least one of the two annual
    // products exists, which the `!!` depends on.
    val currency = if (price != null) K1_2.M(K1_2.R(seasonPass ?: householdPass!!)).currencyCode else null
    // CAD and USD hide the bundle. For example, USD gives showBundle false and short passes
    // [tempPass]. EUR gives showBundle true and [passBundle, tempPass]. A null currency (no price)
    // counts as not North American, so the bundle is offered.
    val northAmericanCurrency = listOf("CAD", "USD").contains(currency)
    val showBundle = !northAmericanCurrency
    val shortPasses = if (!northAmericanCurrency) listOfNotNull(passBundle, tempPass) else listOfNotNull(tempPass)
    val annualPasses = listOfNotNull(seasonPass, householdPass)
    val allPasses = annualPasses + shortPasses
    // Missing products in either group start a retry. For example, a store that returns only the
    // season pass leaves `shortPasses` empty and takes this path.
    if (shortPasses.isEmpty() || annualPasses.isEmpty()) {
        val retryCount = state.retryCount
        // Retry counts 0, 1 and 2 query again. At 3 or more the issue is reported instead. This
        // method only reads `retryCount`; the count it sends onward is the value read here.
        if (retryCount < 3) {
            val purchases = viewModel.purchaseManager
            he.d_2.a.f("Refreshing products")
            val connection = purchases.billingConnection
            // A ready connection queries product details and then purchases directly. Otherwise
            // the connection is started with the purchase manager passed to `startConnection`, and
            // no query is made in this call.
            if (connection.isReady()) {
                purchases.queryProductDetails()
                purchases.queryPurchases()
            } else {
                he.d_2.a.f("BillingClient: Start connection...")
                connection.startConnection(purchases)
            }
            // CountUpdate of kind 2 carries the retry count read at the start of this call.
            viewModel.k(CountUpdate(retryCount, 2))
        } else {
            he.d_2.a.l("Max retries reached for refreshing products")
            // The issue text comes from a string resource and is tagged BILLING_ISSUE_NO_PRODUCTS.
            // No further billing query is made from this branch.
            val issue = BillingIssue(viewModel.strings.text(2132017345), IssueType.BILLING_ISSUE_NO_PRODUCTS)
            viewModel.k(PremiumIssueUpdate(issue, 0))
        }
    }
    // Sent on every call, with null entries for products that did not load, so whatever did load
    // is published while retries continue.
    viewModel.k(PremiumProductsUpdate(allPasses, seasonPass, householdPass, tempPass, passBundle, showBundle, 0))
    return Unit
}

/**
 * Runs inside the transaction passed as `o1`. It builds the payload for the bundle on
 * Platform.ANDROID, takes its identifier, then saves the attachments, recording file and metadata
 * file under that id. If `saveFiles` returns false, the transaction is rolled back and
 * RollbackException is thrown, so no id is returned for a recording whose files were not saved. On
 * success the identifier itself is the result.
 */
private fun ActionDispatcher.saveRecordingRoute(o1: Any?): Any? {
    val store = first as RecordingStore
    val bundle = second as RecordingBundle
    val transaction = o1 as TransactionScope
    val payloads = store.payloads
    val platform = Platform.ANDROID
    val recordingId = (payloads as RecordPayloadBuilder).build(
        platform, bundle.activities, bundle.attachments, bundle.device, bundle.actions, bundle.start, bundle.end
    ).identifier()
    val files = store.files
    if (!(files as LocalRecordingFileStore).saveFiles(recordingId, bundle.attachments, bundle.recordingFile, bundle.metadataFile, null)) {
        // The rollback happens before the throw, so the transaction is already undone when the
        // exception reaches the caller.
        transaction.transaction.rollback()
        throw RollbackException()
    }
    return recordingId
}

/**
 * Decides once per RecordFragment whether to show a trial or reactivate prompt when recording
 * state arrives. Only the most recent resort with map data counts, and nothing shows for a resort
 * that already includes premium. The trial prompt takes priority, so at most one dialog appears
 * per call.
 */
private fun ActionDispatcher.maybeShowTrialPrompt(o1: Any?): Any? {
    val fragment = first as RecordFragment
    val service = second as RecordingService
    val state = o1 as RecordState
    val trialActive = state.trialActive
    val premium = state.premium
    // The check happens once: `promptChecked` is set before any rule runs. A fragment whose first
    // state shows no dialog, or has no resort with map data, is never checked again.
    if (!fragment.promptChecked) {
        var showReactivate = true
        fragment.promptChecked = true
        val recentResorts = service.recentResorts()
        // `lastOrNull` takes the last entry in `recentResorts` that has map data. A list with none
        // skips both prompts.
        val resort = recentResorts.lastOrNull { it.hasMapData }
        if (resort != null) {
            val resortId = resort.id
            if (!resort.premiumIncluded) {
                // `Long.MIN_VALUE` is the default for a missing key and means no trial prompt was
                // recorded. Any stored value is read as epoch seconds.
                val lastTrialPrompt = fragment.settings().sharedPreferences.getLong("pref_last_recording_start_trial_prompt_instant", Long.MIN_VALUE)
                val lastTrialInstant = if (lastTrialPrompt > Long.MIN_VALUE) Instant.ofEpochSecond(lastTrialPrompt) else null
                val trialPromptCount = fragment.settings().sharedPreferences.getInt("pref_number_recording_start_trial_prompts", 0)
                val trialEligible = state.trialEligible
                val product = state.premiumProduct
                val offer = if (product != null) K1_2.S(product) else null
                val showTrial: Boolean
                // A trial prompt needs all four conditions: no premium, no active trial, trial
                // eligibility, and a non-null K1_2.S result for the premium product.
                if (!premium && !trialActive && trialEligible && offer != null) {
                    val now = Instant.now()
                    // The wait depends on how many prompts were counted. It is 302400 s (3.5 days)
                    // while fewer than 3 prompts were counted, then 5.184E6 s (60 days). Example:
                    // 2 prompts with the last one 4 days ago gives 345600 s ≥ 302400, so the trial
                    // shows. With 3 prompts the same 4 days is too soon.
                    val interval = if (trialPromptCount < 3) 302400.0 else 5.184E06
                    // With no stored instant, the wait is skipped and the trial qualifies
                    // immediately.
                    showTrial = if (lastTrialInstant != null) {
                        val elapsed = Duration.between(lastTrialInstant, now)
                        DurationUnits.seconds(elapsed) >= interval
                    } else {
                        true
                    }
                } else {
                    showTrial = false
                }
                val canReactivate = state.canReactivate
                val lastReactivatePrompt = fragment.settings().sharedPreferences.getLong("pref_last_recording_start_reactivate_prompt_instant", Long.MIN_VALUE)
                val lastReactivateInstant = if (lastReactivatePrompt > Long.MIN_VALUE) Instant.ofEpochSecond(lastReactivatePrompt) else null
                val now = Instant.now()
                // Reactivation needs `canReactivate` with neither premium nor an active trial.
                // With no stored instant it qualifies. Otherwise 15778800 s (182.625 days) must
                // have passed: a prompt 100 days ago suppresses it, one 200 days ago allows it.
                if (canReactivate && !premium && !trialActive) {
                    if (lastReactivateInstant != null) {
                        val elapsed = Duration.between(lastReactivateInstant, now)
                        if (!(DurationUnits.seconds(elapsed) >= 15778800)) {
                            showReactivate = false
                        }
                    }
                } else {
                    showReactivate = false
                }
                // The trial dialog is checked first, so when both qualify only TrialPromptDialog
                // appears. Both dialogs take PromptArgs with the chosen resort's id. Neither pref
                // is written here.
                if (showTrial) {
                    val dialog = TrialPromptDialog()
                    dialog.arguments = C2.u_2.e(PromptArgs(resortId))
                    val childFragmentManager = fragment.childFragmentManager
                    // An exception from `show` is dropped. `promptChecked` is already true, so
                    // this fragment will not try again.
                    try {
                        dialog.show(childFragmentManager, null)
                    } catch (e: Exception) {
                    }
                } else if (showReactivate) {
                    val dialog = ReactivatePromptDialog()
                    dialog.arguments = C2.u_2.e(PromptArgs(resortId))
                    val childFragmentManager = fragment.childFragmentManager
                    try {
                        dialog.show(childFragmentManager, null)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
    return Unit
}

/**
 * Stores the list on the view before calling the callback, so the callback runs with the items
 * already set.
 */
private fun ActionDispatcher.onListUpdated(o1: Any?): Any? {
    val listView = first as ItemListView
    val callback = second as ItemsChangedCallback
    val list = o1 as List<*>
    listView.items = list
    callback.invoke(list)
    return Unit
}

/**
 * Builds a popup menu on the anchor view for the resort in the state, and returns early when the
 * state has no resort. Items are added in a fixed order: share, favourite toggle, directions, snow
 * report (optional) and report. The same title strings, the state and the resort go to
 * ResortMenuListener.
 */
private fun ActionDispatcher.showResortMenu(o1: Any?): Any? {
    val anchor = first as View
    val fragment = second as ResortFragment
    val state = o1 as ResortState
    val resort = state.resort ?: return Unit
    val popup = S0(anchor.context, anchor, 0)
    val menu = popup.x as p_2
    val resources = anchor.resources
    val share = resources.getString(2132019329)
    menu.a(0, 0, 0, share)
    // The second item's title depends on whether the resort is already a favourite.
    val favorite = if (state.isFavorite) resources.getString(2132018782) else resources.getString(2132019278)
    menu.a(0, 0, 0, favorite)
    val directions = resources.getString(2132018778)
    menu.a(0, 0, 0, directions)
    // Any null in the weather → today → rides chain leaves `norvavex` null and hides the snow
    // report item.
    val norvavex = state.weather?.today?.rides?.norvavex
    // The snow report item appears only when the norvavex summary in the chosen units has
    // data.
    val showNorvavex = if (norvavex != null) {
        val metricType = fragment.slopesSettings().metricType()
        NorvavexSummary.summarize(norvavex, null, metricType, false, true).hasData
    } else {
        false
    }
    // The title is read even when the item stays hidden, because ResortMenuListener takes it
    // either way.
    val snowReport = resources.getString(2132018096)
    if (showNorvavex) {
        menu.a(0, 0, 0, snowReport)
    }
    val report = resources.getString(2132019335)
    menu.a(0, 0, 0, report)
    popup.z = ResortMenuListener(share, fragment, favorite, state, directions, resort, snowReport, report)
    popup.z()
    return Unit
}

/**
 * Passes the error and a message naming the resort id to he.d_2.a.d, then hands a
 * ResortErrorUpdate of kind 0 with the same throwable to the view model's `k`.
 */
private fun ActionDispatcher.onResortLoadError(o1: Any?): Any? {
    val resortId = first as String
    val viewModel = second as ResortViewModel
    val error = o1 as Throwable
    he.d_2.a.d(error, "Failed to load resort: " + resortId)
    viewModel.k(ResortErrorUpdate(error, 0))
    return Unit
}

/**
 * SiblingListUpdate goes out only when there are ids and `loaded` is true. An empty list or false
 * both give EmptyResultsUpdate: ([], true) and ([a], false) each take the empty path.
 */
private fun ActionDispatcher.onResortsLoaded(o1: Any?): Any? {
    val resortIds = first as List<*>
    val viewModel = second as ResortViewModel
    val loaded = o1 as Boolean
    if (resortIds.isNotEmpty() && loaded) {
        viewModel.k(SiblingListUpdate(resortIds, 20))
    } else {
        viewModel.k(EmptyResultsUpdate(29))
    }
    return Unit
}

/**
 * Colours the license-description views from the AboutLibraries styleable in the TypedArray. The
 * header text and footer share the description-text colour, and the three buttons share the
 * special-button colour. Only the divider has a fallback: when the array holds no divider colour,
 * ThemeColors.resolve supplies one from the theme attribute, with the bundled light divider colour
 * as its default.
 */
private fun ActionDispatcher.applyAboutLibrariesTextColors(o1: Any?): Any? {
    val views = first as LicenseDescriptionViews
    val context = second as Context
    val array = o1 as TypedArray
    views.headerTitle.setTextColor(array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesDescriptionTitle))
    val headerText = views.headerText
    val descriptionText = R.styleable.AboutLibraries_aboutLibrariesDescriptionText
    headerText.setTextColor(array.getColorStateList(descriptionText))
    views.footerText.setTextColor(array.getColorStateList(descriptionText))
    val divider = views.divider
    divider.setBackgroundColor(
        array.getColor(
            R.styleable.AboutLibraries_aboutLibrariesDescriptionDivider,
            ThemeColors.resolve(
                context, R.attr.aboutLibrariesDescriptionDivider,
                context.getColor(R.color.about_libraries_dividerLight_openSource)
            )
        )
    )
    val buttonText = R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText
    views.primaryButton.setTextColor(array.getColorStateList(buttonText))
    views.secondaryButton.setTextColor(array.getColorStateList(buttonText))
    views.tertiaryButton.setTextColor(array.getColorStateList(buttonText))
    return Unit
}

/**
 * Runs the action for this dispatcher's `kind`. Numbered kinds that have a helper forward `o1` to
 * it; the rest are handled inline below.
 */
@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.rest(o1: Any?): Any? {
        // Each branch reinterprets `first` and `second` for its own kind. Nothing checks them
        // against `kind` before the casts, so a wrongly paired dispatcher fails here at run time.
        return when (kind) {

            // Adjusts navigation options before navigating to `first`. Enter and exit animations
            // are switched off. For a graph destination, it walks from the destination up through
            // its parents. If none of them is the parent of the current destination, the options
            // pop up to the start destination of the controller's graph with `saveState` set.
            // Otherwise pop options are left unchanged.
            0 -> run {
                val destination = first as Destination
                val controllerState = (second as NavigationController).controllerState
                val options = o1 as NavOptionsScope
                val animations = options.animations
                animations.enterAnim = 0
                animations.exitAnim = 0
                if (destination is DestinationGraph) {
                    // pop up to the start destination unless the current destination's parent is in this hierarchy
                    val hierarchy = generateSequence(destination as Destination) { it.parent }.iterator()
                    // Example: navigating to graph G while the current screen is a child of G. The
                    // first element of the sequence is G, which equals the current parent, so
                    // nothing is popped. From a screen in an unrelated graph the walk runs out and
                    // the pop is set.
                    while (true) {
                        if (!hierarchy.hasNext()) {
                            options.popUpToId = GraphSearch.startOf(controllerState.graph()).destination.id
                            options.saveState = true
                            break
                        }
                        val current = hierarchy.next()
                        // When there is no current destination, the comparison target is null. No
                        // element of the sequence is null, so the pop is always set in that case.
                        val currentDestination = controllerState.currentDestination()
                        if (current == currentDestination?.parent) break
                    }
                }
                Unit
            }

            // Navigates the back stack entry `o1` through the navigator in `first`, using the
            // options in `second`. Null is returned when the entry has no destination or the
            // navigator returns null.
            1 -> run {
                val navigator = first as DestinationNavigator
                val navOptions = second as NavigationOptions
                val entry = o1 as BackStackEntry
                val arguments = entry.argumentStore
                val destination = entry.destination ?: return null
                val navigated = navigator.navigate(destination, arguments.bundle(), navOptions) ?: return null
                // If the navigator lands on the requested destination, the same entry is returned.
                // Otherwise a new entry is created for the destination actually reached, with the
                // entry's arguments passed through `addDefaultArguments`.
                if (navigated == destination) {
                    entry
                } else {
                    navigator.state().createBackStackEntry(navigated, navigated.addDefaultArguments(arguments.bundle()))
                }
            }

            // Carpet lifts go to the carpet annotation manager and every other lift kind to the
            // lift manager. When the chosen manager is null, the point is not added.
            2 -> run {
                val lift = first as Lift
                val mapFragment = second as MapFragment
                val point = o1 as AnnotationOptions
                if (lift.liftKind == Region.LiftKind.CARPET) {
                    mapFragment.carpetAnnotations?.create(point)
                } else {
                    mapFragment.liftAnnotations?.create(point)
                }
                Unit
            }

            // Styles the dashed line layer in `o1`. The colour resource depends on whether the
            // style is dark. The line has width 7, round caps and joins, a dash pattern of 1 on
            // and 2 off, and zoom-based opacity.
            3 -> run {
                val mapFragment = first as MapFragment
                val style = second as Style
                val layer = o1 as LineLayerBuilder
                layer.lineColor(mapFragment.themedContext.getColor(if (StyleThemes.isDark(style)) 2131100522 else 2131100521))
                layer.lineWidth(7.0)
                layer.lineCapRound()
                layer.lineJoinRound()
                val dashes = listOf(1.0, 2.0)
                layer.property(StyleProperty("line-dasharray", dashes))
                // Linear interpolation on zoom: opacity is 0 at zoom 10 and 0.8 at zoom 11, so
                // zoom 10.5 gives 0.4. Outside that range the nearer end value holds, so the line
                // is invisible below zoom 10.
                val opacity = ExpressionBuilder("interpolate")
                opacity.linear()
                opacity.zoom()
                opacity.add(Literal(10.0))
                opacity.literal(0.0)
                opacity.add(Literal(11.0))
                opacity.literal(0.8)
                layer.lineOpacity(opacity.build())
                Unit
            }

            // Shows a detail sheet for the SelectedDetail in `second`, using the state in `o1`.
            // Null is returned when the host fragment or its context is missing. Otherwise Unit is
            // returned after the sheet is shown or the search sheet is updated. Feature details
            // get a sheet per feature type, place and area details get their own sheets, and
            // searching or results details touch only the search sheet.
            8 -> run {
                val results = first as ResortSearchResults
                val detail = second as SelectedDetail
                val state = o1 as RenriViaState
                val liveStatusHidden = state.liveStatusHidden
                val statusRequest = state.statusRequest
                val hasLiveStatus = state.hasLiveStatus
                val resortsRequest = state.resortsRequest
                val mapSources = state.mapSources
                val host = results.host
                val settings = results.settings
                if (host != null) {
                    val context = (host as RenriViaFragment).hostContext()
                    if (context != null) {
                        // Details that do not keep the sheet state set `results.sheetState` to 6
                        // before any sheet is shown.
                        if (!detail.keepsSheetState()) {
                            results.sheetState = 6
                        }
                        if (detail is FeatureDetail) {
                            val viewModel = results.viewModel
                            val resort = detail.resort
                            val sourceType = detail.sourceType
                            val feature = detail.feature
                            // UnknownStatus marks that no status was found. Later checks compare
                            // against it with `!=` to decide whether a status row appears.
                            val unknownStatus = UnknownStatus
                            // Base areas and buildings bind with UnknownStatus and do not call
                            // `selectResort`. Trails, lifts, walkways and gates first select the
                            // feature's resort. Feature types with no branch here, such as peaks
                            // or restaurants, show no sheet, yet the method still returns Unit.
                            if (feature is BaseArea) {
                                val sheet = BaseSheet(context)
                                sheet.bind(feature, unknownStatus, resort, detail.sourceType, state, results)
                                sheet.setMetricType(settings.metricType())
                                results.showDetailSheet(sheet)
                            } else if (feature is Building) {
                                val sheet = BuildingSheet(context)
                                sheet.bind(feature, unknownStatus, resort, detail.sourceType, state, results)
                                sheet.setMetricType(settings.metricType())
                                results.showDetailSheet(sheet)
                            } else if (feature is Trail) {
                                viewModel.selectResort(resort.id)
                                val sheet = TrailSheet(context)
                                val trailId = feature.id
                                val trailStatuses = state.trailStatuses
                                // Statuses and trails are parallel lists that `zip` pairs by
                                // index. The first pair whose trail id matches supplies the
                                // status: trails [t1, t2] with statuses [open, closed] and id t2
                                // gives closed. A missing id or a null status falls back to
                                // UnknownStatus. Lists of unequal length are paired only up to the
                                // shorter one.
                                val status: MapStatus = if (trailStatuses != null) {
                                    val match = trailStatuses.statuses.zip(trailStatuses.trails)
                                        .firstOrNull { (it.second as Trail).id == trailId }
                                    (match?.first as MapStatus?) ?: unknownStatus
                                } else {
                                    unknownStatus
                                }
                                sheet.bind(feature, status, resort, sourceType, state, results)
                                // When `resortsRequest.a()` yields null, an empty resort list is
                                // passed to the location lookup.
                                val resorts = resortsRequest.a() as List<Resort>?
                                val location = com.bumptech.glide.c_2.J(trailId, mapSources, resorts ?: emptyList())
                                val showLocation = state.showLocation
                                val binding = sheet.binding
                                val locationRow = binding.locationRow
                                val lines = FeatureText.trailLocations(feature, sheet.languageManager, location.areas)
                                // The location row is hidden (8, GONE) only when location display
                                // is off and there are no location lines. Otherwise it is visible
                                // (0).
                                locationRow.visibility = if (!showLocation && lines.isEmpty()) 8 else 0
                                val locationResort = location.resort
                                val resortName = if (locationResort != null) ResortNames.localizedName(locationResort, sheet.languageManager) else null
                                locationRow.setInfo(LocationInfo(showLocation, resortName, null, lines, true))
                                val statusStats = sheet.statusStats
                                statusStats.clear()
                                // With live status and a known status, the status is shown with
                                // info enabled. With a known status but no live status, the stat
                                // shows UnavailableStatus when live status is not hidden and
                                // `statusRequest.a()` is non-null, and a null status otherwise. An
                                // unknown status adds no stat.
                                if (hasLiveStatus && status != unknownStatus) {
                                    statusStats.add(StatusStat(status, true, resort, SheetActions(results, 1)))
                                } else if (status != unknownStatus) {
                                    val noStatusYet = statusRequest.a() == null
                                    val shownStatus = if (!liveStatusHidden && !noStatusYet) UnavailableStatus(null) else null
                                    statusStats.add(StatusStat(shownStatus, false, resort, SheetActions(results, 2)))
                                }
                                // Status stats are placed ahead of the sheet's own feature stats
                                // in the stats row.
                                binding.statsScroll.setStats(statusStats + sheet.featureStats)
                                sheet.setMetricType(settings.metricType())
                                results.showDetailSheet(sheet)
                            } else if (feature is Lift) {
                                viewModel.selectResort(resort.id)
                                val sheet = LiftSheet(context)
                                val liftId = feature.id
                                val liftStatuses = state.liftStatuses
                                val status: MapStatus = if (liftStatuses != null) {
                                    val match = liftStatuses.statuses.zip(liftStatuses.lifts)
                                        .firstOrNull { (it.second as Lift).id == liftId }
                                    (match?.first as MapStatus?) ?: unknownStatus
                                } else {
                                    unknownStatus
                                }
                                sheet.bind(feature, status, resort, sourceType, state, results)
                                val resorts = resortsRequest.a() as List<Resort>?
                                val location = com.bumptech.glide.c_2.I(liftId, mapSources, resorts ?: emptyList())
                                val showLocation = state.showLocation
                                val binding = sheet.binding
                                val locationRow = binding.locationRow
                                val lines = FeatureText.liftLocations(feature, sheet.languageManager, location.areas)
                                locationRow.visibility = if (!showLocation && lines.isEmpty()) 8 else 0
                                val locationResort = location.resort
                                val resortName = if (locationResort != null) ResortNames.localizedName(locationResort, sheet.languageManager) else null
                                locationRow.setInfo(LocationInfo(showLocation, resortName, null, lines, true))
                                val statusStats = sheet.statusStats
                                statusStats.clear()
                                // Unlike trails and gates, lifts show any known status with info
                                // enabled, regardless of `hasLiveStatus`.
                                if (status != unknownStatus) {
                                    statusStats.add(StatusStat(status, true, resort, SheetActions(results, 0)))
                                }
                                // Only chair lifts add a capacity stat, with the capacity
                                // converted to a Double.
                                if (feature.liftKind == Region.LiftKind.CHAIR_LIFT) {
                                    val type = StatLabel.Type.LIFT_CAPACITY
                                    val capacity = feature.capacity.toDouble()
                                    statusStats.add(StatValue(type, capacity))
                                }
                                binding.statsScroll.setStats(statusStats + sheet.featureStats)
                                sheet.setMetricType(settings.metricType())
                                results.showDetailSheet(sheet)
                            } else if (feature is Walkway) {
                                viewModel.selectResort(resort.id)
                                val sheet = WalkwaySheet(context)
                                sheet.bind(feature, unknownStatus, resort, sourceType, state, results)
                                val binding = sheet.binding
                                val sign = binding.sign
                                var name = FeatureText.walkwayName(feature, sheet.languageManager)
                                // A walkway with no name uses a fixed string resource for its
                                // sign.
                                if (name == null) {
                                    name = sign.resources.getString(2132019343)
                                }
                                sign.setSign(
                                    name, sign.resources.getColor(2131099836, null),
                                    sign.resources.getColor(2131100834, null), 2131231306, false
                                )
                                val walkwayId = feature.id
                                val resorts = resortsRequest.a() as List<Resort>?
                                val location = com.bumptech.glide.c_2.K(walkwayId, mapSources, resorts ?: emptyList())
                                val showLocation = state.showLocation
                                val locationRow = binding.locationRow
                                val lines = FeatureText.walkwayLocations(feature, sheet.languageManager, location.areas)
                                locationRow.visibility = if (!showLocation && lines.isEmpty()) 8 else 0
                                val locationResort = location.resort
                                val resortName = if (locationResort != null) ResortNames.localizedName(locationResort, sheet.languageManager) else null
                                locationRow.setInfo(LocationInfo(showLocation, resortName, null, lines, true))
                                sheet.setMetricType(settings.metricType())
                                results.showDetailSheet(sheet)
                            } else if (feature is Gate) {
                                viewModel.selectResort(resort.id)
                                val sheet = GateSheet(context)
                                val gateId = feature.id
                                val gateStatuses = state.gateStatuses
                                // Same zip lookup as for trails, written with a var. A match whose
                                // status is null also leaves UnknownStatus.
                                var status: MapStatus = unknownStatus
                                if (gateStatuses != null) {
                                    val match = gateStatuses.statuses.zip(gateStatuses.gates)
                                        .firstOrNull { (it.second as Gate).id == gateId }
                                    val found = match?.first as MapStatus?
                                    if (found != null) {
                                        status = found
                                    }
                                }
                                sheet.bind(feature, status, resort, sourceType, state, results)
                                val binding = sheet.binding
                                val sign = binding.sign
                                val statusCard = binding.statusCard
                                sign.setSign(
                                    FeatureText.gateName(feature, sheet.languageManager),
                                    sign.resources.getColor(2131099836, null),
                                    sign.resources.getColor(2131100834, null), 2131231329, false
                                )
                                val resorts = resortsRequest.a() as List<Resort>?
                                val location = com.bumptech.glide.c_2.H(gateId, mapSources, resorts ?: emptyList())
                                val showLocation = state.showLocation
                                val locationRow = binding.locationRow
                                val lines = FeatureText.gateLocations(feature, sheet.languageManager, location.areas)
                                locationRow.visibility = if (!showLocation && lines.isEmpty()) 8 else 0
                                val locationResort = location.resort
                                val resortName = if (locationResort != null) ResortNames.localizedName(locationResort, sheet.languageManager) else null
                                locationRow.setInfo(LocationInfo(showLocation, resortName, null, lines, true))
                                // The gate card follows the trail rules but toggles visibility. A
                                // live known status shows the card with info. A non-live known
                                // status shows it without info, with UnavailableStatus or null. An
                                // unknown status hides the card (8).
                                if (hasLiveStatus && status != unknownStatus) {
                                    statusCard.visibility = 0
                                    statusCard.setShowInfo(true)
                                    statusCard.setStatus(status)
                                    statusCard.setResort(resort)
                                } else if (status != unknownStatus) {
                                    val noStatusYet = statusRequest.a() == null
                                    statusCard.visibility = 0
                                    statusCard.setShowInfo(false)
                                    statusCard.setStatus(if (!liveStatusHidden && !noStatusYet) UnavailableStatus(null) else null)
                                    statusCard.setResort(resort)
                                } else {
                                    statusCard.visibility = 8
                                }
                                sheet.setMetricType(settings.metricType())
                                results.showDetailSheet(sheet)
                            }
                        } else if (detail is PlaceDetail) {
                            val sheet = PlaceSheet(context)
                            sheet.place = detail.place
                            sheet.update(state)
                            sheet.setMetricType(settings.metricType())
                            results.showDetailSheet(sheet)
                        } else if (detail is AreaDetail) {
                            val sheet = AreaSheet(context)
                            sheet.area = detail.area
                            sheet.update(state)
                            sheet.setMetricType(settings.metricType())
                            results.showDetailSheet(sheet)
                        } else {
                            // Only SearchingDetail and ResultsDetail are accepted past this point.
                            // Any other detail subtype throws NoWhenBranchMatchedException.
                            if (detail !is SearchingDetail && detail !is ResultsDetail) {
                                throw NoWhenBranchMatchedException()
                            }
                            val searchSheet = host.searchSheet()
                            if (searchSheet != null) {
                                val behavior = searchSheet.behavior
                                // Either the search sheet or its behavior may be null. The state
                                // is changed only when both exist.
                                if (behavior != null) {
                                    behavior.state = 3
                                }
                            }
                        }
                        return Unit
                    }
                }
                // Reached only without a host or context. Null here, as opposed to Unit in the
                // shown case, is the only trace that no sheet was handled.
                null
            }

            // Adds one location text to a SearchRowLocationView. Compact rows get the view that
            // the SelectionCallback builds from the text, cast to MaterialTextView. Full rows get
            // a new MaterialTextView with a fixed style attribute and text colour and no font
            // padding. In both cases the label is added with FlowLayoutParams(-2).
            9 -> run {
                val locationView = first as SearchRowLocationView
                val chipFactory = second as SelectionCallback
                val text = o1 as String
                val label: MaterialTextView
                if (locationView.info.compact) {
                    label = chipFactory.invoke(text) as MaterialTextView
                } else {
                    val context = locationView.context
                    label = MaterialTextView(context, null, 2130970142)
                    label.text = text
                    val resources = label.resources
                    label.setTextColor(resources.getColor(2131101205, null))
                    label.includeFontPadding = false
                }
                locationView.addView(label, FlowLayoutParams(-2))
                Unit
            }

            // Returns a DeferredValue of kind 1 that wraps a PageRequest of kind 0 built from the
            // pair, the page source and the page index. Nothing is loaded in this branch.
            10 -> run {
                val pair = first as Pair<*, *>
                val source = second as PageSource
                val index = o1 as Int
                val request = PageRequest(0, pair, source, index)
                DeferredValue(request, 1)
            }

            11 -> notifySelectionChanged(o1)

            // On a resort load failure, passes the error and resort id to he.d_2.a.d, then invokes
            // the callback with null so it receives no resort.
            14 -> run {
                val resortId = first as String
                val callback = second as ResortLoadCallback
                val error = o1 as Throwable
                he.d_2.a.d(error, "Failed to load resort: " + resortId)
                callback.invoke(null)
                Unit
            }

            15 -> completeWelcome(o1)

            16 -> mergeSearchLists(o1)

            // When the sibling resort lookup fails, the loader falls back to the single resort
            // through `useResortOnly` with that resort's id.
            17 -> run {
                val resort = first as Resort
                val loader = second as SiblingResortLoader
                val error = o1 as Throwable
                he.d_2.a.d(error, "Error getting sibling resorts for resortId: " + resort.id)
                loader.useResortOnly(resort.id)
                Unit
            }

            18 -> refreshBillingProducts(o1)

            19 -> saveRecordingRoute(o1)

            20 -> maybeShowTrialPrompt(o1)

            // Packs the view model, resort and enabled flag into a RecordStateUpdate of kind 0 and
            // hands it to the view model's `k`.
            21 -> run {
                val viewModel = first as RecordViewModel
                val resort = second as Resort
                val enabled = o1 as Boolean
                viewModel.k(RecordStateUpdate(0, viewModel, resort, enabled))
                Unit
            }

            22 -> onListUpdated(o1)

            24 -> showResortMenu(o1)

            25 -> onResortLoadError(o1)

            26 -> onResortsLoaded(o1)

            28 -> applyAboutLibrariesTextColors(o1)

            else -> run {
                // Colours a library card from the AboutLibraries open-source styleable in the
                // TypedArray. The card background and both dividers fall back to
                // ThemeColors.resolve with bundled default colours when the array has no value.
                // The title, creator, description, version and license texts take colour state
                // lists.
                val views = first as LibraryCardViews
                val context = second as Context
                val array = o1 as TypedArray
                val card = views.card
                card.setCardBackgroundColor(
                    array.getColor(
                        R.styleable.AboutLibraries_aboutLibrariesCardBackground,
                        ThemeColors.resolve(context, R.attr.aboutLibrariesCardBackground, context.getColor(R.color.about_libraries_card))
                    )
                )
                // The ripple colour is copied from the card after its background colour is set.
                views.rippleColor = views.card.rippleColor
                views.titleView.setTextColor(array.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceTitle))
                val openSourceText = R.styleable.AboutLibraries_aboutLibrariesOpenSourceText
                views.creatorView.setTextColor(array.getColorStateList(openSourceText))
                val openSourceDivider = R.styleable.AboutLibraries_aboutLibrariesOpenSourceDivider
                val dividerAttr = R.attr.aboutLibrariesOpenSourceDivider
                val dividerColor = R.color.about_libraries_dividerLight_openSource
                views.divider.setBackgroundColor(
                    array.getColor(openSourceDivider, ThemeColors.resolve(context, dividerAttr, context.getColor(dividerColor)))
                )
                views.descriptionView.setTextColor(array.getColorStateList(openSourceText))
                views.bottomDivider.setBackgroundColor(
                    array.getColor(openSourceDivider, ThemeColors.resolve(context, dividerAttr, context.getColor(dividerColor)))
                )
                views.versionView.setTextColor(array.getColorStateList(openSourceText))
                views.licenseView.setTextColor(array.getColorStateList(openSourceText))
                Unit
            }
            else -> throw IllegalArgumentException("ActionDispatcher kind $kind is not in the build")
        }
}

/**
 * Builds the whole search list into the Epoxy controller for one RenriViaState: the filter
 * token carousel, the find-nearby carousel, an OSM info row, then either clustered items or
 * the per-result rows, and finally the result count footer. It returns Unit early when the
 * host fragment or its context is gone, so nothing is added in that case.
 */
@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.buildResortItems(o1: Any?): Any? {
    val results = first as ResortSearchResults
    val controller = second as EpoxyController
    val state = o1 as RenriViaState
    // Both the host and its context must resolve. A null at either lookup returns before anything
    // is added to the controller.
    val host = results.host ?: return Unit
    val resources = (host as RenriViaFragment).hostContext()?.resources ?: return Unit
    val context = (results.host as RenriViaFragment?)?.hostContext() ?: return Unit

    // Buildings from every map source are collected only to learn whether any exist. That flag is
    // passed to `buildResults`.
    val buildings = ArrayList<Any?>()
    for (source in state.mapSources) {
        buildings.addAll(source.buildings)
    }
    val hasNoBuildings = buildings.isEmpty()
    val activeTokens = state.activeTokens
    val suggestedTokens = state.suggestedTokens
    val friendTokens = state.friendTokens
    val contextTokens = state.contextTokens
    val nearbyEnabled = state.nearbyEnabled
    val showLocation = state.showLocation
    // A type token is one listed in SearchToken.typeTokens, or any FeatureKindToken or
    // SurfaceToken. While one is active, the trails/lifts row and the suggested tokens are left
    // out.
    val hasTypeToken = activeTokens.any {
        SearchToken.typeTokens.contains(it) || it is FeatureKindToken || it is SurfaceToken
    }
    // Rows are added in this order: trails/lifts (nearby enabled, no type token), friend tokens
    // (locations shown), context tokens, then suggestions. Example: nearby on, no type token, one
    // friend token, no context tokens and two suggestions gives [[Trails, Lifts], [friend], [s1,
    // s2]].
    val tokenRows = ArrayList<List<SearchToken>>()
    if (!hasTypeToken && nearbyEnabled) {
        tokenRows.add(listOf(TrailsToken, LiftsToken))
    }
    if (showLocation && friendTokens.isNotEmpty()) {
        tokenRows.add(friendTokens)
    }
    if (contextTokens.isNotEmpty()) {
        tokenRows.add(contextTokens)
    }
    if (!hasTypeToken && suggestedTokens.isNotEmpty()) {
        tokenRows.add(suggestedTokens)
    }
    val rows = tokenRows.toList()
    val hasLiveStatus = state.hasLiveStatus
    val hasOsmSource = state.mapSources.any { it.sourceType == MapSourceType.OSM }
    // The labels of all shown tokens, in row order, go to the carousel's bind listener.
    val tokenLabels = rows.flatten().map { it.label(results.languageManager) }

    val carouselItems = ArrayList<EpoxyModel<*>>()
    // A vertical bar separates rows and is never placed before the first. Rows of 2 and 1 tokens
    // give chip, chip, bar, chip.
    rows.forEachIndexed { index, row ->
        if (index != 0) {
            val border = VerticalBarItem_()
            border.id("border-$index")
            carouselItems.add(border)
        }
        for (token in row) {
            val chip = SearchTokenChipItem_()
            chip.id("carousel-token", token.label(results.languageManager))
            // `onMutation` is called before every field write. Epoxy uses it to reject changes to
            // a model that is already added to a controller.
            chip.onMutation()
            chip.token = token
            chip.onMutation()
            chip.removable = true
            // A chip is marked selected when its token is in the active list. Every chip is marked
            // removable.
            val selected = activeTokens.contains(token)
            chip.onMutation()
            chip.selected = selected
            val onClick = SearchActions(2, results, token)
            chip.onMutation()
            chip.clickHandler = onClick
            carouselItems.add(chip)
        }
    }
    // There are three outcomes. Any chip produces the carousel. No chips with hidden filters sets
    // `filtersHeight` to 0. No chips with visible filters adds a spacer whose height is a fixed
    // dimension resource.
    if (carouselItems.isNotEmpty()) {
        val carousel = TokenCarouselModel()
        carousel.id("search-filters-carousel")
        val paddingType = Carousel.Padding.PaddingType.RESOURCE
        carousel.padding(Carousel.Padding(2131166366, 2131166409, 2131166366, 2131166457, 2131166162, paddingType))
        carousel.models(carouselItems)
        val onBind = SearchActions(4, tokenLabels, results)
        carousel.onMutation()
        carousel.bindListener = onBind
        controller.add(carousel)
    } else if (results.filtersHidden) {
        results.filtersHeight = 0
    } else {
        val spacer = e0_2.n("search-filters-placeholder")
        spacer.height(resources.getDimensionPixelSize(2131166409))
        val onBind = ResultActions(results, 5)
        spacer.onMutation()
        spacer.bindListener = onBind
        controller.add(spacer)
    }

    // The find-nearby section appears only for a blank query with no active tokens, at least one
    // nearby resort and no clusters. In every other case `nearbyHeight` is set to 0.
    if (state.query.isBlank() && activeTokens.isEmpty() && state.nearbyResorts.isNotEmpty() && state.clusters.isEmpty()) {
        val header = e0_2.l("find-nearby-header")
        header.title(resources.getString(2132018785))
        header.topSpacing(HeaderItem.Spacing.SMALL)
        header.bottomSpacing(HeaderItem.Spacing.NONE)
        controller.add(header)
        val onResortClick = ResultActions(results, 6)
        // Resorts are stacked two per column once there are more than three. Five resorts give
        // columns of 2, 2 and 1, while three resorts give three single columns.
        val perColumn = if (state.nearbyResorts.size > 3) 2 else 1
        val nearbyCarousel = TokenCarouselModel()
        nearbyCarousel.id("find-nearby-carousel")
        val paddingType = Carousel.Padding.PaddingType.RESOURCE
        nearbyCarousel.padding(Carousel.Padding(2131166366, 2131166409, 2131166366, 2131166409, 2131166366, paddingType))
        val columns = ArrayList<FindNearbyColumnItem_>()
        state.nearbyResorts.chunked(perColumn).forEachIndexed { index, chunk ->
            val column = FindNearbyColumnItem_()
            column.id("find-nearby-column-$index")
            column.onMutation()
            column.resorts = chunk
            column.onMutation()
            column.clickListener = onResortClick
            columns.add(column)
        }
        nearbyCarousel.models(columns)
        val onBind = ResultActions(results, 7)
        nearbyCarousel.onMutation()
        nearbyCarousel.bindListener = onBind
        controller.add(nearbyCarousel)
    } else {
        results.nearbyHeight = 0
    }

    // The footer is invoked with the final item count at the end of both the clustered path and
    // the per-result path.
    val footer = ResultCountFooter(1, resources, results, controller)
    // When `resortsRequest.a()` yields null, an empty resort list is used, which leaves the OSM
    // label empty.
    val resorts = (state.resortsRequest.a() as List<Resort>?) ?: emptyList()
    val shortName = resorts.firstNotNullOfOrNull { it.shortName }
    val firstResort = resorts.firstOrNull()
    val localizedName = if (firstResort != null) ResortNames.localizedName(firstResort, results.languageManager) else null
    // The OSM label uses the first non-null shortName across the resorts, then the first resort's
    // localized name, then an empty string.
    val osmLabel = shortName ?: localizedName ?: ""
    if (hasOsmSource) {
        val osmInfo = OsmInfoItem_()
        osmInfo.id("osm-info")
        osmInfo.onMutation()
        osmInfo.resortName = osmLabel
        val onClick = SearchActions(5, resorts, results)
        osmInfo.onMutation()
        // The unchecked cast lets the SearchActions handler be wrapped as a click listener typed
        // for OsmInfoItem_.
        osmInfo.clickListener = WrappedEpoxyModelClickListener(onClick as OnModelClickListener<OsmInfoItem_, View>)
        controller.add(osmInfo)
    }

    val clusters = state.clusters
    // Clusters take over the list. Only clustered bases and buildings are added, the footer counts
    // them, and per-result rows are skipped. Two bases and three buildings give a footer count of
    // 5.
    if (!clusters.isEmpty()) {
        for (base in clusters.bases) {
            results.addBaseItem(controller, "clustered-base", base.base, base.status, state.showLocation)
        }
        for (building in clusters.buildings) {
            results.addBuildingItem(controller, "clustered-building", building.building, building.status, state.showLocation)
        }
        val baseCount = clusters.bases.size
        footer.invoke(clusters.buildings.size + baseCount)
        return Unit
    }

    // `buildResults` receives the query, resorts, tokens, statuses and per-type results plus the
    // two flags. Its returned list drives every row below.
    val items = results.buildResults(
        state.query, resorts, state.savedSearches, state.mapSources, state.liftStatuses, state.trailStatuses,
        state.gateStatuses, activeTokens, state.friendTokens, state.contextTokens, state.trailResults,
        state.liftResults, state.gateResults, state.suggestedTokens, state.friendResults, hasNoBuildings,
        hasLiveStatus, state.showLocation
    )
    val showItemLocation = state.showLocation
    // Each result becomes one Epoxy row whose id combines a type prefix with the feature id. A
    // PatrolResult adds a row only when both the patrol number and name exist.
    for (item in items as List<SearchResult>) {
        when (item) {
            is BaseResult -> results.addBaseItem(controller, "base", item.base, item.status, state.showLocation)
            is BuildingResult -> results.addBuildingItem(controller, "building", item.building, item.status, state.showLocation)
            is TrailResult -> {
                val trailItem = TrailItem_()
                trailItem.id("trail", item.trail.id)
                val trail = item.trail
                trailItem.onMutation()
                trailItem.trail = trail
                trailItem.onMutation()
                trailItem.showLocation = showItemLocation
                val location = item.location
                trailItem.onMutation()
                trailItem.location = location
                // The region comes from the first resort that has one. It is recomputed for each
                // trail and lift row.
                val region = resorts.firstNotNullOfOrNull { it.region }
                trailItem.onMutation()
                trailItem.region = region
                trailItem.onMutation()
                trailItem.hasLiveStatus = hasLiveStatus
                val status = item.status
                trailItem.onMutation()
                trailItem.status = status
                val onClick = ResultStatusActions(results, hasLiveStatus, 0)
                trailItem.onMutation()
                trailItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                controller.add(trailItem)
            }
            is LiftResult -> {
                val liftItem = LiftStructureItem_()
                liftItem.id("lift", item.lift.id)
                val lift = item.lift
                liftItem.onMutation()
                liftItem.lift = lift
                liftItem.onMutation()
                liftItem.showLocation = showItemLocation
                val location = item.location
                liftItem.onMutation()
                liftItem.location = location
                val region = resorts.firstNotNullOfOrNull { it.region }
                liftItem.onMutation()
                liftItem.region = region
                val status = item.status
                liftItem.onMutation()
                liftItem.status = status
                // Lift rows use ResultActions of kind 8 and do not take `hasLiveStatus`, unlike
                // trail and gate rows, which use ResultStatusActions.
                val onClick = ResultActions(results, 8)
                liftItem.onMutation()
                liftItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                controller.add(liftItem)
            }
            is GateResult -> {
                val gateItem = GateItem_()
                gateItem.id("gate", item.gate.id)
                val gate = item.gate
                gateItem.onMutation()
                gateItem.gate = gate
                gateItem.onMutation()
                gateItem.showLocation = showItemLocation
                val location = item.location
                gateItem.onMutation()
                gateItem.location = location
                gateItem.onMutation()
                gateItem.hasLiveStatus = hasLiveStatus
                val status = item.status
                gateItem.onMutation()
                gateItem.status = status
                val onClick = ResultStatusActions(results, hasLiveStatus, 1)
                gateItem.onMutation()
                gateItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                controller.add(gateItem)
            }
            is WalkwayResult -> {
                val walkwayItem = WalkwayItem_()
                walkwayItem.id("walkway", item.walkway.id)
                val walkway = item.walkway
                walkwayItem.onMutation()
                walkwayItem.walkway = walkway
                walkwayItem.onMutation()
                walkwayItem.showLocation = showItemLocation
                val location = item.location
                walkwayItem.onMutation()
                walkwayItem.location = location
                val onClick = ResultActions(results, 0)
                walkwayItem.onMutation()
                walkwayItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                controller.add(walkwayItem)
            }
            is SearchedTermResult -> {
                val termItem = SquareImageSingleLineItem_()
                // Searched terms are keyed by the term's string form for both the Epoxy id and the
                // row key.
                termItem.id("searched-token", item.term.toString())
                termItem.key(item.term.toString())
                termItem.onMutation()
                termItem.backgroundRes = 2131166411
                termItem.onMutation()
                termItem.iconBackgroundColorRes = 2131101202
                val iconColor = resources.getColor(2131100782, null)
                termItem.icon(TintedIcon(2131231551, iconColor))
                // Unit 1 is COMPLEX_UNIT_DIP, so 26 dp is converted to pixels. At a display
                // density of 2.0 that is 52 px.
                val iconSize = TypedValue.applyDimension(1, 26.0f, resources.displayMetrics).roundToInt()
                termItem.onMutation()
                termItem.iconSizePx = iconSize
                termItem.title(item.term.displayName(results.languageManager))
                termItem.onMutation()
                termItem.titleAppearanceRes = 2132083385
                val imageSize = SquareImageSingleLineItem.ImageSize.LARGE
                termItem.onMutation()
                termItem.imageSize = imageSize
                termItem.onClick(SearchActions(3, results, item))
                controller.add(termItem)
            }
            is RecentSearchResult -> {
                val recentItem = SquareImageSingleLineItem_()
                recentItem.id("recent", item.text)
                recentItem.key(item.text)
                recentItem.onMutation()
                recentItem.backgroundRes = 2131166411
                recentItem.onMutation()
                recentItem.iconBackgroundColorRes = 2131101202
                val iconColor = resources.getColor(2131100782, null)
                recentItem.icon(TintedIcon(2131231340, iconColor))
                val iconSize = TypedValue.applyDimension(1, 26.0f, resources.displayMetrics).roundToInt()
                recentItem.onMutation()
                recentItem.iconSizePx = iconSize
                // Recent searches show their text wrapped in double quotes.
                recentItem.title("\"" + item.text + "\"")
                recentItem.onMutation()
                recentItem.titleAppearanceRes = 2132083385
                val imageSize = SquareImageSingleLineItem.ImageSize.LARGE
                recentItem.onMutation()
                recentItem.imageSize = imageSize
                recentItem.onClick(ResultActions(results, 1))
                controller.add(recentItem)
            }
            is PatrolResult -> {
                val patrolResort = item.resort
                val patrolNumber = patrolResort?.patrolNumber
                val patrolName = if (patrolResort != null) ResortContacts.patrolName(patrolResort) else null
                if (patrolNumber != null && patrolName != null) {
                    val patrolItem = SquareImageTwoLineItem_()
                    patrolItem.id("result-patrol")
                    patrolItem.key(patrolName)
                    // The patrol icon background depends on whether the resources report night
                    // mode.
                    val iconBackground = if (Themes.isNightMode(resources)) 2131100772 else 2131100771
                    patrolItem.onMutation()
                    patrolItem.iconBackgroundColorRes = iconBackground
                    val iconColor = resources.getColor(2131100770, null)
                    patrolItem.icon(TintedIcon(2131231313, iconColor))
                    val iconSize = TypedValue.applyDimension(1, 26.0f, resources.displayMetrics).roundToInt()
                    patrolItem.onMutation()
                    patrolItem.iconSizePx = iconSize
                    patrolItem.title(context.getString(2132018753))
                    patrolItem.onMutation()
                    patrolItem.titleColorRes = 2131100770
                    patrolItem.subtitle(patrolNumber)
                    patrolItem.onMutation()
                    patrolItem.subtitleAppearanceRes = 2132083389
                    patrolItem.onMutation()
                    patrolItem.subtitleColorRes = 2131100834
                    patrolItem.onClick(ResultActions(results, 2))
                    controller.add(patrolItem)
                }
            }
            is FriendResult -> {
                val friend = item.friend
                val friendItem = NearbyFriendItem_()
                friendItem.id("nearby-friend-" + friend.user.id)
                friendItem.onMutation()
                friendItem.friend = friend
                // Friends without a location get a null click handler, so tapping their rows does
                // nothing.
                if (FriendLocations.hasLocation(friend)) {
                    friendItem.onClick(ResultActions(results, 3))
                } else {
                    friendItem.onClick(null)
                }
                controller.add(friendItem)
            }
            is PremiumResult -> {
                val premiumItem = PremiumQuickStartViewItem_()
                premiumItem.id("premium-quick-start")
                val product = state.premiumProduct
                val offer = if (product != null) K1_2.S(product) else null
                premiumItem.onMutation()
                premiumItem.offer = offer
                val available = state.premiumAvailable
                premiumItem.onMutation()
                premiumItem.available = available
                val actionText = resources.getString(2132018434)
                val label = ButtonLabel(actionText, 2131231376, -25.0f, 0.0f)
                premiumItem.onMutation()
                premiumItem.label = label
                val onClick = ResultActions(results, 4)
                premiumItem.onMutation()
                premiumItem.clickListener = WrappedEpoxyModelClickListener(onClick)
                // Unlike the other rows, the premium item is passed to A1_2.I rather than to
                // `controller.add`.
                A1_2.I(controller, listOf(premiumItem), 0, 0, 6)
            }
        }
    }
    // The footer counts every result from `buildResults`, including patrol results that added no
    // row.
    footer.invoke(items.size)
    return Unit
}

// Parked in session 7 (issue4): kinds 4, 5, 6 (app.resort.RenriViaCorrectionDialog, app.resort.CallbackDispatcher),
// 12, 13 (app/dispatch/DispatchTask2.2.kt, parked) and 23 (app.recording.ui.RecordButtonClickListener) and their
// helpers, verbatim as branches of `when (kind)` in invoke (`N -> parkedKindN(o1)`; 13 -> resolveSearchResults,
// 23 -> onNotificationPermissionResult). None of their builders is on the start's path and their bodies name the
// resort-correction/search classes (renrivia.*, resortmapmodel.*, search.*, correction.*) no part has; kind 27
// (the resorts list sort menu, built by app.resorts.ResortsClickListener on the start's path) is back in
// ActionDispatcher.kt. A part that builds a parked kind moves its branch back.
// Imports the parked code used:
// import android.telephony.PhoneNumberUtils
// import android.text.TextUtils
// import android.widget.ArrayAdapter
// import android.widget.TextView
// import androidx.lifecycle.lifecycleScope
// import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
// import com.zalmetix.slopes.ui.record.RecordFragment
// import com.google.android.material.textfield.TextInputLayout
// import correction.SubmitCorrectionTask
// import featuretext.FeatureText
// import java.util.Locale
// import kotlin.math.roundToLong
// import kotlinx.coroutines.launch
// import localization.ResortNames
// import mapdata.MapSourceType
// import mapstyle.MapReducers
// import permissions.FragmentHolder
// import regions.Region
// import renrivia.CorrectionCategory
// import renrivia.CorrectionDialogFragment
// import renrivia.FeatureLabel
// import app.resort.FeatureOption
// import renrivia.ResortSearchResults
// import resortmapmodel.RenriViaState
// import resortmapmodel.RenriViaViewModel
// import resortmapmodel.ResultsReducer
// import resortmapmodel.TokenToggle
// import resorts.Resort
// import search.BaseResult
// import search.BuildingResult
// import search.FeatureDetail
// import search.GateResult
// import search.LiftResult
// import search.SearchRepository
// import search.SearchResult
// import search.TrailResult
// import search.WalkwayResult


@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.resolveSearchResults(o1: Any?): Any? {
    // Converts search results into feature details for the view model. Without a search source it
    // hands MapReducers(22) to `k` and stops. Otherwise each trail, lift, gate, walkway, base and
    // building result is looked up by id in the repository. Other result types and lookups that
    // return null are skipped, so the details list can be shorter than the input. The details go
    // to `k` inside a ResultsReducer of kind 0.
    val viewModel = first as RenriViaViewModel
    val searchResults = second as List<SearchResult>
    val state = o1 as RenriViaState
    val searchSource = viewModel.searchSource
    if (searchSource == null) {
        viewModel.k(MapReducers(22))
        return Unit
    }
    val hasLiveStatus = state.hasLiveStatus
    val details = ArrayList<FeatureDetail>()
    for (result in searchResults) {
        var detail: FeatureDetail? = null
        if (result is TrailResult) {
            // Trail and gate lookups take `hasLiveStatus`. Lift, walkway, base and building
            // lookups do not.
            detail = (searchSource as SearchRepository).trailDetail(null, result.trail.id, false, hasLiveStatus)
        } else if (result is LiftResult) {
            detail = (searchSource as SearchRepository).liftDetail(null, result.lift.id, false)
        } else if (result is GateResult) {
            detail = (searchSource as SearchRepository).gateDetail(null, result.gate.id, false, hasLiveStatus)
        } else if (result is WalkwayResult) {
            detail = (searchSource as SearchRepository).walkwayDetail(null, result.walkway.id, false)
        } else if (result is BaseResult) {
            detail = (searchSource as SearchRepository).baseDetail(null, result.base.id, false)
        } else if (result is BuildingResult) {
            detail = (searchSource as SearchRepository).buildingDetail(null, result.building.id, false)
        }
        if (detail != null) {
            details.add(detail)
        }
    }
    viewModel.k(ResultsReducer(0, details))
    return Unit
}


@Suppress("UNCHECKED_CAST")
private fun resolveSearchResults(o1: Any?): Any? {
    val viewModel = first as RenriViaViewModel
    val searchResults = second as List<SearchResult>
    val state = o1 as RenriViaState
    val searchSource = viewModel.searchSource
    if (searchSource == null) {
        viewModel.k(MapReducers(22))
        return Unit
    }
    val hasLiveStatus = state.hasLiveStatus
    val details = ArrayList<FeatureDetail>()
    for (result in searchResults) {
        var detail: FeatureDetail? = null
        if (result is TrailResult) {
            detail = (searchSource as SearchRepository).trailDetail(null, result.trail.id, false, hasLiveStatus)
        } else if (result is LiftResult) {
            detail = (searchSource as SearchRepository).liftDetail(null, result.lift.id, false)
        } else if (result is GateResult) {
            detail = (searchSource as SearchRepository).gateDetail(null, result.gate.id, false, hasLiveStatus)
        } else if (result is WalkwayResult) {
            detail = (searchSource as SearchRepository).walkwayDetail(null, result.walkway.id, false)
        } else if (result is BaseResult) {
            detail = (searchSource as SearchRepository).baseDetail(null, result.base.id, false)
        } else if (result is BuildingResult) {
            detail = (searchSource as SearchRepository).buildingDetail(null, result.building.id, false)
        }
        if (detail != null) {
            details.add(detail)
        }
    }
    viewModel.k(ResultsReducer(0, details))
    return Unit
}







/**
 * When `o1` is true, the pending action is stored on the RecordFragment and the POST_NOTIFICATIONS
 * request is launched; the action is not run here. When `o1` is false, the action runs
 * immediately.
 */
private fun ActionDispatcher.onNotificationPermissionResult(o1: Any?): Any? {
    val holder = first as FragmentHolder
    val pending = second as PendingAction
    if (o1 as Boolean) {
        val fragment = holder.fragment as RecordFragment
        fragment.pendingPermissionAction = pending
        fragment.notificationPermissionLauncher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
    } else {
        pending.invoke()
    }
    return Unit
}

/**
 * Syncs the correction dialog with the state. It returns Unit at once when the fragment finds no
 * resort. The header and notices name the resort, and each dropdown is rebuilt only when its
 * inputs change. Field visibility follows the category and whether an OSM source is present. The
 * resort-info placeholders show current stats in metric or imperial units. A submission state
 * either starts the submit task once or shows its error and resets the submission.
 */
@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.parkedKind4(o1: Any?): Any? =
    run {
        val fragment = first as CorrectionDialogFragment
        val binding = second as FragmentRenriViaCorrectionDialogBinding
        val state = o1 as RenriViaState
        val resort = fragment.resortFor(state) ?: return@run Unit
        val sources = fragment.sourcesFor(state)
        val hasOsmSource = sources.any { it.sourceType == MapSourceType.OSM }
        val category = state.correctionCategory
        val headerText = binding.headerText
        val featureInput = binding.featureInput
        val categoryInput = binding.categoryInput
        headerText.text = fragment.getString(2132018711, ResortNames.localizedName(resort, fragment.languageManager()))
        // The notices prefer the resort's shortName and fall back to the localized name. The
        // header always uses the localized name.
        var resortName = resort.shortName
        if (resortName == null) {
            resortName = ResortNames.localizedName(resort, fragment.languageManager())
        }
        binding.statusNotice.text = fragment.getString(2132018719, resortName)
        binding.dataNotice.text = fragment.getString(2132018717, resortName)
        val hasMapData = resort.hasMapData
        val supportsStatus = resort.supportsStatus
        val hasPreselection = fragment.preselectedFeature != null
        // The first matching rule wins. No map data and no preselected feature drops the
        // trail/lift categories. No status support removes only TRAIL_LIFT_STATUS. A preselected
        // feature limits the list to the two trail/lift categories. Otherwise every category is
        // offered. For example, map data with status support and a preselected lift gives
        // [TRAIL_LIFT_DATA, TRAIL_LIFT_STATUS].
        val categories: List<CorrectionCategory> = if (!hasMapData && !hasPreselection) {
            CorrectionCategory.entries.filter { !it.isTrailOrLift }
        } else if (!supportsStatus) {
            CorrectionCategory.entries - CorrectionCategory.TRAIL_LIFT_STATUS
        } else if (hasPreselection) {
            listOf(CorrectionCategory.TRAIL_LIFT_DATA, CorrectionCategory.TRAIL_LIFT_STATUS)
        } else {
            CorrectionCategory.entries
        }
        // The adapter is replaced only when the category list changed, so repeated states leave
        // the dropdown as it is.
        if (categories != fragment.categories) {
            fragment.categories = categories
            val context = fragment.requireContext()
            val titles = fragment.categories.map { fragment.getString(it.title) }
            categoryInput.setAdapter(ArrayAdapter(context, 2131558552, titles))
        }
        val categoryTitle = if (category != null) fragment.getString(category.title) else ""
        // The field text is written only when it differs from the selected category's title, which
        // is empty for no category.
        if (categoryInput.text.toString() != categoryTitle) {
            categoryInput.setText(categoryTitle, false)
        }
        if (sources != fragment.loadedSources) {
            fragment.loadedSources = sources
            val noneLabel = fragment.getString(2132018714)
            val options = ArrayList<FeatureOption>()
            for (source in sources) {
                options.addAll(
                    CorrectionDialogFragment.optionsFor(fragment, source, source.trails, "trail", FeatureLabel(fragment, 5)) +
                        CorrectionDialogFragment.optionsFor(fragment, source, source.lifts, "lift", FeatureLabel(fragment, 6)) +
                        CorrectionDialogFragment.optionsFor(fragment, source, source.buildings, "building", FeatureLabel(fragment, 7)) +
                        CorrectionDialogFragment.optionsFor(fragment, source, source.walkways, "walkway", FeatureLabel(fragment, 0)) +
                        CorrectionDialogFragment.optionsFor(fragment, source, source.gates, "gate", FeatureLabel(fragment, 1)) +
                        CorrectionDialogFragment.optionsFor(fragment, source, source.bases, "base", FeatureLabel(fragment, 2))
                )
            }
            // A "none" option with null fields heads the list. It is followed by the trails,
            // lifts, buildings, walkways, gates and bases of each source in turn.
            fragment.featureOptions = listOf(FeatureOption(null, null, noneLabel, null)) + options
            val context = fragment.requireContext()
            val labels = fragment.featureOptions.map { it.label }
            featureInput.setAdapter(ArrayAdapter(context, 2131558552, labels))
        }
        val selectedLabel = fragment.selectedFeature(state).label
        if (featureInput.text.toString() != selectedLabel) {
            featureInput.setText(selectedLabel, false)
        }
        // Feature fields need a trail/lift category and no OSM source; with an OSM source the OSM
        // notice shows instead. The status field additionally needs TRAIL_LIFT_STATUS, and
        // resort-info fields show only for RESORT_INFO.
        val showFeatureFields = category != null && category.isTrailOrLift && !hasOsmSource
        binding.featureLayout.visibility = if (showFeatureFields) 0 else 8
        binding.detailsLayout.visibility = if (showFeatureFields) 0 else 8
        binding.statusLayout.visibility = if (showFeatureFields && category == CorrectionCategory.TRAIL_LIFT_STATUS) 0 else 8
        binding.osmNotice.visibility = if (category != null && category.isTrailOrLift && hasOsmSource) 0 else 8
        binding.resortInfoFields.visibility = if (category == CorrectionCategory.RESORT_INFO) 0 else 8
        val currentBinding = fragment.binding
        if (currentBinding != null) {
            val fields = currentBinding as FragmentRenriViaCorrectionDialogBinding
            val trailLengthLayout = fields.trailLengthLayout
            val verticalLayout = fields.verticalLayout
            val topElevationLayout = fields.topElevationLayout
            val redTrailsLayout = fields.redTrailsLayout
            val greenTrailsLayout = fields.greenTrailsLayout
            val stats = FeatureText.resortStats(resort, MapReducers(10))
            val imperial = stats.imperial
            val inEurope = resort.region == Region.EUROPE
            fields.nameLayout.placeholderText = stats.name ?: "-"
            fields.websiteLayout.placeholderText = stats.website ?: "-"
            fields.phoneLayout.placeholderText = stats.phone ?: "-"
            fields.addressLayout.placeholderText = stats.address ?: "-"
            greenTrailsLayout.placeholderText = stats.greenTrailCount?.toString() ?: "-"
            fields.blueTrailsLayout.placeholderText = stats.blueTrailCount?.toString() ?: "-"
            fields.blackTrailsLayout.placeholderText = stats.blackTrailCount?.toString() ?: "-"
            fields.expertTrailsLayout.placeholderText = stats.expertTrailCount?.toString() ?: "-"
            redTrailsLayout.placeholderText = stats.redTrailCount?.toString() ?: "-"
            val topElevation = stats.topElevation
            // Elevations are divided by 0.3048 for imperial and rounded. 1000 gives 3281 ft, or
            // 1000 m in metric.
            val topElevationText = if (topElevation != null) {
                val value = topElevation.toDouble()
                (if (imperial) value / 0.3048 else value).roundToLong().toString()
            } else {
                null
            }
            topElevationLayout.placeholderText = topElevationText ?: "-"
            val verticalDrop = stats.verticalDrop
            val verticalText = if (verticalDrop != null) {
                val value = verticalDrop.toDouble()
                (if (imperial) value / 0.3048 else value).roundToLong().toString()
            } else {
                null
            }
            verticalLayout.placeholderText = verticalText ?: "-"
            val trailLength = stats.trailLength
            val trailLengthText = if (trailLength != null) {
                val value = trailLength.toDouble()
                // Trail length is divided by 1609.344 for miles or 1000 for kilometres and shown
                // with one decimal. 16093 gives "10.0" mi or "16.1" km.
                String.format(Locale.getDefault(), "%.1f", value / (if (imperial) 1609.344 else 1000.0))
            } else {
                null
            }
            trailLengthLayout.placeholderText = trailLengthText ?: "-"
            // The child views from com.airbnb.epoxy.p0_2 are filtered to TextInputLayouts. Each
            // placeholder view found in them is limited to one line and ellipsized at the end.
            val inputLayouts = com.airbnb.epoxy.p0_2(fields.resortInfoFields, 1).filter { it is TextInputLayout }
            for (layout in inputLayouts) {
                val placeholder = (layout as TextInputLayout).findViewById<TextView>(2131363406)
                if (placeholder != null) {
                    placeholder.maxLines = 1
                    placeholder.ellipsize = TextUtils.TruncateAt.END
                }
            }
            // Green and red trail counts are shown only for resorts in Region.EUROPE.
            greenTrailsLayout.visibility = if (inEurope) 0 else 8
            redTrailsLayout.visibility = if (inEurope) 0 else 8
            val heightUnit = if (imperial) "ft" else "m"
            topElevationLayout.hint = fragment.getString(2132018700, heightUnit)
            verticalLayout.hint = fragment.getString(2132018723, heightUnit)
            trailLengthLayout.hint = fragment.getString(2132018703, if (imperial) "mi" else "km")
        }
        fragment.updateSubmitState(state)
        val submission = state.correctionSubmission
        // The `submitting` flag starts the submit task only once, even if the same submission
        // state arrives again. On that first pass the form dims to 0.3 alpha and the progress view
        // appears.
        if (submission is C2.u0_2) {
            val submitBinding = fragment.binding
            if (submitBinding != null) {
                val fields = submitBinding as FragmentRenriViaCorrectionDialogBinding
                if (!fragment.submitting) {
                    fragment.submitting = true
                    fields.progressView.visibility = 0
                    fields.formContainer.alpha = 0.3f
                    val viewModel = fragment.viewModel()
                    val currentState = viewModel.d() as RenriViaState
                    fragment.updateSubmitState(currentState)
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    viewLifecycleOwner.lifecycleScope.launch(block = SubmitCorrectionTask(fragment, null, 1))
                }
            }
        } else if (submission is C2.n) {
            // On the error submission, `submission.b` is shown. The view model then gets a kind 12
            // dispatcher with the current category and details, whose branch copies the state with
            // the submission set to C2.v0_2.b.
            fragment.showError(submission.b, null)
            val viewModel = fragment.viewModel()
            val details = state.correctionDetails
            viewModel.k(ActionDispatcher(12, category, details))
        }
        Unit
    }

@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.parkedKind5(o1: Any?): Any? =
    run {
        // Formats the phone number for the resort's country. The trimmed number is converted to
        // E.164 using the country code upper-cased in Locale.ROOT (for example "us" becomes "US"),
        // then formatted for that region. With no country code, or when either conversion returns
        // null, the trimmed input is returned. `first` is not read.
        val resort = second as Resort
        val number = o1 as String
        val countryCode = resort.countryCode
        var formatted = number.trim()
        if (countryCode != null) {
            val region = countryCode.uppercase(Locale.ROOT)
            val e164 = PhoneNumberUtils.formatNumberToE164(formatted, region)
            if (e164 != null) {
                val pretty = PhoneNumberUtils.formatNumber(e164, region)
                if (pretty != null) {
                    formatted = pretty
                }
            }
        }
        formatted
    }

@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.parkedKind6(o1: Any?): Any? =
    run {
        // Looks for the active token whose label equals `second`. If one is found,
        // TokenToggle(false, false, token, viewModel) goes to the view model's `l`. An unknown
        // label does nothing, and when labels repeat only the first match is used.
        val results = first as ResortSearchResults
        val label = second as String
        val state = o1 as RenriViaState
        val token = state.activeTokens.firstOrNull { it.label(results.languageManager) == label }
        if (token != null) {
            val viewModel = results.viewModel
            viewModel.l(TokenToggle(false, false, token, viewModel))
        }
        Unit
    }

@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.parkedKind12(o1: Any?): Any? =
    run {
        // Returns a copy of the state with the category and details from this dispatcher and the
        // submission set to C2.v0_2.b. All other fields are unchanged.
        val category = first as CorrectionCategory?
        val details = second
        val state = o1 as RenriViaState
        state.copy(
            correctionCategory = category,
            correctionDetails = details,
            correctionSubmission = C2.v0_2.b,
        )
    }

@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.parkedKind13(o1: Any?): Any? =
    resolveSearchResults(o1)

@Suppress("UNCHECKED_CAST")
private fun ActionDispatcher.parkedKind23(o1: Any?): Any? =
    onNotificationPermissionResult(o1)
