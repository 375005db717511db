package app.map

import com.zalmetix.slopes.R
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import android.app.Activity
import app.altitude.UiHelper
import app.deeplink.SlopesSettings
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
    val preferences: SlopesSettings,
    /** A ScreenNavigator; other screens pass their insets holder or activity, and then the fragment's navigator is used. */
    val upsellLauncher: Any,
    val source: String,
    val upsellSource: String,
    val warnConsumables: Boolean = false,
    val onChanged: (Boolean) -> Any? = VisibilityConsumer(threeDButton, 0),
    val secondaryButton: MaterialButton? = null,
    val onToggled: (Boolean) -> Any? = VisibilityConsumer(secondaryButton, 1),
    compassAction: (() -> Any?)? = null
) : MapStateListener {
    val upsellButton = upsellButton

    /** The map screens' form: [onChanged] (told whether the map shows 3D) in place of the consumables flag. */
    constructor(fragment: Fragment, upsellButton: MaterialButton, threeDButton: MaterialButton, compass: MapCompassView,
        featureAccess: MapHost, preferences: SlopesSettings, upsellLauncher: Any, source: String, upsellSource: String,
        onChanged: (Boolean) -> Any?, secondaryButton: MaterialButton? = null,
        onToggled: (Boolean) -> Any? = VisibilityConsumer(secondaryButton, 1), compassAction: (() -> Any?)? = null,
    ) : this(fragment, upsellButton, threeDButton, compass, featureAccess, preferences, upsellLauncher, source,
        upsellSource, false, onChanged, secondaryButton, onToggled, compassAction)

    /** The summary's named form. */
    constructor(fragment: Fragment, zoomOutButton: MaterialButton, recenterButton: MaterialButton, compassView: MapCompassView,
        mapHost: MapHost, settings: SlopesSettings, insets: UiHelper, threeDimensionalPrefKey: String,
        threeDimensionalLearnMoreKey: String, requestVerticalSwipe: (Boolean) -> Any?,
    ) : this(fragment, zoomOutButton, recenterButton, compassView, mapHost, settings, insets as Any, threeDimensionalPrefKey,
        threeDimensionalLearnMoreKey, requestVerticalSwipe)

    /** The overall summary's named form. */
    constructor(fragment: Fragment, zoomOutButton: MaterialButton, recenterButton: MaterialButton, compassView: MapCompassView,
        mapHost: MapHost, slopesSettings: SlopesSettings, activity: Activity, settingsFeatureKey: String,
        learnMoreFeatureKey: String, onSupports3DChanged: (Boolean) -> Any?,
    ) : this(fragment, zoomOutButton, recenterButton, compassView, mapHost, slopesSettings, activity as Any, settingsFeatureKey,
        learnMoreFeatureKey, onSupports3DChanged)

    /** The past trip's named form (the callback before the keys, so a trailing lambda never lands here). */
    constructor(fragment: Fragment, zoomOutButtonView: MaterialButton, recenterButtonView: MaterialButton, compassView: MapCompassView,
        host: MapHost, slopesSettings: SlopesSettings, uiCoordinator: ScreenNavigator, maps3DExplainerToggled: (Boolean) -> Any?,
        toggleCameraViewKey: String, maps3DLearnMoreKey: String,
    ) : this(fragment, zoomOutButtonView, recenterButtonView, compassView, host, slopesSettings, uiCoordinator as Any,
        toggleCameraViewKey, maps3DLearnMoreKey, maps3DExplainerToggled)

    /** The navigator that opens the upsell: the one passed, else the fragment's. */
    val navigator: ScreenNavigator
        get() = upsellLauncher as? ScreenNavigator ?: (fragment as app.ui.base.BaseFragment).uiCoordinator

    init {
        upsellButton.setOnClickListener(MapControlClickListener(this, 0))
        threeDButton.setOnClickListener(MapControlClickListener(this, 1))
        compass.setOnClickListener(ActionClickListener(1, compassAction ?: DispatchLambda(12, featureAccess)))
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

    /** Summary screens relabel the 3D button when they come back (premium or the preference may have changed). */
    fun refresh() = updateIcon()

    /** The locate button: the camera goes to the user's location. */
    fun centerOnUserLocation() {
        featureAccess.findFeature(MapController::class.java)?.centerOnUserLocation()
    }

    /** The map follows the user again: the camera goes to the user's location. */
    fun setFollowingUser(following: Boolean) {
        if (following) centerOnUserLocation()
    }

    /** The sheet's slide (0 collapsed, 1 expanded): the buttons fade out as the sheet covers the map. */
    fun applyProgress(progress: Double) {
        for (view in listOfNotNull(upsellButton, threeDButton, compass, secondaryButton)) view.alpha = (1.0 - progress).toFloat()
    }

    fun setSheetOffset(offset: Float) = applyProgress(offset.toDouble())

    /** The timeline's full-screen map hides the buttons as the map search does. */
    fun onFullscreenChanged(isFullscreen: Boolean) = onMapSearchVisible(isFullscreen)

    /** The buttons hide while the map search is shown over the map. */
    fun onMapSearchVisible(visible: Boolean) {
        for (view in listOfNotNull(upsellButton, threeDButton, secondaryButton)) {
            view.visibility = if (visible) android.view.View.GONE else android.view.View.VISIBLE
        }
    }
}
