/*
 * Collects a resort correction in a bottom sheet and turns it into a request body. onCreate reads
 * the resort id and an optional preselected feature from the arguments, and seeds the shared
 * MapSearchViewModel only on first creation. Dropdowns, text fields, the toolbar menu and the
 * button each report through small listener objects that point back at this fragment. invalidate
 * re-renders from view-model state whenever the binding exists. buildFixRequest combines that
 * state with the form fields into a FixResortBody, or null when nothing can be sent.
 * updateSubmitMenu uses that null check to enable or disable the submit item.
 */
package app.resort

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity3.Resort
import app.callbacks.ActionDispatcher
import app.clicks.ClickListener
import app.dialogs.DialogReducer
import app.display.BaseBottomSheetFragment
import app.display.BaseBottomSheetFragment.ExpansionMode
import app.features.featureId
import app.filters.FilterLabels
import com.airbnb.mvrx.Loading
import app.flow.suspend.viewModel
import app.flow.suspend.withState
import app.language.LanguageManager
import app.mapsearch.MapSearchState
import app.mapsearch.MapSearchViewModel
import app.menus.MenuItemHandler
import app.parcelable.SearchTextWatcher
import app.resort.map.FeatureInfo
import app.resort.map.MappingSource
import app.resort.map.ResolvedMapping
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
import com.zalmetix.slopes.vo.FixResortBody
import kotlin.math.roundToInt

/**
 * Bottom-sheet dialog letting users report corrections for a resort:
 * trail/lift NavData or live status, resort info, a new trail map, or closure.
 */
class RenriViaCorrectionDialog : BaseBottomSheetFragment<FragmentRenriViaCorrectionDialogBinding>() {
    val viewModel: MapSearchViewModel by viewModel()
    lateinit var languageManager: LanguageManager
    /**
     * Set only in onCreate, and non-null only when both the feature type and feature id arguments
     * are present.
     */
    var selectedFeature: CorrectionFeature? = null
    var pendingItems: ArrayList<*>? = null
    /**
     * While true, updateSubmitMenu keeps the submit item disabled.
     */
    var isSubmitting: Boolean = false
    /**
     * Falls back to an empty string when the argument is absent. It filters both resorts and
     * mappings.
     */
    var resortId: String = ""
    /**
     * ItemClickListener mode 0 indexes this list by the clicked position in secondDropdown, so it
     * must mirror that adapter.
     */
    var featureTypes: List<ResortSection> = emptyList()

    /**
     * ItemClickListener mode 1 indexes this list, and findFeatureOption searches it first.
     */
    var featureOptions: List<FeatureOption> = emptyList()

