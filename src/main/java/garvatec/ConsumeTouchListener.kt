package garvatec

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch on its view, so touches on the altitude graph do not reach the map under it. */
class ConsumeTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}

/** The route crop screen's controller slot (GarvaTecFragment.cropController); the fragment sets none yet. */
interface GarvaTecController
