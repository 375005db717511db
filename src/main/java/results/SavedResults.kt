package results

import androidx.fragment.app.Fragment
import app.feature.registerFeatureEdit

/** Hands [onSaved] the id of each library item the feature edit dialog saves (see registerFeatureEdit). */
fun Fragment.setSavedResultListener(onSaved: (String) -> Unit) = registerFeatureEdit(this) { onSaved(it as String) }
