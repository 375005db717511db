package views

import android.widget.TextView
import androidx.annotation.StringRes
import com.github.razir.progressbutton.hideProgress as hideLibraryProgress

/** Ends the progress-button library's spinner and labels the button with [textRes]. */
fun TextView.hideProgress(@StringRes textRes: Int) = hideLibraryProgress(textRes)
