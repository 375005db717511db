/*
 * Chooses a branch by the reducer's integer kind, casts the stored target and the single argument
 * p1 to the types that kind expects, and returns whatever that branch yields. A branch yields a
 * new state copy, a built object such as a Library, or Unit after it has written to view bindings,
 * view-model state or a database statement. Kind, target and p1 are the only inputs the branches
 * share, so pairing a kind with a target or argument of another type throws ClassCastException at
 * the cast. State branches return copies and leave the passed state as it was, while fragment
 * branches change views inside requireBinding.
 */
package app.premium
import app.activity2.SyncEvent
import app.activity2.UserStore
import app.activity2.UserStore2
import app.activity3.ActionSummary
import app.activity3.Collective
import app.backup.ImportStatsTracker
import app.backup.SupportHelper
import app.billing.ProductDetails
import app.billing3.FailureInfo
import app.billingperiod.periodToDays
import app.billingperiod.periodToMonths
import app.billingperiod.periodToWeeks
import app.billingperiod.periodToYears
import app.database.LegacyDatabaseCallback
import app.database.SqlQueryStatement
import app.database.StatementWrapper
import app.database.driver.DbStatement
import app.database.support.SqliteDatabase
import app.factory.CoroutineAsync
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.language.localizedName
import app.logging.Logger
import app.map.share.MapShareState
import app.model.TrackSource
import app.meltavio.MeltaVioDialogState
import app.meltavio.RunByRunStatsDialog
import app.places.search.PlacesSearchDialog
import app.places.search.PlacesSearchState
import app.places.search.PlacesSearchViewModel
import app.recording.coroutines.RecordingStateEvent
import app.recording.coroutines.RecordingStateIdle
import app.resorts.CollectiveQuery
import app.resorts.CollectiveState
import app.resorts.MultiCaseFunction
import app.resorts.ResortsState
import app.serialization.Serializer
import app.serialization.descriptors.IndexedElements
import app.serialization.encoding.IndexedDecoder
import app.share.ShareState
import app.sharecard.CardType
import app.sharecard.ShareCardBaseFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.UnusedPass
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Snapshotter
import com.mikepenz.aboutlibraries.entity.Developer
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.entity.Organization
import com.mikepenz.aboutlibraries.entity.Scm
import ui.premium.recording.RecordingMapsTrialUpsellFragment
import ui.premium.recording.RecordingMapsTrialUpsellState
import ui.premium.recording.RecordingMapsTrialUpsellViewModel
import ui.premium.recording.RecordingReactivateUpsellFragment
import ui.premium.recording.RecordingReactivateUpsellState
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.Locale

