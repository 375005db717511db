package progress

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.github.razir.progressbutton.bindProgressButton as bindProgressButtonToLifecycle

/** The progress-button library's bindProgressButton under the name the code imports it by. */
fun LifecycleOwner.bindProgressButton(button: TextView) = bindProgressButtonToLifecycle(button)
