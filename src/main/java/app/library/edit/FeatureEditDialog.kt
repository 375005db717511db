/*
 * Bottom-sheet dialog for editing a library feature, backed by a Mavericks view model whose
 * initial state comes from the arguments that show stores in the fragment. onViewCreated wires the
 * sheet: indexed listener objects handle the buttons, card and text fields, the back press goes
 * through FeatureEditCallback, and state observers close the sheet once a saved id appears or show
 * an alert when saving fails. invalidate re-renders from state, recording the type and disabling
 * the main button while a save runs. The swatch helpers build tagged 40dp frames with a 30dp inner
 * circle that SwatchBinder later styles.
 */
package app.library.edit

import collection.CollectionSheetViewModelFactory
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import app.library.LibraryItemType
import app.ui.base.BaseBottomSheetFragment
import app.util5.dpToPx
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.databinding.FragmentFeatureEditDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class FeatureEditDialog() : BaseBottomSheetFragment<FragmentFeatureEditDialogBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentFeatureEditDialogBinding {
        // attachToRoot is false, so the view is returned unattached and bind then looks up its
        // child views.
        val view = inflater.inflate(R.layout.fragment_feature_edit_dialog, container, false)
        return FragmentFeatureEditDialogBinding.bind(view)
    }

    /**
     * Lazily created for this fragment; Mavericks builds the first state from the stored args
     * through FeatureEditState's args constructor.
     */
    val viewModel: FeatureEditViewModel by fragmentViewModel()
    /**
     * Mirrors the last rendered state's type and is reset to null when the view is destroyed.
     */
    private var selectedType: LibraryItemType? = null
    /** Set by the fragment injector (slot 17); the view model's factory reads its providers. */
    lateinit var vmFactory: CollectionSheetViewModelFactory

    companion object {
        /**
         * Opens the dialog for a new feature of [type] at [coordinates] with [name] suggested. The
         * arguments go into the fragment, so the dialog reads them again after being recreated.
         */
        fun show(
            fragmentManager: FragmentManager,
            type: LibraryItemType,
            coordinates: List<LocationCoordinate2D>,
            name: String?,
        ) {
            // A null feature id marks the feature as new, the coordinates are split into parallel
            // lists for the parcelable args, and a null name becomes empty.
            val args = FeatureEditArgs(
                null,
                type.raw,
                coordinates.map { it.latitude },
                coordinates.map { it.longitude },
                name ?: "",
            )
            val dialog = FeatureEditDialog()
            // Stores the args in the bundle under the key that fragmentViewModel reads when it
            // creates the view model.
            dialog.arguments = args.asMavericksArgs()
            dialog.show(fragmentManager, null)
        }

        /** [show] under the name the coordinates dialog's callers use. */
        fun showCoordinatesDialog(
            fragmentManager: FragmentManager,
            type: LibraryItemType,
            coordinates: List<LocationCoordinate2D>,
            name: String?,
        ) = show(fragmentManager, type, coordinates, name)
    }

    fun dpToPx(dp: Float): Int = com.bumptech.glide.d_2.L(resources.dpToPx(dp))

    /** Swatch holding an icon; [label] goes into its content description. */
    fun createIconSwatch(tag: Enum<*>, iconRes: Int, label: String, onClick: () -> Unit): FrameLayout {
        // The icon goes into the inner circle, which is the swatch's first child, and SwatchBinder
        // later reads it back at that same index.
        val swatch = createSwatch(tag)
        val icon = ImageView(swatch.context)
        icon.setImageResource(iconRes)
        (swatch.getChildAt(0) as FrameLayout).addView(
            icon,
            FrameLayout.LayoutParams(dpToPx(20.0f), dpToPx(20.0f), Gravity.CENTER),
        )
        swatch.contentDescription = getString(R.string.feature_edit_swatch_description, label)
        swatch.setOnClickListener { onClick() }
        return swatch
    }

    /** Marks the swatch selected and rings it in a translucent [color] when selected. */
    fun updateSwatchSelection(swatch: FrameLayout, color: Int, selected: Boolean) {
        // Both branches run on every call, so a deselected swatch also loses its ring because its
        // foreground becomes null.
        swatch.isSelected = selected
        swatch.foreground = if (selected) {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Alpha 102 out of 255 is about 40% opacity, drawn as a 3dp stroke around the
                // oval.
                setStroke(dpToPx(3.0f), ColorUtils.setAlphaComponent(color, 102))
            }
        } else {
            null
        }
    }

    /** Outer 40dp swatch tagged with [tag], holding a centered 30dp inner circle. */
    fun createSwatch(tag: Enum<*>): FrameLayout {
        val context = requireContext()
        val swatch = FrameLayout(context)
        swatch.tag = tag
        // These are LinearLayout params, so the swatch has to sit in a LinearLayout row, and the
        // 14dp end margin spaces neighbouring swatches apart.
        val params = LinearLayout.LayoutParams(dpToPx(40.0f), dpToPx(40.0f))
        params.marginEnd = dpToPx(14.0f)
        swatch.layoutParams = params
        // This inner frame is child 0, the index that createIconSwatch and SwatchBinder rely on.
        swatch.addView(
            FrameLayout(context),
            FrameLayout.LayoutParams(dpToPx(30.0f), dpToPx(30.0f), Gravity.CENTER),
        )
        return swatch
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside touches and the default back handling no longer close the sheet, so closing goes
        // through the buttons or the back callback's unsaved-changes check.
        isCancelable = false
    }

    override fun onDestroyView() {
        // Cleared before super so nothing from the old view's render is kept.
        selectedType = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; ADJUST_RESIZE shrinks the
        // window so the keyboard does not cover the text fields.
        dialog?.window?.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On the dialog's own dispatcher, since the dialog window takes the back key while shown.
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // cannot act on a stale view.
        (requireDialog() as ComponentDialog).onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = FeatureEditCallback(this, 0),
        )

        // The binding is nullable, and when it is missing no listener is attached; the index tells
        // each shared listener class which control fired.
        this.binding?.also { binding ->
            binding.button.setOnClickListener(
                ButtonClickListener(this, 0)
            )
            binding.secondaryButton.setOnClickListener(
                ButtonClickListener(this, 1)
            )
            binding.inputText.addTextChangedListener(
                InputTextWatcher(this, 0)
            )
            binding.secondInputText.addTextChangedListener(
                InputTextWatcher(this, 1)
            )
            binding.card.setOnClickListener(
                ButtonClickListener(this, 2)
            )
        }
        // A non-null saved id means the write finished, so the sheet closes without any discard
        // prompt.
        observeState(viewModel, FeatureEditState::savedId) { id ->
            if (id != null) {
                dismiss()
            }
        }
        observeState(viewModel, FeatureEditState::failed) { failed ->
            if (failed) {
                // Shown whenever failed becomes true; OK only closes the alert and leaves the
                // sheet open so the user can try again.
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.feature_save_failed)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    /**
     * Mavericks calls invalidate when state changes, and withState hands the current state to
     * render.
     */
    override fun invalidate() = withState(viewModel, ::render)

    fun render(state: FeatureEditState) {
        selectedType = state.type
        // Disabling the button during a save blocks a second write; the back callback also refuses
        // to act while saving is true.
        binding?.button?.isEnabled = !state.saving
    }
}