// The rest of app.premium.StateReducer.invoke: the kinds no caller in the build makes (0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 15, 16, 17, 18, 19, 21, 22, 23, 25, 26, 27, else; 11, 12, 24 and 28
// are in StateReducer.kt). Each goes
// back into the `when` of StateReducer.kt once a caller constructs that kind and its names compile.
internal fun StateReducer.rest(p1: Any?): Any? {
        // The when expression itself is the return value, so branches that end in an assignment or
        // in a call that returns Unit give back Unit.
        return when (kind) {
        0 -> with(this.target as FailureInfo) {
            val arg = (p1 as PremiumUpsellState)
            // Returns a new PremiumUpsellState whose failureInfo is the target; every other field
            // is carried over from p1.
            arg.copy(failureInfo = this)
        }
        1 -> with(this.target as RedeemCodeDialog) {
            val arg = (p1 as RedeemCodeState)
            // The two responses are handled one after the other, so a single state can both fill
            // in the loaded code and update the redeem progress.
            when (val response = arg.codeResponse) {
                is Success -> {
                    val code = response.value.code
                    requireBinding { binding ->
                        binding.errorText.text = code.name

                        // Choosing the title covers both activation styles; for ON_RECORD, a null
                        // or empty conditionalParams selects the plain string and any entries
                        // select the conditional one.
                        val titleId = when (code.activationStyle) {
                            UnusedPass.ActivationStyle.ON_CLAIM -> R.string.alert_pass_redeemed
                            UnusedPass.ActivationStyle.ON_RECORD -> {
                                if (code.conditionalParams.isNullOrEmpty()) {
                                    R.string.alert_pass_redeemed_on_activity
                                } else {
                                    R.string.alert_pass_redeemed_on_activity_conditional
                                }
                            }
                        }
                        binding.titleText.text = getString(titleId)
                        // Once the code has loaded, the spinner is hidden and both buttons are
                        // shown so the user can confirm or back out.
                        binding.progressBar.isVisible = false
                        binding.redeemButton.isVisible = true
                        binding.cancelButton.isVisible = true
                    }
                }
                is Fail -> showError(response.error) { dismiss() }
                else -> Unit
            }
            val redeemCodeRequest = arg.redeemResponse
            when (redeemCodeRequest) {
                is Success -> {
                    // The dialog is dismissed from the snackbar callback rather than straight
                    // away, after the confirmation appears.
                    showSnackbar(R.string.snackbar_code_redeemed, -1) { dismiss() }
                }
                is com.airbnb.mvrx.Loading -> {
                    // While the redeem call is loading, both buttons are disabled so the pending
                    // request can't be started again or abandoned from the dialog.
                    requireBinding { binding ->
                        binding.progressBar.isVisible = true
                        binding.redeemButton.isEnabled = false
                        binding.cancelButton.isEnabled = false
                    }
                }
                is Fail -> {
                    requireBinding { binding ->
                        showError(redeemCodeRequest.error, null)
                        // isInvisible hides the spinner but keeps its layout space, and the
                        // buttons are enabled again so the user can retry.
                        binding.progressBar.isInvisible = true
                        binding.redeemButton.isEnabled = true
                        binding.cancelButton.isEnabled = true
                    }
                }
                else -> Unit
            }
        }
        2 -> with(this.target as RedeemCodeViewModel) {
            val arg = (p1 as RedeemCodeState)
            when (val codeResponse = arg.codeResponse) {
                is com.airbnb.mvrx.Success -> {
                    val actionLink = codeResponse.value.link
                    // The QR image is requested only when the loaded code carries a link; the
                    // bitmap is fetched on the IO dispatcher and its result is passed to
                    // reduceQRCodeResponse.
                    if (actionLink != null) {
                        val codeURL = actionLink.actionUrl
                        execute(CoroutineAsync(Dispatchers.IO) { shareFactory.bitmapForImageUrl(codeURL) }, ::reduceQRCodeResponse)
                    }

                }
                else -> Unit
            }
        }
        3 -> with(this.target as LegacyDatabaseCallback) {
            val db = (p1 as SqliteDatabase)
            // Stores the opened database on the callback so its later calls can use it.
            this.database = db
        }
        4 -> with(this.target as StateReducer) {
            val statement = (p1 as DbStatement)
            // Wraps the raw driver statement and feeds it back through invoke on the target
            // reducer, which then runs its own kind against the wrapper.
            invoke(StatementWrapper(statement))
        }
        5 -> with(this.target as SqlQueryStatement) {
            val statement = (p1 as DbStatement)
            // Bind positions are 1-based and run from 1 to argCount inclusive; with argCount 0 the
            // loop never starts. For argCount 2, index 1 is bound, 1 != 2 so index becomes 2,
            // index 2 is bound, and the loop breaks.
            val lastIndex = argCount
            if (lastIndex >= 1) {
                    var index = 1
                    while (true) {
                        // Type codes: 1 null, 2 long, 3 double, 4 string, 5 blob
                        when (_types[index]) {
                            // A type code outside 1 to 5 matches no branch, so nothing is bound at
                            // that position.
                            1 -> statement.bindNull(index)
                            2 -> statement.bindLong(index, intValues[index])
                            3 -> statement.bindDouble(realValues[index], index)
                            // A text or blob slot typed 4 or 5 but holding null throws
                            // IllegalArgumentException, which stops the binding part-way.
                            4 -> statement.bindString(index, textValues[index] ?: throw IllegalArgumentException("Required value was null."))
                            5 -> statement.bindBlob(index, blobValues[index] ?: throw IllegalArgumentException("Required value was null."))
                        }
                        if (index == lastIndex) break
                        ++index
                }
            }
        }
        6 -> with(this.target as RecordingMapsTrialUpsellFragment) {
            val arg = (p1 as RecordingMapsTrialUpsellState)
            // The footer names the resort only once it has loaded successfully; while it is
            // loading or after it fails, the generic recording label is shown.
            requireBinding { binding ->
                binding.footerText.text = arg.resort.let {
                    if (it is Success) {
                        getString(R.string.recording_map_subtitle, localizedName(it.value, languageManager))
                    } else {
                        getString(R.string.activity_recording)
                    }
                }

                val offerDetails = arg.trialOfferDetails
                val introductoryPhasePricing = offerDetails?.let { K1_2.M(it) }
                val pricingPhase = offerDetails?.let { K1_2.J(it) }
                // The title and button are updated only when both pricing values could be derived;
                // when trialOfferDetails is null, the views keep whatever text they had.
                if (introductoryPhasePricing != null && pricingPhase != null) {
                    // Uppercasing with Locale.US makes the unit letters match the same way in
                    // every device locale. The checks run in the order Y, M, W, then days, so
                    // "P1Y" takes the years branch, "P1W" the weeks branch, and a period
                    // containing both Y and M is treated as years.
                    val (titleValue, buttonValue) = pricingPhase.billingPeriod.uppercase(Locale.US).let { period ->

                        when {
                            "Y" in period -> {
                                val periods = period.periodToYears()
                                // The count is passed twice: first to pick the plural form, then
                                // as the format argument that fills in the number.
                                resources.getQuantityString(
                                    R.plurals.trial_cta_years_title,
                                    periods,
                                    periods,
                                ) to
                                    resources.getQuantityString(
                                        R.plurals.trial_cta_years,
                                        periods,
                                        periods,
                                    )
                            }
                            "M" in period -> {
                                val periods = period.periodToMonths()
                                resources.getQuantityString(
                                    R.plurals.trial_cta_months_title,
                                    periods,
                                    periods,
                                ) to
                                    resources.getQuantityString(
                                        R.plurals.trial_cta_months,
                                        periods,
                                        periods,
                                    )
                            }
                            "W" in period -> {
                                val periods = period.periodToWeeks()
                                resources.getQuantityString(
                                    R.plurals.trial_cta_weeks_title,
                                    periods,
                                    periods,
                                ) to
                                    resources.getQuantityString(
                                        R.plurals.trial_cta_weeks,
                                        periods,
                                        periods,
                                    )
                            }
                            else -> {
                                val days = period.periodToDays()
                                resources.getQuantityString(
                                    R.plurals.trial_cta_days_title,
                                    days,
                                    days,
                                ) to
                                    resources.getQuantityString(
                                        R.plurals.trial_cta_days,
                                        days,
                                        days,
                                    )
                            }
                        }
                    }
                    binding.titleText.text = titleValue

                    com.bumptech.glide.c_2.g(binding.actionButton, buttonValue, needsReload)
                    com.bumptech.glide.c_2.h(binding.messageText, introductoryPhasePricing, pricingPhase)
                }
            }
        }
        7 -> with(this.target as RecordingMapsTrialUpsellViewModel) {
            // The cast is unchecked. When the map has no AnnualPass entry, trialOfferDetails
            // becomes null, and the trial-upsell fragment then leaves its title and button
            // untouched.
            val productDetails = (p1 as Map<ProductId, ProductDetails>)
            setState {
                copy(
                    trialOfferDetails = productDetails[ProductId.AnnualPass]
                )
            }
        }
        8 -> with(this.target as RecordingReactivateUpsellFragment) {
            val arg = (p1 as RecordingReactivateUpsellState)
            requireBinding { binding ->
                binding.title.text = arg.resort.let {
                    if (it is Success) {
                        getString(R.string.recording_map_subtitle, localizedName(it.value, languageManager))
                    } else {
                        getString(R.string.activity_recording)
                    }
                }
            }
        }
        9 -> with(this.target as Serializer) {
            // Returns the serializer itself; p1 is not read.
            this@with
        }
        10 -> with(this.target as UserStore) {
            val arg = (p1 as MeltaVioDialogState)
            // The store must also be a UserStore2, otherwise the cast throws before the copy is
            // made.
            arg.copy(
                addFriendsURL = (this as UserStore2).addFriendURL(),
            )
        }
        13 -> with(this.target as LocationCoordinate2D) {
            val arg = (p1 as ResortsState)
            // Returns a ResortsState copy whose distanceOrigin is the target coordinate.
            arg.copy(distanceOrigin = this)
        }
        15 -> with(this.target as LinkedHashMap<*, *>) {
            val arg = (p1 as JSONObject)
            // The target is treated as a map from license id to License through an unchecked cast.
            val map = (this as Map<String, License>)
            // Each license id in the JSON is looked up in the map; ids with no entry are dropped,
            // and a missing "licenses" array gives an empty list.
            val licenses = arg.optJSONArray("licenses")?.let { array ->
                (0 until array.length()).map { array.getString(it) }.mapNotNull { map[it] }
            } ?: emptyList()
            // Each developer object becomes a Developer with only name and organisationUrl read; a
            // missing "developers" array gives an empty list.
            val constraints = arg.optJSONArray("developers")?.let { array ->
                (0 until array.length()).map { index ->
                    array.getJSONObject(index).run {
                        Developer(
                            name = optString("name"),
                            organisationUrl = optString("organisationUrl"),
                        )
                    }
                }
            } ?: emptyList()
            // Organization and scm stay null when their JSON objects are absent.
            val organization = arg.optJSONObject("organization")?.let { o ->
                Organization(
                    name = o.optString("name").orEmpty(),
                    url = o.optString("url"),
                )
            }
            val scm = arg.optJSONObject("scm")?.let { s ->
                Scm(
                    connection = s.optString("connection"),
                    developerConnection = s.optString("developerConnection"),
                    url = s.optString("url"),
                )
            }
            val fundings = com.bumptech.glide.d_2.r(arg.optJSONArray("funding"), MultiCaseFunction(12)).toSet()
            // uniqueId is the one field read with getString, so JSON without it throws
            // JSONException; the other fields use the opt variants.
            val name = arg.getString("uniqueId")
            val library = Library(
                uniqueId = name,
                artifactVersion = arg.optString("artifactVersion"),
                name = arg.optString("name", name),
                description = arg.optString("description"),
                website = arg.optString("website"),
                developers = constraints.toImmutableList(),
                organization = organization,
                scm = scm,
                licenses = licenses.toHashSet().toImmutableSet(),
                funding = fundings.toImmutableSet(),
                tag = arg.optString("tag"),
            )
            library
        }
        16 -> with(this.target as IndexedElements) {
            // p1 must be an Int index, otherwise the cast throws.
            elementAt(p1 as Int)
        }
        17 -> with(this.target as PlacesSearchDialog) {
            val arg = (p1 as PlacesSearchState)
            val placeRequest = arg.selectedPlace
            when (placeRequest) {
                is Success -> {
                    val selectedPlace = placeRequest.value
                    // The listener is told about the place before the dialog closes; with no
                    // listener the dialog still dismisses.
                    listener?.onPlaceSelected(selectedPlace)
                    dismiss()
                }
                is Fail -> {
                    // On failure the error is shown and the dialog stays open for another search;
                    // loading and uninitialized states do nothing.
                    showError(placeRequest.error, null)
                }
                else -> Unit
            }
        }
        18 -> with(this.target as PlacesSearchViewModel) {
            val arg = (p1 as FindAutocompletePredictionsResponse)
            // Writes the predictions into the view model's own state, whereas the next kind
            // returns a copy of a passed state instead.
            setState {
                copy(
                    searchResults = arg.autocompletePredictions
                )
            }
        }
        19 -> with(this.target as FindAutocompletePredictionsResponse) {
            val arg = (p1 as PlacesSearchState)
            // Returns a PlacesSearchState copy holding the target response's predictions.
            arg.copy(
                searchResults = autocompletePredictions
            )
        }
        21 -> with(this.target as IndexedDecoder) {
            val arg = (p1 as Int)
            // p1 is the element index handed to decodeAt, and the decoded value is returned.
            decodeAt(arg)
        }
        22 -> with(this.target as ActionSummary) {
            val arg = (p1 as ShareState)
            // Any value that is zero or negative becomes null rather than a number. For example,
            // runCount 0 gives a null daysSkiedShareValue and runCount 3 gives 3.0.
            arg.copy(
                daysSkiedShareValue = runCount.takeIf { it > 0 }?.toDouble(),
                feetOfVerticalShareValue = totalVertical.takeIf { it > 0 },
                metersOfVerticalShareValue = totalDistance.takeIf { it > 0 },
                minutesOnProperty = runTime.takeIf { it > 0 },
            )
        }
        23 -> with(this.target as CardType) {
            val arg = (p1 as ShareState)
            // Returns a ShareState copy with the target as its cardType.
            arg.copy(cardType = this)
        }
        25 -> with(this.target as ImportStatsTracker) {
            val arg = (p1 as List<*>)
            // Only the list's size is recorded as the maximum; its elements are not read.
            importStatsEventsMax = arg.size
        }
        26 -> with(this.target as SupportHelper) {
            val arg = (p1 as SyncEvent)
            // The helper's identifyUser runs for each sync event that reaches this branch.
            identifyUser()
        }
        27 -> with(this.target as ShareCardBaseFragment) {
            val arg = (p1 as ShareState)
            arg.activities.let { activities ->
                when(
                    activities
                ) {
                    is Success -> {
                        // Only activities imported from Garmin are kept; their source devices are
                        // collected with nulls removed and repeats collapsed by distinct.
                        val garminActivities = activities.value.filter { it.source == TrackSource.IMPORT_GARMIN }
                        val garminDevices = garminActivities
                            .mapNotNull { it.sourceDevice }
                            .distinct()
                        // The Garmin view is hidden when no Garmin imports exist and shown
                        // otherwise; when garminView is null, nothing changes.
                        garminView?.isGone = garminActivities.isEmpty()
                        garminView?.devices = garminDevices
                    }
                    else -> {
                        // While activities are loading or have failed, the Garmin view is hidden.
                        garminView?.visibility = View.GONE
                    }
                }
            }
        }
        else -> with(this.target as MapShareState) {
            val arg = (p1 as Throwable)
            // The error is logged with the state's card type in the message, and the branch
            // returns Unit.
            Logger.logError(arg, "Failed to load actions for activities: ${cardType}")
        }
        }
}
