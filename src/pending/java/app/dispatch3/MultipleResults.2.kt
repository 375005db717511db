/*
 * Runs one kind of MultipleResults work as an extension: the value of caseIndex picks a branch,
 * which casts target to the object that kind acts on and arg to the value handed in. Several
 * branches push a state object into a dialog's or fragment's bound views and return Unit, or
 * return null when the binding or view is already gone. Other branches return a value instead: a
 * copied state (kinds 6, 15, 17 and 18), a parsed library record (13) or an unstarted alpha
 * animator (24). A caseIndex that no branch matches falls through to the final Unit.
 */
package app.dispatch3
import M2.h0_2
import M2.k_2
import M2.o_2
import android.animation.ObjectAnimator
import android.view.View
import app.account.NotificationsState
import app.account.NotificationsViewModel
import app.animation.Hidden
import app.animation.ViewVisibility
import app.billing.ProductsError
import app.db.ActionSummary
import app.db.ActivityRow
import app.db.Collective
import app.db.Resort
import app.events.AccountUpdated
import app.favorites.FavoritesCallback
import app.language.displayName
import app.period.periodDays
import app.period.periodMonths
import app.period.periodWeeks
import app.period.periodYears
import app.pricing.recurringPricingPhase
import app.pricing.trialPricingPhase
import app.profile.ProfileFragment
import app.profile.ProfileState
import app.records.TrackSource
import app.reducers.AsyncReducer
import app.reducers.MapReducer
import app.resort.CollectiveState
import app.resort.ConsumerAdapter
import app.resort.ViewModelTask
import app.search.FriendFilter
import app.search.LocationFilter
import app.search.LogbookFilterType
import app.search.LogbookFilters
import app.search.PassFilter
import app.search.ResortFeatureFilter
import app.search.ResortFilter
import app.search.ResortFilterType
import app.search.ResortFilters
import app.search.SearchFilter
import app.search.SearchScope
import app.search.SearchSource
import app.search.SeasonFilter
import app.search.SportFilter
import app.sets.toggle
import app.resort2.ShareState
import app.share.ui.ShareCardBaseFragment
import app.sorting.FilterOrderComparator
import app.store.DefaultUserStore
import app.activity.UserStore
import app.support.ContentRefresher
import app.support.ItemCounter
import app.tasks.LinkRequestTask
import ui.premium.recording.RecordingMapsTrialUpsellDialog
import ui.premium.recording.RecordingMapsTrialUpsellState
import ui.premium.recording.RecordingMapsTrialUpsellViewModel
import ui.premium.recording.RecordingReactivateUpsellDialog
import ui.premium.recording.RecordingReactivateUpsellState
import com.zalmetix.slopes.databinding.FragmentRecordingMapsTrialUpsellDialogBinding
import com.zalmetix.slopes.databinding.FragmentRecordingReactivateUpsellDialogBinding
import com.zalmetix.slopes.databinding.FragmentRedeemCodeDialogBinding
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.vo.RedeemCodeResponse
import com.zalmetix.slopes.vo.UnusedPass
import com.google.android.gms.internal.measurement.g2_2
import java.util.Locale
import org.json.JSONObject

