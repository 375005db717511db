package widgets

import android.view.View
import com.zalmetix.slopes.ui.widget.MapOptionButtonView
import com.zalmetix.slopes.ui.widget.MapStyleToggleView

/** Told which map style the user picked in a map style toggle. */
interface StyleListener {
    fun didSelectWinter()

    fun didSelectSatellite()
}

/** A toggle button's tap: index 0 picks the winter style, any other the satellite style. */
class ToggleClickListener(private val toggleView: MapStyleToggleView, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = toggleView.listener ?: return
        if (index == MapStyleToggleView.UNSET) listener.didSelectWinter() else listener.didSelectSatellite()
    }
}

/** Marks the winter button selected while the map uses its primary (winter) style. */
class StyleSetup(private val isUsingPrimaryStyle: Boolean) : (MapOptionButtonView) -> Unit {
    override fun invoke(button: MapOptionButtonView) {
        button.isSelected = isUsingPrimaryStyle
    }
}

/** Leaves a button as it is laid out. */
object NoOp : (MapOptionButtonView) -> Unit {
    override fun invoke(button: MapOptionButtonView) = Unit
}
