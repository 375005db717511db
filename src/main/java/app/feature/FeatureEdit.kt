package app.feature

import androidx.fragment.app.Fragment
import app.library.CallbackAdapter

/** The request key under which the feature edit dialog reports the feature it saved ("feature_id"). */
const val FEATURE_EDIT_REQUEST = "feature_edit"

/**
 * Hands [onFeatureSaved] the id of each feature the edit dialog saves while [fragment] is at least
 * started (the dialog is shown in the fragment's child fragment manager and sets its result
 * there; a result without a feature id is dropped).
 */
fun registerFeatureEdit(fragment: Fragment, onFeatureSaved: (Any?) -> Any?) {
    fragment.childFragmentManager.setFragmentResultListener(
        FEATURE_EDIT_REQUEST,
        fragment,
        CallbackAdapter { onFeatureSaved(it) },
    )
}
