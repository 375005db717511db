package app.callbacks

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
import com.zalmetix.slopes.ui.record.RecordFragment
import com.google.android.material.textfield.TextInputLayout
import correction.SubmitCorrectionTask
import featuretext.FeatureText
import java.util.Locale
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import localization.ResortNames
import mapdata.MapSourceType
import mapstyle.MapReducers
import permissions.FragmentHolder
import regions.Region
import renrivia.CorrectionCategory
import renrivia.CorrectionDialogFragment
import renrivia.FeatureLabel
import app.resort.FeatureOption
import renrivia.ResortSearchResults
import resortmapmodel.RenriViaState
import resortmapmodel.RenriViaViewModel
import resortmapmodel.ResultsReducer
import resortmapmodel.TokenToggle
import resorts.Resort
import search.BaseResult
import search.BuildingResult
import search.FeatureDetail
import search.GateResult
import search.LiftResult
import search.SearchRepository
import search.SearchResult
import search.TrailResult
import search.WalkwayResult

// Function1 callbacks; kind picks the behaviour, first and second hold the captured values.
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {




    /**
     * Turns search results into feature details through the search repository and hands them to
     * the view model. With no search source a reducer is sent instead and no details are looked
     * up.
     */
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
        // Results of other kinds, and lookups that return null, are skipped, so the detail list
        // can be shorter than the result list.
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
     * True means the notification permission must be requested: the pending action is kept on the
     * fragment and the request launched. False runs the pending action at once.
     */
    private fun onNotificationPermissionResult(o1: Any?): Any? {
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






    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(o1: Any?): Any? {
        return when (kind) {

            // Syncs the correction dialog with the state: texts, category and feature pickers,
            // visibility of field groups, resort info placeholders, and the submission status. It
            // stops when the state has no resort.
            4 -> run {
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
                var resortName = resort.shortName
                if (resortName == null) {
                    resortName = ResortNames.localizedName(resort, fragment.languageManager())
                }
                binding.statusNotice.text = fragment.getString(2132018719, resortName)
                binding.dataNotice.text = fragment.getString(2132018717, resortName)
                val hasMapData = resort.hasMapData
                val supportsStatus = resort.supportsStatus
                val hasPreselection = fragment.preselectedFeature != null
                // Categories offered: without map data or a preselected feature, trail and lift
                // categories are removed; without status support, the status category is removed;
                // with a preselection only the two trail/lift categories remain; otherwise all.
                val categories: List<CorrectionCategory> = if (!hasMapData && !hasPreselection) {
                    CorrectionCategory.entries.filter { !it.isTrailOrLift }
                } else if (!supportsStatus) {
                    CorrectionCategory.entries - CorrectionCategory.TRAIL_LIFT_STATUS
                } else if (hasPreselection) {
                    listOf(CorrectionCategory.TRAIL_LIFT_DATA, CorrectionCategory.TRAIL_LIFT_STATUS)
                } else {
                    CorrectionCategory.entries
                }
                // Adapters are replaced only when their backing list changes, so the user's open
                // dropdown is not reset on every state update.
                if (categories != fragment.categories) {
                    fragment.categories = categories
                    val context = fragment.requireContext()
                    val titles = fragment.categories.map { fragment.getString(it.title) }
                    categoryInput.setAdapter(ArrayAdapter(context, 2131558552, titles))
                }
                val categoryTitle = if (category != null) fragment.getString(category.title) else ""
                // Text is set only when it differs; passing false keeps the dropdown from
                // filtering on it.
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
                    // The first feature option is always the "none" entry with no feature.
                    fragment.featureOptions = listOf(FeatureOption(null, null, noneLabel, null)) + options
                    val context = fragment.requireContext()
                    val labels = fragment.featureOptions.map { it.label }
                    featureInput.setAdapter(ArrayAdapter(context, 2131558552, labels))
                }
                val selectedLabel = fragment.selectedFeature(state).label
                if (featureInput.text.toString() != selectedLabel) {
                    featureInput.setText(selectedLabel, false)
                }
                // Visibility uses 0 for VISIBLE and 8 for GONE. Feature fields show for trail/lift
                // categories without an OSM source; with an OSM source the notice shows instead.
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
                    val topElevationText = if (topElevation != null) {
                        // Heights are in metres and shown in feet when imperial: 1000 m becomes
                        // 3281 ft.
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
                        // Trail length in metres shown with one decimal in miles or kilometres:
                        // 5000 m gives 3.1 mi or 5.0 km.
                        String.format(Locale.getDefault(), "%.1f", value / (if (imperial) 1609.344 else 1000.0))
                    } else {
                        null
                    }
                    trailLengthLayout.placeholderText = trailLengthText ?: "-"
                    // Placeholder text in each input layout is limited to one line with an ending
                    // ellipsis.
                    val inputLayouts = com.airbnb.epoxy.p0_2(fields.resortInfoFields, 1).filter { it is TextInputLayout }
                    for (layout in inputLayouts) {
                        val placeholder = (layout as TextInputLayout).findViewById<TextView>(2131363406)
                        if (placeholder != null) {
                            placeholder.maxLines = 1
                            placeholder.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                    // Green and red trail counts are shown only for resorts in Europe.
                    greenTrailsLayout.visibility = if (inEurope) 0 else 8
                    redTrailsLayout.visibility = if (inEurope) 0 else 8
                    val heightUnit = if (imperial) "ft" else "m"
                    topElevationLayout.hint = fragment.getString(2132018700, heightUnit)
                    verticalLayout.hint = fragment.getString(2132018723, heightUnit)
                    trailLengthLayout.hint = fragment.getString(2132018703, if (imperial) "mi" else "km")
                }
                fragment.updateSubmitState(state)
                val submission = state.correctionSubmission
                if (submission is C2.u0_2) {
                    val submitBinding = fragment.binding
                    if (submitBinding != null) {
                        val fields = submitBinding as FragmentRenriViaCorrectionDialogBinding
                        // The submitting flag makes sure the submission task is launched only
                        // once, even if the same state arrives again.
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
                    fragment.showError(submission.b, null)
                    val viewModel = fragment.viewModel()
                    val details = state.correctionDetails
                    viewModel.k(ActionDispatcher(12, category, details))
                }
                Unit
            }

            // Formats a phone number for the resort's country. The trimmed input is kept when
            // there is no country code or either formatting step returns null.
            5 -> run {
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

            // Removes the active token whose label equals the given one; nothing happens when none
            // matches.
            6 -> run {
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

            // Reducer that stores the correction category and details and resets the submission.
            12 -> run {
                val category = first as CorrectionCategory?
                val details = second
                val state = o1 as RenriViaState
                state.copy(
                    correctionCategory = category,
                    correctionDetails = details,
                    correctionSubmission = C2.v0_2.b,
                )
            }

            13 -> resolveSearchResults(o1)

            23 -> onNotificationPermissionResult(o1)

            else -> throw IllegalArgumentException("ActionDispatcher kind $kind is not in the build")
        }
    }
}
