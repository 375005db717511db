package app.callbacks

import androidx.activity.OnBackPressedCallback
import app.flow.suspend.ViewModelUtils
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosStateCollector
import com.zalmetix.slopes.ui.resorts.ResortsFragment

/**
 * The meaning of target depends on kind (the kinds no file builds have no branch and
 * throw). A target of the wrong type throws ClassCastException when back is pressed.
 */
class BackPressHandler : OnBackPressedCallback {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    /**
     * Callbacks created this way start disabled and receive no back presses until they are
     * enabled.
     */
    constructor(target: Any, kind: Int) : super(false) {
        this.kind = kind
        this.target = target
    }

    // The flag is ignored; callbacks created this way always start enabled.
    constructor(target: Any, kind: Int, enabled: Boolean) : super(true) {
        this.kind = kind
        this.target = target
    }

    override fun handleOnBackPressed() {
        when (kind) {
            3 -> {
                val fragment = target as ResortsFragment
                // If the binding is null, the press is consumed and nothing happens.
                fragment.binding?.searchView?.hide()
            }
            4 -> {
                val dialog = target as SosDialogFragment<*>
                ViewModelUtils.launch(dialog.viewModel, SosStateCollector(dialog, 1))
            }
            else -> throw IllegalArgumentException("BackPressHandler has no kind $kind")
        }
    }
}
