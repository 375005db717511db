/*
 * Runs a bottom sheet in which the user reports a correction for one resort. The user picks a
 * section, optionally a map feature, and fills text fields; the send item turns on only when a
 * request body can be built. The chosen section, chosen feature and send result live in the parent
 * fragment's search view model, and invalidate redraws both dropdowns from that state. The send
 * itself happens in three steps: submitCorrection sets saving and calls the view model, the
 * response arrives through state, and invalidate then closes the sheet on success or shows the
 * error on failure. The body is built each time from the current state plus the live text of the
 * views.
 */
package app.profile

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.bridge2.parentFragmentViewModel
import app.bridge2.withState
import com.zalmetix.slopes.db.Resort
import app.language.LanguageManager
import app.model2.resolveName
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.ResolvedMapping
import app.resort.model.Trail
import app.resort.model.Walkway
import app.resort.model.featureId
import app.resortinfo.currentResortInfo
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRenriViaCorrectionDialogBinding
import app.map.search.MapSearchState
import app.map.search.ResortSearchViewModel as MapSearchViewModel
import com.zalmetix.slopes.vo.FixResortBody
import kotlin.math.roundToInt

class RenriViaCorrectionDialog : BaseBottomSheetFragment<FragmentRenriViaCorrectionDialogBinding>() {
    /**
     * Is lateinit, so it must be assigned before invalidate or buildBody run, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var languageManager: LanguageManager
    override val sheetSize = BaseBottomSheetFragment.SheetSize.TO_STATUS_BAR
    private val viewModel: MapSearchViewModel by parentFragmentViewModel()
    /**
     * Stays empty until onCreate reads the arguments. findResort and filterMappingsForResort match
     * against this value.
     */
    var resortId: String = ""
    private var selectedFeature: CorrectionFeature? = null
    /**
     * Holds the same list as correctionItems. The feature dropdown's click positions index into
     * it.
     */
    var features: ArrayList<FeatureOption>? = null
    /**
     * Holds the sections currently offered, in adapter order. It is used both to map click
     * positions and to detect when the list changes.
     */
    private var sections: List<ResortSection> = emptyList()
    private var correctionItems: List<FeatureOption> = emptyList()
    /**
     * Is true from a submit until its response is handled. Only while it is true does invalidate
     * react to a Success or Fail, so a result left in state from earlier neither closes the sheet
     * nor shows an error.
     */
    private var saving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the id empty, and then no resort or mapping matches.
        resortId = arguments?.getString(ARG_RESORT_ID).orEmpty()
        val featureType = arguments?.getString(ARG_FEATURE_TYPE)
        val featureId = arguments?.getString(ARG_FEATURE_ID)
        // A preselected feature needs both the type and the id arguments; if either is absent,
        // nothing is preselected.
        selectedFeature = if (featureType != null && featureId != null) CorrectionFeature(featureType, featureId) else null
        // Only a fresh creation seeds the query. After a recreate, the user's choices already held
        // by the view model are kept.
        if (savedInstanceState == null) {
            val feature = selectedFeature
            // A preselected feature opens on the trail and lift data section. Otherwise no section
            // is chosen and the send item stays off.
            val section = if (feature != null) ResortSection.TRAIL_LIFT_DATA else null
            viewModel.updateQuery {
                copy(
                    correctionType = section,
                    correctionFeature = feature
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The send item submits; any other menu item is left unhandled by returning false.
        binding?.toolbar?.apply {
            inflateMenu(R.menu.menu_search)
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_send) {
                    submitCorrection()
                    true
                } else {
                    false
                }
            }
        }
        binding?.apply {
            // TYPE_NULL keeps the keyboard from opening, so the field can only be changed by
            // picking from its dropdown.
            mapTypeInput.inputType = InputType.TYPE_NULL
            // The section dropdown: the position indexes sections. getOrNull ignores a position that
            // no longer exists in the list.
            mapTypeInput.setOnItemClickListener { _, _, position, _ ->
                sections.getOrNull(position)?.let { section ->
                    viewModel.updateQuery { copy(correctionType = section) }
                }
            }
            submitInput.inputType = InputType.TYPE_NULL
            // The position indexes features, the same list that filled this adapter. A position
            // past its end is ignored.
            submitInput.setOnItemClickListener { _, _, position, _ ->
                features?.getOrNull(position)?.let { option ->
                    viewModel.updateQuery { copy(correctionFeature = option.feature) }
                }
            }
            // buildBody reads these fields directly rather than from state, so every edit has to
            // recheck whether send is enabled.
            listOf(
                fixDetailsInput,
                websiteInput,
                statusPageInput,
                skiPatrolNumberInput,
                generalNumberInput,
                veryEasyRunCountInput,
                easyRunCountInput,
                intermediateRunCountInput,
                expertRunCountInput,
                offPisteRunCountInput,
                baseAltitudeInput,
                summitAltitudeInput,
                distanceInput
            ).forEach { field ->
                field.addTextChangedListener { withState(viewModel) { state -> updateMenuState(state) } }
            }
            // The details row only moves focus to the fix-details field.
            fixDetailsLayout.setOnClickListener { editFixName() }
        }
    }