// The rest of MultipleResults.invoke: the kinds no caller in the build makes (1-7, 10-13, 15, 17, 18, 23-25). Each goes back into
// the `when` of MultipleResults.kt once a caller constructs that kind and its names compile (they name classes
// and members the build lacks: RedeemDialogAction, ProfileState, ItemCounter, ResortFeatureFilter, ShareState.id, ...).
// 8, 14, 16, 19, 20, 22 and 26 stand in MultipleResults.kt, and so does the else (the offline maps resort pick, kind 29) (19 sets GlobalSearchState.libraryKind, 22 ShareState.selectedCardType).
internal fun MultipleResults.rest(arg: Any?): Any? {
        val string: String = ""
        // Each branch casts target and arg without checks, so a kind paired with the wrong objects
        // fails with ClassCastException instead of being skipped.
        when (this.caseIndex) {
            1 -> {
                val widgetUpdater = this.target as RedeemCodeDialog
                val state = arg as RedeemCodeState
                val opt = state.codeResponse
                // When the code lookup is h0_2, the title and message are filled from the
                // response. The progress view is hidden (8 is View.GONE) and both buttons are
                // shown (0 is View.VISIBLE).
                if (opt is h0_2<*>) {
                    val response = opt.c as RedeemCodeResponse
                    // The binding is nullable, so a dialog whose view is gone skips the fill here
                    // but still goes on to check the redeem response below.
                    val aVar = widgetUpdater.binding as FragmentRedeemCodeDialogBinding?
                    if (aVar != null) {
                        val code = response.code
                        aVar.title.setText(code.name)
                        // The message depends on the activation style. ON_CLAIM gets one string,
                        // while ON_RECORD picks one of two strings by whether conditionalParams is
                        // empty, and a null list counts as empty. The when covers both enum
                        // values, so it needs no else.
                        val messageRes = when (code.activationStyle) {
                            UnusedPass.ActivationStyle.ON_CLAIM -> 2132018797
                            UnusedPass.ActivationStyle.ON_RECORD -> {
                                val conditionalParams = code.conditionalParams ?: emptyList()
                                if (conditionalParams.isEmpty()) 2132018799 else 2132018798
                            }
                        }
                        aVar.message.setText(widgetUpdater.getString(messageRes))
                        aVar.progress.setVisibility(8)
                        aVar.secondary.setVisibility(0)
                        aVar.primary.setVisibility(0)
                    }
                } else if (opt is k_2<*>) {
                    // A k_2 lookup puts its payload into an error snackbar, whose action is a
                    // RedeemDialogAction built with 0. The success snackbar below uses 1.
                    widgetUpdater.showErrorSnackbar(opt.c, RedeemDialogAction(widgetUpdater, 0))
                }
                // The redeem response is checked after the lookup on every call, so a single state
                // update can both fill the text and show redeem progress or a result.
                val r2 = state.redeemResponse
                if (r2 is h0_2<*>) {
                    widgetUpdater.showSnackbar(2132018801, -1, RedeemDialogAction(widgetUpdater, 1))
                    return Unit
                } else if (r2 is o_2<*>) {
                    // While redeem is o_2, progress is shown and both buttons are disabled. If the
                    // binding is gone, the branch returns null rather than Unit.
                    val fragmentRedeemCodeDialogBinding1 = widgetUpdater.binding as FragmentRedeemCodeDialogBinding?
                        ?: return null
                    fragmentRedeemCodeDialogBinding1.progress.setVisibility(0)
                    fragmentRedeemCodeDialogBinding1.secondary.setEnabled(false)
                    fragmentRedeemCodeDialogBinding1.primary.setEnabled(false)
                    return Unit
                } else if (r2 is k_2<*>) {
                    val throwable = r2.c
                    val fragmentRedeemCodeDialogBinding2 = widgetUpdater.binding as FragmentRedeemCodeDialogBinding?
                        ?: return null
                    widgetUpdater.showErrorSnackbar(throwable, null)
                    // On failure the progress view becomes INVISIBLE (4), which keeps its layout
                    // space, unlike the GONE used above. The buttons are re-enabled so the redeem
                    // can be tried again.
                    fragmentRedeemCodeDialogBinding2.progress.setVisibility(4)
                    fragmentRedeemCodeDialogBinding2.secondary.setEnabled(true)
                    fragmentRedeemCodeDialogBinding2.primary.setEnabled(true)
                    return Unit
                }
                // Any other redeem value, such as null, leaves the views as the lookup part set
                // them.
                return Unit
            }
            2 -> {
                val viewModel = this.target as RedeemCodeViewModel
                val param = arg as RedeemCodeState
                val codeResponse = param.codeResponse
                // The request starts only when the lookup is h0_2 and its response carries a link.
                // In that case a LinkRequestTask for link.actionUrl is handed to viewModel.q
                // together with AsyncReducer(5); otherwise nothing happens.
                if (codeResponse is h0_2<*>) {
                    val link = (codeResponse.c as RedeemCodeResponse).link
                    if (link != null) {
                        val actionUrl = link.actionUrl
                        viewModel.q(
                            o1.a_2.n(td.e_2.t, LinkRequestTask(viewModel, actionUrl, null, 25)),
                            AsyncReducer(5)
                        )
                    }
                }
                return Unit
            }
            3 -> {
                val context = this.target as RecordingMapsTrialUpsellDialog
                val state = arg as RecordingMapsTrialUpsellState
                val binding = context.binding as FragmentRecordingMapsTrialUpsellDialogBinding? ?: return null
                val resort = state.resort
                // The third line names the loaded resort through displayName in the user's
                // language. If no resort is loaded it falls back to a generic string; kind 5 uses
                // the same pair of strings.
                val placeholder: String = if (resort is h0_2<*>) {
                    val resort2 = resort.c as Resort
                    context.getString(2132018788, displayName(resort2, context.languageManager))
                } else {
                    context.getString(2132018787)
                }
                binding.thirdTextView.setText(placeholder)
                val subscriptionProduct = state.subscriptionProduct
                // Both pricing phases are needed. If the product is null or lacks either phase,
                // the branch returns null after setting only the resort text, leaving the first
                // line and the button unchanged.
                val recurringPhase = if (subscriptionProduct != null) recurringPricingPhase(subscriptionProduct) else null
                val trialPhase = if (subscriptionProduct != null) trialPricingPhase(subscriptionProduct) else null
                if (recurringPhase != null && trialPhase != null) {
                    val billingPeriod = trialPhase.billingPeriod
                    // Upper-casing lets lower-case periods match the suffix tests. For example
                    // "P1W" ends with W and takes the weeks branch, and any period not ending in
                    // Y, M or W goes to the days branch.
                    val upperCasePeriod = billingPeriod.uppercase(Locale.US)
                    // The billing period is an ISO 8601 duration such as "P1Y", "P3M", "P1W" or "P7D".
                    val (string2, string3) = if (upperCasePeriod.endsWith("Y")) {
                        val years = periodYears(upperCasePeriod)
                        // The count is passed both as the plural quantity and as the format
                        // argument. So, for example, 3 selects the plural form of each string and
                        // also fills 3 into it.
                        val first = context.resources.getQuantityString(2131886140, years, years)
                        val second = context.resources.getQuantityString(2131886141, years, years)
                        first to second
                    } else if (upperCasePeriod.endsWith("M")) {
                        val months = periodMonths(upperCasePeriod)
                        val first = context.resources.getQuantityString(2131886136, months, months)
                        val second = context.resources.getQuantityString(2131886137, months, months)
                        first to second
                    } else if (upperCasePeriod.endsWith("W")) {
                        val weeks = periodWeeks(upperCasePeriod)
                        val first = context.resources.getQuantityString(2131886138, weeks, weeks)
                        val second = context.resources.getQuantityString(2131886139, weeks, weeks)
                        first to second
                    } else {
                        val days = periodDays(upperCasePeriod)
                        val first = context.resources.getQuantityString(2131886134, days, days)
                        val second = context.resources.getQuantityString(2131886135, days, days)
                        first to second
                    }
                    // The first of the two strings goes to firstTextView. The second goes with the
                    // button to g2_2.b, and the pricing phases go to g2_2.c.
                    binding.firstTextView.setText(string2)
                    g2_2.b(binding.button, string3, context.buttonConfig)
                    g2_2.c(binding.secondTextView, recurringPhase, trialPhase)
                    return Unit
                }
                return null
            }
            4 -> {
                val viewModel = this.target as RecordingMapsTrialUpsellViewModel
                val products = arg as Map<*, *>
                // The product map arrives unchanged and is wrapped in MapReducer with tag 1 before
                // it reaches viewModel.l.
                viewModel.l(MapReducer(products, 1))
                return Unit
            }
            5 -> {
                val value = this.target as RecordingReactivateUpsellDialog
                val state = arg as RecordingReactivateUpsellState
                // Unlike kind 3, this dialog shows only the resort line, so it cannot return null
                // for lack of pricing data, only for a missing binding.
                val binding = value.binding as FragmentRecordingReactivateUpsellDialogBinding? ?: return null
                val resort = state.resort
                val string4: String = if (resort is h0_2<*>) {
                    val resort4 = resort.c as Resort
                    value.getString(2132018788, displayName(resort4, value.languageManager))
                } else {
                    value.getString(2132018787)
                }
                binding.textView.setText(string4)
                return Unit
            }
            6 -> {
                val userStore = this.target as UserStore
                val state = arg as ProfileState
                // As a reducer it returns ProfileState with user replaced by the store's current
                // user. Every other field is kept, and the cast throws for any UserStore that is
                // not DefaultUserStore.
                return state.copy(user = (userStore as DefaultUserStore).currentUser())
            }
            7 -> {
                val fragment = this.target as ProfileFragment
                // Only AccountUpdated events invalidate the fragment. Any other event is ignored,
                // and the branch still returns Unit.
                if (arg is AccountUpdated) {
                    fragment.invalidate()
                }
                return Unit
            }
            10 -> {
                val fragment = this.target as EditFavoritesFragment
                val text = arg as String
                val viewModel = fragment.viewModel
                // The search text becomes a ViewModelTask. The same observer is passed to single.b
                // and to viewModel.o, and its two ConsumerAdapters wrap FavoritesCallback and a
                // fallback handler.
                val single = o1.a_2.n(td.e_2.t, ViewModelTask(viewModel, text, null, 5))
                val observer = db.d_2(
                    1,
                    ConsumerAdapter(27, FavoritesCallback(viewModel, 0)),
                    ConsumerAdapter(28, com.melvinia.beacon.internal.domain.model.a_2(16))
                )
                single.b(observer)
                viewModel.o(observer)
                return Unit
            }
            11 -> {
                val counter = this.target as ItemCounter
                val items = arg as List<*>
                // The counter takes the size of the delivered list, so an empty list sets it to 0.
                counter.count = items.size
                return Unit
            }
            12 -> {
                val refresher = this.target as ContentRefresher
                // The argument is ignored; every delivery simply triggers refresh.
                refresher.refresh()
                return Unit
            }
            13 -> {
                // Turns one library JSON object into ha.j_2. License ids are resolved against
                // target, a map from id to license.
                val licensesById = this.target as LinkedHashMap<String, ha.m_2>
                val json = arg as JSONObject
                val optJSONArray = json.optJSONArray("licenses")
                val licenseRefs: Iterable<ha.m_2?> = if (optJSONArray == null) {
                    emptyList()
                } else {
                    val list = ArrayList<ha.m_2?>()
                    for (index in 0 until optJSONArray.length()) {
                        // An id missing from the map yields a null entry, which the next loop
                        // drops. For example, ids ["MIT","X"] with only MIT in the map keep a
                        // single license.
                        list.add(licensesById[optJSONArray.getString(index)])
                    }
                    list
                }
                val licenseList = ArrayList<ha.m_2>()
                for (license in licenseRefs) {
                    if (license != null) {
                        licenseList.add(license)
                    }
                }
                // The HashSet drops licenses that are listed more than once, so the record's
                // license collection has no repeats.
                val set = licenseList.toHashSet()
                val optJSONArray2 = json.optJSONArray("developers")
                // A missing developers array gives an empty list. Each entry keeps only its name
                // and organisationUrl.
                val developers: List<ha.c_2> = if (optJSONArray2 != null) {
                    val list = ArrayList<ha.c_2>()
                    for (index in 0 until optJSONArray2.length()) {
                        val jSONObject = optJSONArray2.getJSONObject(index)
                        val string5 = jSONObject.optString("name")
                        val string6 = jSONObject.optString("organisationUrl")
                        list.add(ha.c_2(string5, string6))
                    }
                    list
                } else {
                    emptyList()
                }
                val optJSONObject = json.optJSONObject("organization")
                // Organization and scm are null when their objects are absent. When they are
                // present, each field is read with optString.
                val organization = if (optJSONObject != null) {
                    val name3 = optJSONObject.optString("name") ?: string
                    val name2 = optJSONObject.optString("url")
                    ha.p_2(name3, name2)
                } else {
                    null
                }
                val optJSONObject2 = json.optJSONObject("scm")
                val scm = if (optJSONObject2 != null) {
                    ha.s_2(
                        optJSONObject2.optString("connection"),
                        optJSONObject2.optString("developerConnection"),
                        optJSONObject2.optString("url")
                    )
                } else {
                    null
                }
                val funding = ne.g.t(
                    json.optJSONArray("funding"),
                    com.melvinia.beacon.internal.domain.model.a_2(29)
                ).toSet()
                // uniqueId is the one required field, because getString throws JSONException when
                // it is missing. Every other field is read leniently, and name falls back to
                // uniqueId when absent.
                val string7 = json.getString("uniqueId")
                val string8 = json.optString("artifactVersion")
                val string9 = json.optString("name", string7)
                val string10 = json.optString("description")
                val string11 = json.optString("website")
                val developerList = com.bumptech.glide.c_2.S(developers)
                val licenses = com.bumptech.glide.c_2.T(set)
                val fundingSet = com.bumptech.glide.c_2.T(funding)
                val string12 = json.optString("tag")
                return ha.j_2(
                    string7, string8, string9, string10, string11, developerList, organization, scm,
                    licenses, fundingSet, string12
                )
            }
            15 -> {
                val featureFilter = this.target as ResortFeatureFilter
                val filters = arg as ResortFilters
                // As a reducer it returns the filters with feature replaced by the target filter
                // and every other filter kept.
                return filters.copy(feature = featureFilter)
            }
            17 -> {
                val source = this.target as SearchSource
                val state = arg as GlobalSearchState
                // A state whose source is fixed ignores source switches and is returned unchanged.
                if (state.hasFixedSource()) {
                    return state
                }
                // Switching to "all" or "recents" clears every filter.
                val reset = source == SearchSource.ALL || source == SearchSource.RECENTS
                val logbookFilters = if (reset) LogbookFilters() else state.logbookFilters
                val resortFilters = if (reset) ResortFilters() else state.resortFilters
                val scope: SearchScope? = if (reset) null else state.scope
                // Both filter type lists are re-sorted against the filters that result from the
                // switch. That way their order matches the kept filters or the fresh empty ones.
                val orderedLogbookFilters = LogbookFilterType.entries.sortedWith(FilterOrderComparator(7, logbookFilters))
                val orderedResortFilters = ResortFilterType.entries.sortedWith(FilterOrderComparator(8, resortFilters))
                // Choosing RECENTS also clears the query and sets recents to null. For example,
                // switching to LOGBOOK keeps the query, filters, scope and recents, while
                // switching to ALL resets filters and scope but keeps the query.
                val query = if (source != SearchSource.RECENTS) state.query else string
                val recents = if (source != SearchSource.RECENTS) state.recents else null
                return state.copy(
                    query = query,
                    source = source,
                    logbookFilters = logbookFilters,
                    logbookFilterOrder = orderedLogbookFilters,
                    resortFilters = resortFilters,
                    resortFilterOrder = orderedResortFilters,
                    scope = scope,
                    recents = recents
                )
            }
            18 -> {
                val filter = this.target as SearchFilter
                val state = arg as GlobalSearchState
                val filters = state.logbookFilters
                // Friend and sport filters toggle one member in or out of their sets, while the
                // other four replace a single value. Because this when is an expression with no
                // else, the compiler requires it to cover every SearchFilter subtype.
                val updated = when (filter) {
                    is FriendFilter -> filters.copy(friendIds = toggle(filter.friendId, filters.friendIds))
                    is PassFilter -> filters.copy(pass = filter.pass)
                    is ResortFilter -> filters.copy(resort = filter.resort)
                    is LocationFilter -> filters.copy(location = filter.location)
                    is SeasonFilter -> filters.copy(season = filter.season)
                    is SportFilter -> filters.copy(sports = toggle(filter.sport, filters.sports))
                }
                // Applying any filter clears the query and switches the source to LOGBOOK, unless
                // the source is fixed. The logbook filter order is then re-sorted for the updated
                // filters.
                return state.copy(
                    query = "",
                    source = if (state.hasFixedSource()) state.source else SearchSource.LOGBOOK,
                    logbookFilters = updated,
                    logbookFilterOrder = LogbookFilterType.entries.sortedWith(FilterOrderComparator(7, updated))
                )
            }
            23 -> {
                val shareState = this.target as ShareState
                val error = arg as Throwable
                // The error is passed to Ze.d_2.a.d together with a message that carries the
                // share's id. Nothing in the state changes.
                Ze.d_2.a.d(error, "Error getting action summary for share: " + shareState.id)
                return Unit
            }
            24 -> {
                val visibility = this.target as ViewVisibility
                val view = arg as View
                // Hidden maps to alpha 0 and any other visibility to alpha 1. The animator is only
                // created here, because ofFloat does not start it.
                val alpha = if (visibility is Hidden) 0.0f else 1.0f
                return ObjectAnimator.ofFloat(view, "alpha", alpha)
            }
            25 -> {
                val helpFragment = this.target as ShareCardBaseFragment
                val shareState4 = arg as ShareState
                val activities = shareState4.activities
                // Until the activities are h0_2, the else branch keeps the Garmin view hidden.
                if (activities is h0_2<*>) {
                    val garminActivities = ArrayList<ActivityRow>()
                    for (activity in activities.c as Iterable<ActivityRow>) {
                        // Only activities imported from Garmin count; all other sources are
                        // ignored here.
                        if (activity.source == TrackSource.IMPORT_GARMIN) {
                            garminActivities.add(activity)
                        }
                    }
                    val deviceNames = ArrayList<String>()
                    for (activity in garminActivities) {
                        val device = activity.sourceDevice
                        if (device != null) {
                            deviceNames.add(device)
                        }
                    }
                    // Activities without a sourceDevice add no name, and distinct removes repeats.
                    // For example, three imports from two devices, one of them unnamed, give a
                    // single name.
                    val devices = deviceNames.distinct()
                    val garminView = helpFragment.garminView
                    if (garminView != null) {
                        // Visibility follows whether any Garmin activity exists, not whether any
                        // has a device name. So the view can show with an empty device list.
                        garminView.setVisibility(if (!garminActivities.isEmpty()) 0 else 8)
                    }
                    // If the fragment has no Garmin view, the branch returns null instead of Unit.
                    val trackedWithGarminView = helpFragment.garminView ?: return null
                    trackedWithGarminView.setDevices(devices)
                    return Unit
                } else {
                    val garminView2 = helpFragment.garminView ?: return null
                    garminView2.setVisibility(8)
                    return Unit
                }
            }
    }
    // Only a caseIndex that no branch matches reaches this line, because every branch above ends
    // in its own return.
    return Unit
}
