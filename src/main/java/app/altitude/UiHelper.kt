/*
 * Holds the screen size, density and insets shared across screens, wraps several platform calls,
 * and shows the location-permission dialogs. updateDisplayMetrics must run before the stored
 * fields are read; until then they stay at zero, and density stays at 1.0. The require helpers
 * throw IllegalArgumentException, and each message includes the given name and the bounds.
 */
package app.altitude

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import app.core.Strings
import app.health.DialogClickListener
import app.resort.DialogActionHandler
import dialogs.PermissionDialogs
import com.zalmetix.slopes.R

object UiHelper  {
    /**
     * Pixel sizes set by updateDisplayMetrics.
     */
    var screenWidth = 0
    var screenHeight = 0
    var density = 1.0f
    /**
     * JvmName gives each property getter its own JVM name, so it doesn't clash with the explicit
     * getTopInset() and getBottomInset() functions below, which would otherwise have the same
     * signature.
     */
    @get:JvmName("topInsetPx")
    var topInset = 0
    @get:JvmName("bottomInsetPx")
    var bottomInset = 0

    /** [topInset] in the call form some screens use. */
    fun getTopInset(): Int = topInset

    /** [bottomInset] in the call form some screens use. */
    fun getBottomInset(): Int = bottomInset

    fun updateDisplayMetrics(resources: Resources, windowManager: WindowManager, topInset: Int, bottomInset: Int) {
        // On API 30 and up, the window bounds are used as they are. Below that, both insets are
        // added to the display height; e.g. 1920 plus a 63 top and a 126 bottom inset gives 2109.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            this.screenWidth = bounds.width()
            this.screenHeight = bounds.height()
        } else {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            this.screenWidth = size.x
            this.screenHeight = size.y + topInset + bottomInset
        }

        this.density = resources.displayMetrics.density
        // Both branches read the insets from the parameters rather than the fields, so the fields
        // can be updated only after the size is computed.
        this.topInset = topInset
        this.bottomInset = bottomInset
    }

    /**
     * These wrappers, down to setDecorFitsSystemWindows, call API 30 platform methods with no
     * version check of their own, so callers must run them only on API 30 or later.
     */
    fun createAdaptiveIcon(source: Uri): Icon {
        return Icon.createWithAdaptiveBitmapContentUri(source)
    }

    fun getStateDescription(node: AccessibilityNodeInfo): CharSequence? = node.stateDescription

    fun setStateDescription(node: AccessibilityNodeInfo, value: CharSequence?) {
        node.stateDescription = value
    }

    fun setSurroundingText(attributes: EditorInfo, value: CharSequence) {
        // An offset of 0 means value starts at the very beginning of the editor's text.
        attributes.setInitialSurroundingSubText(value, 0)
    }

    fun setFullscreen(window: Window, isFullscreen: Boolean) {
        window.decorView.let { decorView ->
            val visibility = decorView.systemUiVisibility
            // Entering fullscreen clears SYSTEM_UI_FLAG_LAYOUT_STABLE, and leaving it sets that
            // flag. All other visibility bits keep their current values.
            decorView.systemUiVisibility = if (isFullscreen) {
                visibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
            } else {
                visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }

        window.setDecorFitsSystemWindows(isFullscreen)
    }

    fun setDecorFitsSystemWindows(window: Window, value: Boolean) {
        window.setDecorFitsSystemWindows(value)
    }

    @JvmStatic
    fun showLocationPermissionDialog(context: Context, callback: (() -> Unit)?) {
        // The dialog has only a positive button. That button is handled by DialogActionHandler,
        // which receives the optional callback, the context and the value 1.
        Strings.dialogBuilderWithMessage(context, 0, R.string.altitude_nearby_permission_title, R.string.altitude_nearby_permission_message)
            .setPositiveButton(
                R.string.altitude_nearby_permission_settings,
                DialogActionHandler(
                    callback,
                    context,
                    1
                )
            )
            .create()
            .show()
    }

    /** Location was declined: the dialog that leads to the app's settings page to allow it. */
    fun showLocationPermissionDenied(context: Context) = PermissionDialogs.showPermissionSettings(context)

    /**
     * The lower bound is checked first, so its message wins. E.g. value 5 with min 1 and max 3
     * fails with "name must not be more than 3, currently 5."
     */
    fun <T : Comparable<T>> requireInRange(value: T, min: T, max: T, name: String) {
        requireAtLeast(value, min, name)
        requireAtMost(value, max, name)
    }

    fun requireNonNegative(value: Double, name: String) {
        // NaN fails the comparison, so it is rejected with the "must not be negative" message.
        require(value >= 0.0) { "$name must not be negative" }
    }

    fun <T : Comparable<T>> requireAtLeast(value: T, min: T, name: String) {
        require(value >= min) { "$name must not be less than $min, currently $value." }
    }

    fun <T : Comparable<T>> requireAtMost(value: T, max: T, name: String) {
        require(value <= max) { "$name must not be more than $max, currently $value." }
    }

    fun invertMap(map: Map<String, Number>) {
        map.entries.associate { (key, value) -> value.toInt() to key }
    }

    @JvmStatic
    fun showPermissionRationale(context: Context) {
        // This dialog also has a cancel button. Because its listener is null, that button only
        // dismisses the dialog.
        val builder = Strings.dialogBuilderWithMessage(context, 0, R.string.background_location_permission_dialog_title, R.string.background_location_permission_dialog_settings_message)
        builder.setPositiveButton(
            R.string.background_location_permission_dialog_settings_action_settings,
            DialogClickListener(context, 2)
        )
        builder.setNegativeButton(android.R.string.cancel, null as DialogInterface.OnClickListener?)
        builder.create().show()
    }

    /**
     * Both properties are recomputed on every read. They check the extension level for Android 14,
     * so a device at level 14 supports the extended record types but not the latest ones.
     */
    val supportsSdkExtension15: Boolean
        get() = SdkExtensions.getExtensionVersion(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) >= 15

    val supportsSdkExtension13: Boolean
        get() = SdkExtensions.getExtensionVersion(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) >= 13

    /** Health Connect's newest record types need SDK extension 15 on Android 14. */
    fun supportsLatestRecordTypes(): Boolean = supportsSdkExtension15

    /** The extended record types need SDK extension 13 on Android 14. */
    fun supportsExtendedRecordTypes(): Boolean = supportsSdkExtension13
}
