package navigation

import androidx.fragment.app.Fragment
import app.feature.registerFeatureEdit

/**
 * Hands [openSaved] the id of each feature the edit dialog saves on this screen (the map screens
 * then open it in their sheet).
 */
fun Fragment.setOpenSavedListener(openSaved: (String) -> Unit) =
    registerFeatureEdit(this) { id -> openSaved(id as String) }
