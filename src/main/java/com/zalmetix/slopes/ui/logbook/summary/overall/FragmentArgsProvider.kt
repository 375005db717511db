/*
 * Returns the fragment's arguments Bundle on each call, throwing IllegalStateException with the
 * fragment in the message when they are null.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle = checkNotNull(fragment.arguments) {
        "Fragment $fragment has null arguments"
    }
}