    override fun invalidate() {
        // Without a view (before creation or after destruction) there is nothing to render.
        val currentBinding = binding ?: return
        withState(viewModel) { state ->
            // The sections offered (as the other render of this form, ActionDispatcher kind 4, offers them):
            // without map data or a preselected feature no trail and lift sections, without status support no
            // status section, with a preselected feature only the two trail and lift sections.
            val resort = findResort(state)
            // The first matching branch wins. A resort with status support but no navigation, and
            // no preselected feature, gets every non trail-or-lift section. A resort without
            // status support gets every section except status, even when a feature is preselected.
            // The two trail and lift sections alone are offered only with status support and a
            // preselected feature.
            val offered = when {
                resort?.hasNavigation != true && selectedFeature == null -> ResortSection.getEntries().filter { !it.isTrailOrLift }
                resort?.supportsStatus != true -> ResortSection.getEntries() - ResortSection.TRAIL_LIFT_STATUS
                selectedFeature != null -> listOf(ResortSection.TRAIL_LIFT_DATA, ResortSection.TRAIL_LIFT_STATUS)
                else -> ResortSection.getEntries()
            }
            // The adapter is replaced only when the list changes, so an open dropdown is not reset on every state.
            if (offered != sections) {
                sections = offered
                // Each title comes from the section's title resource, so adapter positions line up
                // with sections.
                currentBinding.mapTypeInput.setAdapter(ArrayAdapter(requireContext(), R.layout.correction_dropdown_item, offered.map { getString(it.title) }))
            }
            // The feature dropdown: "not mapped" for a new or unlisted feature, then the named trails, lifts,
            // gates, walkways and buildings of this resort's mappings. Replaced only when the list changes, as above.
            val options = arrayListOf(FeatureOption(null, null, getString(R.string.not_mapped), null))
            // Only mappings of this resort contribute, each adding its five feature types in this
            // fixed order.
            filterMappingsForResort(state).forEach { mapping ->
                options += buildOptions(mapping, ArrayList(mapping.trails), "trail") { (it as Trail).localizedNames?.resolveName(it.id, languageManager) }
                options += buildOptions(mapping, ArrayList(mapping.liftStructures), "lift") { (it as LiftStructure).localizedNames?.resolveName(it.id, languageManager) }
                options += buildOptions(mapping, ArrayList(mapping.gates), "gate") { (it as Gate).localizedNames?.resolveName(it.id, languageManager) }
                options += buildOptions(mapping, ArrayList(mapping.walkways), "walkway") { (it as Walkway).localizedNames?.resolveName(it.id, languageManager) }
                options += buildOptions(mapping, ArrayList(mapping.buildings), "building") { (it as Building).localizedNames?.resolveName(it.id, languageManager) }
            }
            // The comparison uses equals on the whole option list. features is replaced together
            // with the adapter, which keeps click positions valid.
            if (options != correctionItems) {
                correctionItems = options
                features = options
                currentBinding.submitInput.setAdapter(ArrayAdapter(requireContext(), R.layout.correction_dropdown_item, options.map { it.label }))
            }
            val sectionTitle = state.correctionType?.let { getString(it.title) } ?: ""
            // Passing false to setText skips filtering, so the dropdown is not narrowed to the
            // current title. The text is written only when it differs.
            if (currentBinding.mapTypeInput.text.toString() != sectionTitle) currentBinding.mapTypeInput.setText(sectionTitle, false)
            // The feature field always shows the current option's label, which falls back to "not
            // mapped".
            currentBinding.submitInput.setText(findExistingMappingOption(state).label, false)
            updateMenuState(state)
            // This form's send answered (as in the other render of this form, ActionDispatcher kind 4):
            // sent, the user is told and the sheet closes; failed, its error shows and the send is cleared, so the
            // form can send again.
            val response = state.correctionResponse
            if (saving && response is Success<*>) {
                saving = false
                Toast.makeText(requireContext(), R.string.correction_sent, Toast.LENGTH_SHORT).show()
                dismiss()
            } else if (saving && response is Fail<*>) {
                showErrorSnackbar(response.error)
                saving = false
                // Resetting the response to Uninitialized stops the error from being handled again
                // on the next state. Together with saving being false, this lets the user send
                // again.
                viewModel.updateQuery { copy(correctionResponse = Uninitialized) }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the choice, so the next sheet starts empty unless its arguments preselect a
        // feature.
        viewModel.updateQuery { copy(correctionType = null, correctionFeature = null) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRenriViaCorrectionDialogBinding =
        FragmentRenriViaCorrectionDialogBinding.bind(inflater.inflate(R.layout.fragment_resort_map_correction_dialog, container, false))

    /**
     * When resorts are not loaded yet, or the id is not among them, the result is null. buildBody
     * then returns null and send stays off.
     */
    private fun findResort(state: MapSearchState): Resort? {
        @Suppress("UNCHECKED_CAST")
        return (state.resorts() as List<Resort>?)?.firstOrNull { it.id == resortId }
    }

    /**
     * Send is enabled only when no send is pending here, the view model is not loading a response,
     * and a body can be built.
     */
    private fun updateMenuState(state: MapSearchState) {
        binding?.toolbar?.menu?.findItem(R.id.action_send)?.isEnabled =
            !saving && state.correctionResponse !is Loading && buildBody(state) != null
    }

    /**
     * If no body can be built, the call does nothing. Otherwise saving is set and the menu is
     * refreshed before the request, so a second tap cannot send twice.
     */
    private fun submitCorrection() = withState(viewModel) { state ->
        val body = buildBody(state) ?: return@withState
        saving = true
        updateMenuState(state)
        viewModel.submitCorrection(resortId, body)
    }

    /**
     * A null result means there is nothing to send. It is null when no section is chosen, the
     * resort is unknown, or the chosen section's rule rejects the input.
     */
    private fun buildBody(state: MapSearchState): FixResortBody? {
        val resort = findResort(state) ?: return null
        return when (state.correctionType) {
            null -> null
            // These two sections send fixed notes and need no user input.
            ResortSection.NEW_PAPER_MAPS -> FixResortBody(userSubmittedNotes = "There is a new trail map available")
            ResortSection.PERMANENTLY_CLOSED -> FixResortBody(userSubmittedNotes = "Resort is perminently closed")
            ResortSection.RESORT_INFO -> {
                val formatNumber: (String) -> String = { number -> languageManager.formatPhoneNumber(number, resort) }
                // Without a binding, the form cannot be read and the result is null.
                binding?.let { currentBinding ->
                    ResortInfoForm(
                        currentBinding.websiteInput.text.toString(),
                        currentBinding.statusPageInput.text.toString(),
                        formatNumber(currentBinding.skiPatrolNumberInput.text.toString()),
                        formatNumber(currentBinding.generalNumberInput.text.toString()),
                        if (currentBinding.veryEasyRunCountLayout.visibility == View.VISIBLE) currentBinding.veryEasyRunCountInput.text.toString() else "",
                        currentBinding.easyRunCountInput.text.toString(),
                        currentBinding.intermediateRunCountInput.text.toString(),
                        currentBinding.expertRunCountInput.text.toString(),
                        if (currentBinding.offPisteRunCountLayout.visibility == View.VISIBLE) currentBinding.offPisteRunCountInput.text.toString() else "",
                        currentBinding.baseAltitudeInput.text.toString(),
                        currentBinding.summitAltitudeInput.text.toString(),
                        currentBinding.distanceInput.text.toString()
                    )
                }?.let { form ->
                    val current = currentResortInfo(resort, formatNumber)
                    // imperial selects miles over kilometres, both for comparing against the
                    // current distance and for converting the entry back.
                    val imperial = current.imperial
                    // The stored distance is compared as it is shown: in km or miles, rounded to one decimal
                    val currentDistance = current.distance?.let {
                        (it / (if (imperial) 1609.344 else 1000.0) * 10).roundToInt() / 10.0
                    }
                    FixResortBody(
                        website = ResortInfoForm.normalizeWebsite(form.website)?.takeIf { it != current.website },
                        statusPage = ResortInfoForm.normalizeWebsite(form.statusPage)?.takeIf { it != current.statusPage },
                        skiPatrolNumber = form.skiPatrolNumber.trim().takeIf { it.isNotEmpty() && it != current.skiPatrolNumber },
                        generalNumber = form.generalNumber.trim().takeIf { it.isNotEmpty() && it != current.generalNumber },
                        veryEasyRunCount = ResortInfoForm.parseRunCount(current.veryEasyRuns, form.veryEasyRuns),
                        easyRunCount = ResortInfoForm.parseRunCount(current.easyRuns, form.easyRuns),
                        intermediateRunCount = ResortInfoForm.parseRunCount(current.intermediateRuns, form.intermediateRuns),
                        expertRunCount = ResortInfoForm.parseRunCount(current.expertRuns, form.expertRuns),
                        offPisteRunCount = ResortInfoForm.parseRunCount(current.offPisteRuns, form.offPisteRuns),
                        baseAltitude = ResortInfoForm.parseAltitude(form.baseAltitude, current.baseAltitude, current),
                        summitAltitude = ResortInfoForm.parseAltitude(form.summitAltitude, current.summitAltitude, current),
                        distance = form.distance.trim().replace(',', '.').toDoubleOrNull()
                            ?.takeIf { it != currentDistance }
                            ?.let { it * (if (imperial) 1609.344 else 1000.0) }
                    )
                }?.takeIf { it != FixResortBody() }
            }
            ResortSection.TRAIL_LIFT_STATUS, ResortSection.TRAIL_LIFT_DATA -> {
                val mappings = filterMappingsForResort(state)
                val notes = binding?.fixDetailsInput?.text?.toString().orEmpty()
                // No body is built when any of this resort's mappings has source OSM, or when the
                // notes are blank.
                if (mappings.any { it.source == MapSource.OSM } || notes.isBlank()) {
                    null
                } else {
                    // The "not mapped" option carries no feature, name or mapping, so the fixed
                    // text below stands in for them in the notes.
                    val selected = findExistingMappingOption(state)
                    val isNavData = state.correctionType == ResortSection.TRAIL_LIFT_DATA
                    val featureId = selected.feature?.id ?: "New or not listed"
                    val featureName = selected.name ?: "New or not listed"
                    val featureType = selected.feature?.type ?: "New or not listed"
                    // The generation id is taken from the selected option's mapping first, then
                    // from the resort's first mapping, then from the resort's map data generation,
                    // and finally falls back to "Unknown".
                    val generationId = selected.mappingId ?: mappings.firstOrNull()?.id ?: resort.mapDataGeneration ?: "Unknown"
                    val category = when {
                        isNavData -> "NavData"
                        else -> "Live status"
                    }
                    // For example, a data correction on a trail named Blue 4 becomes "NavData
                    // correction for Blue 4 (trail <id>) while on generation ID <id>:", followed
                    // by a blank line and the trimmed notes.
                    FixResortBody(
                        userSubmittedNotes = "$category correction for $featureName ($featureType $featureId) while on generation ID $generationId:\n\n${notes.trim()}"
                    )
                }
            }
        }
    }

    private fun editFixName() {
        binding?.fixDetailsInput?.requestFocus()
    }

    private fun filterMappingsForResort(state: MapSearchState): List<ResolvedMapping> {
        // Mappings are matched to this resort by resortId alone.
        return state.mappings.filter { it.resort == resortId }
    }

    /**
     * The lookup runs in three steps: first an option in the current list with an equal feature,
     * then an "Unknown" option for a chosen feature missing from the list, then "not mapped". A
     * null choice matches the list's first "not mapped" entry once the list exists.
     */
    private fun findExistingMappingOption(state: MapSearchState): FeatureOption {
        val selected = state.correctionFeature
        return correctionItems.firstOrNull { it.feature == selected }
            ?: selected?.let { feature ->
                FeatureOption(feature, "Unknown", titleFor(feature.type, "Unknown"), null)
            }
            ?: FeatureOption(null, null, getString(R.string.not_mapped), null)
    }

    // Named features of one type, sorted by name, as selectable options of the given mapping
    private fun buildOptions(
        mapping: ResolvedMapping,
        mapFeatures: ArrayList<MapFeature>,
        type: String,
        nameOf: (MapFeature) -> String?
    ): ArrayList<FeatureOption> {
        // Features whose name resolves to null are left out. Names are compared as plain strings,
        // so the order is case-sensitive.
        return mapFeatures
            .mapNotNull { feature -> nameOf(feature)?.let { name -> feature to name } }
            .sortedWith(compareBy { it.second })
            .mapTo(ArrayList()) { (feature, name) ->
                FeatureOption(CorrectionFeature(type, feature.featureId), name, titleFor(type, name), mapping.id)
            }
    }

    private fun titleFor(navFeatureType: String, name: String): String {
        // Any type outside these five gets the unmapped title.
        return when (navFeatureType) {
            "gate" -> getString(R.string.gate_item_title, name)
            "trail" -> getString(R.string.trail_item_title, name)
            "lift" -> getString(R.string.lift_item_title, name)
            "walkway" -> getString(R.string.walkway_item_title, name)
            "building" -> getString(R.string.building_item_title, name)
            else -> getString(R.string.unmapped_item_title, name)
        }
    }

    companion object {
        /**
         * These keys are read in onCreate; only the resort id has a fallback, the empty string.
         */
        private const val ARG_RESORT_ID = "arg_resort_id"
        private const val ARG_FEATURE_TYPE = "arg_feature_type"
        private const val ARG_FEATURE_ID = "arg_feature_id"
    }
}

// The form's views under the names this dialog uses (the binding keeps the layout's own order:
// the edit texts by id, the feature and section dropdowns, the fix-details button and run-count rows).
private val FragmentRenriViaCorrectionDialogBinding.baseAltitudeInput: TextInputEditText get() = firstEditText
/**
 * Each name maps to a view of the generated binding by position, so a change in the layout's order
 * changes which field each name reads.
 */
private val FragmentRenriViaCorrectionDialogBinding.distanceInput: TextInputEditText get() = secondEditText
private val FragmentRenriViaCorrectionDialogBinding.easyRunCountInput: TextInputEditText get() = thirdEditText
private val FragmentRenriViaCorrectionDialogBinding.expertRunCountInput: TextInputEditText get() = fourthEditText
private val FragmentRenriViaCorrectionDialogBinding.submitInput: AutoCompleteTextView get() = firstDropdown
private val FragmentRenriViaCorrectionDialogBinding.fixDetailsInput: TextInputEditText get() = seventhEditText
private val FragmentRenriViaCorrectionDialogBinding.fixDetailsLayout: View get() = button
private val FragmentRenriViaCorrectionDialogBinding.generalNumberInput: TextInputEditText get() = fifthEditText
private val FragmentRenriViaCorrectionDialogBinding.intermediateRunCountInput: TextInputEditText get() = sixthEditText
private val FragmentRenriViaCorrectionDialogBinding.offPisteRunCountInput: TextInputEditText get() = eighthEditText
private val FragmentRenriViaCorrectionDialogBinding.offPisteRunCountLayout: TextInputLayout get() = eighthInputLayout
private val FragmentRenriViaCorrectionDialogBinding.skiPatrolNumberInput: TextInputEditText get() = ninthEditText
private val FragmentRenriViaCorrectionDialogBinding.statusPageInput: TextInputEditText get() = tenthEditText
private val FragmentRenriViaCorrectionDialogBinding.summitAltitudeInput: TextInputEditText get() = eleventhEditText
private val FragmentRenriViaCorrectionDialogBinding.mapTypeInput: AutoCompleteTextView get() = secondDropdown
private val FragmentRenriViaCorrectionDialogBinding.veryEasyRunCountInput: TextInputEditText get() = twelfthEditText
/**
 * The visibility of this layout, and of the off-piste layout, decides whether its run count is
 * sent by buildBody.
 */
private val FragmentRenriViaCorrectionDialogBinding.veryEasyRunCountLayout: TextInputLayout get() = twelfthInputLayout
private val FragmentRenriViaCorrectionDialogBinding.websiteInput: TextInputEditText get() = thirteenthEditText
