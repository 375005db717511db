package app.tracks

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.MavericksView

/**
 * Adapter observers by kind. Kind 3: a paginated sheet list ([target], its fragment) rebuilds its
 * models after each adapter change, posted to the next main-loop pass so the rebuild does not run
 * inside the current one.
 */
class ResortRequest2(val kind: Int, val target: Any) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        when (kind) {
            3 -> Handler(Looper.getMainLooper()).post { (target as MavericksView).invalidate() }
        }
    }
}
