package app.map

import com.zalmetix.slopes.R
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.cancel.OneArgFunction
import app.deeplink.AppPreferences
import app.deeplink.ScreenNavigator
import app.hillshade.MapStateListener
import app.lambda.DispatchLambda
import app.library.edit.ActionClickListener
import app.map3.BaseMapEntry
import app.map3.MapController
import app.map3.MapHost
import com.zalmetix.slopes.ui.map.MapCompassView
import com.google.android.material.button.MaterialButton

/**
 * Wires the map buttons to their handlers and keeps the 3D button label in step with premium
 * access and the stored 3D preference.
 */
class MapControls(
    val fragment: Fragment,
    upsellButton: MaterialButton,
    val threeDButton: MaterialButton,
    val compass: MapCompassView,
    val featureAccess: MapHost,
    val preferences: AppPreferences,
    val upsellLauncher: ScreenNavigator,
    val source: String,
    val upsellSource: String,
    val warnConsumables: Boolean = false,
    val onChanged: OneArgFunction = VisibilityConsumer(threeDButton, 0),
    val secondaryButton: MaterialButton? = null,
    val onToggled: OneArgFunction = VisibilityConsumer(secondaryButton, 1),
    compassAction: () -> Any? = DispatchLambda(12, featureAccess)
) : MapStateListener {

    init {
        upsellButton.setOnClickListener(MapControlClickListener(this, 0))
        threeDButton.setOnClickListener(MapControlClickListener(this, 1))
        compass.setOnClickListener(ActionClickListener(1, compassAction))
        secondaryButton?.setOnClickListener(MapControlClickListener(this, 2))
        // Runs last so the 3D button is labelled correctly before any state callback arrives.
        updateIcon()
    }

    override fun onStyleChanged(z: Boolean) {
        // The default onToggled wraps secondaryButton, which may be null, so it is only called
        // when that button exists.
        if (secondaryButton != null) onToggled(z)
    }

    override fun onBearingChanged(d: Double) {
        compass.bearing = d
    }

    /** The resort screen turns the compass to the map's [bearing]. */
    fun setBearing(bearing: Double) = onBearingChanged(bearing)

    /** The resort screen shows the compass only while the map is turned. */
    fun setCompassVisible(visible: Boolean) {
        compass.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** The record screen turns the compass button on and off. */
    fun setCompassEnabled(enabled: Boolean) {
        compass.isEnabled = enabled
    }

    /**
     * The label reads "disable" only when there is premium access and the preference is on. With
     * no MapController it always reads "enable".
     */
    fun updateIcon() {
        var mapController = featureAccess.findFeature(MapController::class.java)
        var mc = mapController
        val d3 = if (mc == null) {
            false
        } else {
            val hasAccess = (mc as BaseMapEntry).owner.hasPremiumAccess
            val prefs = preferences.preferences
            val show3D = prefs.getBoolean("pref_show_maps_in_3d", false)
            hasAccess && show3D
        }
        var button = threeDButton
        val textRes = if (d3) R.string.map_3d_disable else R.string.map_3d_enable
        val text = button.getResources().getString(textRes)

        // A throwaway text view, used only to get a Paint styled with the label text appearance.
        val themed = AppCompatTextView(button.getContext(), null)
        themed.setTextAppearance(R.style.TextAppearance_Slopes_Label_Medium)
        val paint = themed.getPaint()
        val ascent = -paint.ascent()
        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating. For example,
        // 17.6 + 0.5 = 18.1 gives 18, and 40.3 + 0.5 = 40.8 gives 40.
        val totalHeight = ascent + paint.descent() + 0.5f
        val width = paint.measureText(text) + 0.5f

        val bitmap = Bitmap.createBitmap(width.toInt(), totalHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Placing the baseline at y = ascent puts the top of the glyphs at the top edge of the
        // bitmap.
        canvas.drawText(text, 0.0f, ascent, paint)

        val resources = button.getResources()
        val drawable = BitmapDrawable(resources, bitmap)
        button.setIcon(drawable)
    }

    /**
     * The label is recomputed before onChanged runs, so listeners see an up-to-date button.
     */
    override fun onVisibilityChanged(z: Boolean) {
        updateIcon()
        onChanged(z)
    }
}
