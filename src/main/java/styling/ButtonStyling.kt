package styling

import com.google.android.material.button.MaterialButton
import com.zalmetix.slopes.ui.R

/** Puts the icon (or the progress shown in its place) at the start of the text, a small gap apart. */
fun MaterialButton.setup() {
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    iconPadding = resources.getDimensionPixelSize(R.dimen.small_spacing)
}