    override fun getExpansionMode(): ExpansionMode = ExpansionMode.TO_STATUS_BAR

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
    ): FragmentRenriViaCorrectionDialogBinding {
        // Inflates without attaching to the container, then binds the view tree.
        return FragmentRenriViaCorrectionDialogBinding.bind(inflater.inflate(R.layout.fragment_resort_map_correction_dialog, container, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resortId = arguments?.getString("arg_resort_id") ?: ""
        val type = arguments?.getString("arg_feature_type")
        val fid = arguments?.getString("arg_feature_id")
        selectedFeature = if (type != null && fid != null) {
            CorrectionFeature(type, fid)
        } else {
            null
        }
        // Seeds the view model only on a fresh start, so a recreated fragment keeps whatever state
        // the view model already holds.
        if (savedInstanceState == null) {
            val feature = this.selectedFeature
            // With a preselected feature the section starts as TRAIL_LIFT_DATA. Without one, both
            // the section and the feature are passed as null.
            viewModel.setState(
                    ActionDispatcher(
                            12,
                            if (feature != null) ResortSection.TRAIL_LIFT_DATA else null,
                            feature
                    )
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal pushes the DialogReducer with code 19 into the view model.
        viewModel.setState(DialogReducer(19))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.toolbar?.apply {
            inflateMenu(R.menu.generic_submit_menu)
            setOnMenuItemClickListener(MenuItemHandler(this@RenriViaCorrectionDialog, 16))
        }
        binding?.apply {
            // TYPE_NULL stops the soft keyboard from opening, so both dropdowns work as pick-only
            // lists.
            secondDropdown.inputType = android.text.InputType.TYPE_NULL
            // secondDropdown maps to featureTypes (mode 0), and dropdown maps to featureOptions
            // (mode 1).
            secondDropdown.setOnItemClickListener(ItemClickListener(this@RenriViaCorrectionDialog, 0))
            dropdown.inputType = android.text.InputType.TYPE_NULL
            dropdown.setOnItemClickListener(ItemClickListener(this@RenriViaCorrectionDialog, 1))
            // All thirteen form fields get the same watcher type, so an edit in any of them goes
            // through one handler.
            arrayOf(
                    seventhEditText, thirteenthEditText, tenthEditText, ninthEditText, fifthEditText,
                    twelfthEditText, thirdEditText, sixthEditText, fourthEditText, eighthEditText,
                    firstEditText, eleventhEditText, secondEditText
            ).forEach { editText ->
                editText.addTextChangedListener(SearchTextWatcher(this@RenriViaCorrectionDialog, 1))
            }
            // The button's ClickListener is built with mode 1.
            button.setOnClickListener(ClickListener(this@RenriViaCorrectionDialog, 1))
        }
    }

    override fun invalidate() {
        // Nothing is rendered once the binding is gone. Otherwise the current state and the
        // binding are handed to ActionDispatcher mode 4.
        binding?.let { withState(viewModel, ActionDispatcher(4, this@RenriViaCorrectionDialog, it)) }
    }

    /**
     * Returns null when resorts() is null or no resort id matches resortId.
     */
    fun findResortById(state: MapSearchState): Resort? =
            state.resorts()?.firstOrNull { it.id == resortId }

    /**
     * Copies the matching mappings into a new ArrayList, which is empty if none match.
     */
    fun filterMappingsForResort(state: MapSearchState): ArrayList<ResolvedMapping> =
            ArrayList(state.mappings.filter { it.resort == resortId })

    /**
     * Features whose getName returns null are dropped. The rest are sorted by name, ignoring case.
     * For example, names "b", null and "A" give two options, "A" then "b". Every option gets the
     * same correctionType and mapping.id.
     */
    fun buildFeatureOptions(
            mapping: ResolvedMapping,
            features: ArrayList<FeatureInfo>,
            correctionType: String,
            getName: (FeatureInfo) -> String?
    ): ArrayList<FeatureOption> {
        val sorted = features
                .mapNotNull { f -> getName(f)?.let { name -> f to name } }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.second })
        // Each label comes from getFeatureTypeLabel, so an unknown correctionType still gets the
        // generic label.
        return ArrayList(
                sorted.map { (f, name) ->
                    FeatureOption(
                            feature = CorrectionFeature(correctionType, f.featureId()),
                            name = name,
                            label = getFeatureTypeLabel(correctionType, name),
                            mappingId = mapping.id,
                    )
                }
        )
    }

    /**
     * Falls back in three steps. First it returns the option whose feature equals the state's
     * feature. If none matches, a non-null state feature becomes an "Unknown"-named option with no
     * mapping id. If the state feature is null, it returns a new-trail option whose feature and
     * name are both null.
     */
    fun findFeatureOption(state: MapSearchState): FeatureOption {
        val f = state.correctionFeature
        return featureOptions.firstOrNull { it.feature == f }
                ?: f?.let { FeatureOption(it, "Unknown", getFeatureTypeLabel(it.type, "Unknown"), null) }
                ?: FeatureOption(null, null, getString(R.string.resort_map_correction_new_trail), null)
    }

    /**
     * Types are matched exactly and case-sensitively. Any other value, such as "Lift", uses the
     * generic string.
     */
    fun getFeatureTypeLabel(type: String, name: String): String = when (type) {
        "building" -> getString(R.string.resort_map_correction_generic_building, name)
        "gate" -> getString(R.string.resort_map_correction_generic_lift_gate, name)
        "lift" -> getString(R.string.resort_map_correction_generic_lift, name)
        "trail" -> getString(R.string.resort_map_correction_generic_trail, name)
        "walkway" -> getString(R.string.resort_map_correction_generic_walkway, name)
        else -> getString(R.string.resort_map_correction_generic, name)
    }

    /**
     * Returns null when the resort is not found or no section is chosen. It also returns null when
     * the chosen section's input cannot form a body.
     */
    fun buildFixRequest(state: MapSearchState): FixResortBody? {
        val resort = findResortById(state) ?: return null
        val sectionType = state.correctionType ?: return null
        return when (sectionType) {
            ResortSection.TRAIL_LIFT_DATA, ResortSection.LIVE_STATUS -> {
                val mappings = filterMappingsForResort(state)
                // Reads an empty string when the binding is gone, which the blank check below then
                // rejects.
                val feedback = binding?.seventhEditText?.text?.toString() ?: ""
                // Corrections for OpenStreetMap-sourced data are not accepted here
                if (mappings.any { it.source == MappingSource.OSM }) {
                    return null
                }
                // Feedback made only of whitespace also counts as blank.
                if (feedback.isBlank()) return null
                val feature = findFeatureOption(state)
                val isNavData = sectionType == ResortSection.TRAIL_LIFT_DATA
                val featureId = feature.feature?.featureId
                val displayName = feature.name
                val type = feature.feature?.type
                // Uses the option's mapping id first, then the first mapping of this resort, then
                // the resort's mapDataGeneration, and finally the literal "Unknown".
                val generationId = feature.mappingId
                        ?: (mappings.firstOrNull()?.id ?: resort.mapDataGeneration ?: "Unknown")
                // For example, the trail "Summit" with id t1 on generation g7 gives "NavData
                // correction for Summit (trail t1) while on generation ID g7:" followed by the
                // trimmed feedback. Missing parts read "New or not listed".
                FixResortBody(
                        "${if (isNavData) "NavData" else "Live status"} correction for " +
                                "${displayName ?: "New or not listed"} (${type ?: "New or not listed"} " +
                                "${featureId ?: "New or not listed"}) while on generation ID $generationId" +
                                ":\n\n${feedback.trim()}"
                )
            }
            // These two sections send a fixed message and read no form fields.
            ResortSection.STATUS_UPDATE -> FixResortBody("Resort is perminently closed")
            ResortSection.MAP_OR_TRAIL_UPDATE -> FixResortBody("There is a new trail map available")
            ResortSection.RESORT_INFO -> {
                // The dispatcher is called as a function. Its results are cast to String, and the
                // same instance is passed to FilterLabels.currentInfo.
                val formatPhone = ActionDispatcher(5, this, resort)
                // The form is null when the binding is gone, and the result is then null.
                val form = binding?.let { b ->
                    ResortInfoForm(
                            website = b.thirteenthEditText.text.toString(),
                            statusPage = b.tenthEditText.text.toString(),
                            skiPatrolNumber = formatPhone(b.ninthEditText.text.toString()) as String,
                            generalNumber = formatPhone(b.fifthEditText.text.toString()) as String,
                            veryEasyRuns = if (b.twelfthInputLayout.visibility == 0) b.twelfthEditText.text.toString() else "",
                            easyRuns = b.thirdEditText.text.toString(),
                            intermediateRuns = b.sixthEditText.text.toString(),
                            expertRuns = b.fourthEditText.text.toString(),
                            offPisteRuns = if (b.eighthInputLayout.visibility == 0) b.eighthEditText.text.toString() else "",
                            baseAltitude = b.firstEditText.text.toString(),
                            summitAltitude = b.eleventhEditText.text.toString(),
                            distance = b.secondEditText.text.toString(),
                    )
                }
                if (form != null) {
                    // Each field below is sent only when it differs from the resort's current
                    // value. Unchanged values become null.
                    val current = FilterLabels.currentInfo(resort, formatPhone)
                    val imperial = current.imperial
                    val website = ResortInfoForm.normalizeUrl(form.website)?.takeIf { it != current.website }
                    val statusPage = ResortInfoForm.normalizeUrl(form.statusPage)?.takeIf { it != current.statusPage }
                    // A phone number is trimmed, and an empty result becomes null. A number equal
                    // to the current one is dropped as well.
                    val skiPatrol = form.skiPatrolNumber.trim().ifEmpty { null }?.takeIf { it != current.skiPatrolNumber }
                    val general = form.generalNumber.trim().ifEmpty { null }?.takeIf { it != current.generalNumber }
                    // parseRunCount takes the current value first, while parseAltitude takes the
                    // form text first.
                    val vrc = ResortInfoForm.parseRunCount(current.veryEasyRuns, form.veryEasyRuns)
                    val erc = ResortInfoForm.parseRunCount(current.easyRuns, form.easyRuns)
                    val irc = ResortInfoForm.parseRunCount(current.intermediateRuns, form.intermediateRuns)
                    val adrc = ResortInfoForm.parseRunCount(current.expertRuns, form.expertRuns)
                    val rsrc = ResortInfoForm.parseRunCount(current.offPisteRuns, form.offPisteRuns)
                    val h = ResortInfoForm.parseAltitude(form.baseAltitude, current.baseAltitude, current)
                    val k = ResortInfoForm.parseAltitude(form.summitAltitude, current.summitAltitude, current)
                    val currentDistance = current.distance
                    // Accepts a comma as the decimal separator, so "3,5" parses as 3.5. Text that
                    // is not a number gives null.
                    val parsedDistance = form.distance.trim().replace(',', '.').toDoubleOrNull()
                    // Shown distance is in miles or kilometres, rounded to one decimal; stored in metres
                    val distInUnits = if (currentDistance != null) {
                        (currentDistance.toDouble() / (if (imperial) 1609.344 else 1000.0) * 10).roundToInt() / 10.0
                    } else {
                        null
                    }
                    // Entering the displayed value unchanged (3.1 above) sends nothing. Entering
                    // 3.5 in imperial sends 3.5 * 1609.344 = 5632.704 metres.
                    val cleanedDist = if (parsedDistance != null && parsedDistance != distInUnits) {
                        parsedDistance * (if (imperial) 1609.344 else 1000.0)
                    } else {
                        null
                    }
                    val body = FixResortBody(null, website, statusPage, skiPatrol, general, vrc, erc, irc, adrc, rsrc, h, k, cleanedDist)
                    // When the body equals one built with no arguments, no field changed and null
                    // is returned, which disables submit.
                    if (body != FixResortBody()) body else null
                } else {
                    null
                }
            }
        }
    }

    fun updateSubmitMenu(state: MapSearchState) {
        // The item is enabled only when nothing is submitting, no response is Loading, and
        // buildFixRequest produces a body. That check re-reads the form on every call.
        binding?.toolbar?.menu
                ?.findItem(R.id.submit)
                ?.isEnabled = !isSubmitting && state.correctionResponse !is Loading && buildFixRequest(state) != null
    }

    companion object
}
