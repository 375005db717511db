/*
 * Dialog fragment that hosts AccountDialog in one of two looks, chosen by the boolean
 * ARG_USE_SLOPES_THEME argument, which defaults to false. getTheme picks the style from that flag,
 * and onCreateDialog passes the style to AccountDialog. With the Slopes theme, onStart styles the
 * system bars and onViewCreated gives the content rounded, clipped corners. Otherwise onStart
 * makes the window edge to edge, and onViewCreated pads the content by the system bar insets.
 */
package com.zalmetix.slopes.ui.account

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import com.zalmetix.slopes.R
import insets.applyEdgeToEdge
import app.stats2.RoundedOutlineProvider
import systembars.styleSystemBars

class AccountDialogFragment : DialogFragment(R.layout.fragment_account) {

    override fun getTheme(): Int {
        return if (useSlopesTheme) {
            R.style.MaterialAlertDialog_Slopes
        } else {
            R.style.MaterialAlertDialog_Material3_LargeComponent
        }
    }

    /**
     * Read once on first use; missing arguments or a missing key give false.
     */
    private val useSlopesTheme by lazy {
        arguments?.getBoolean(MvRxFragmentFactory.ARG_USE_SLOPES_THEME) ?: false
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Nothing is styled when the dialog has no window.
        if (window != null) {
            window.setWindowAnimations(R.style.AccountDialogAnimation)
            if (useSlopesTheme) {
                styleSystemBars(window, requireActivity(), false, false)
            } else {
                window.applyEdgeToEdge(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (useSlopesTheme) {
            // The corner radius comes from a resource, and clipping to the outline rounds the
            // drawn content as well as the shadow.
            val radius = view.resources.getDimension(R.dimen.corner_radius)
            view.outlineProvider = RoundedOutlineProvider(radius)
            view.clipToOutline = true
        } else {
            // Full-screen dialog: keep the content clear of the system bars
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme here is the value from getTheme, so the dialog follows the argument flag.
        return AccountDialog(requireContext(), theme)
    }
}
