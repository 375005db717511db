package com.zalmetix.slopes.ui.record

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.deeplink.RecordFabController
import app.deeplink.ScreenNavigator
import com.google.android.material.button.MaterialButton
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecordBinding
import com.zalmetix.slopes.databinding.LayoutActiveRecordingViewBinding
import io.reactivex.rxjava3.subjects.PublishSubject

/** The app events the screens post and follow (CloseOverlaysEvent, ...), one stream for the process. */
private val appEvents: PublishSubject<Any> = PublishSubject.create()

/** The app events, as the record screen reads them off the main screen's navigator. */
val ScreenNavigator.events: PublishSubject<Any>
    get() = appEvents

private fun ScreenNavigator.systemBars() =
    (this as RecordFabController).bottomNavigationView.let { ViewCompat.getRootWindowInsets(it) }
        ?.getInsets(WindowInsetsCompat.Type.systemBars())

/** The status bar's height over the main screen (0 before the window has insets). */
val ScreenNavigator.topInset: Int
    get() = systemBars()?.top ?: 0

/** The navigation bar's height under the main screen (0 before the window has insets). */
val ScreenNavigator.bottomInset: Int
    get() = systemBars()?.bottom ?: 0

/** The map controls of the record layout under the names the record screen uses. */
val FragmentRecordBinding.layersButton: MaterialButton
    get() = firstButton

val FragmentRecordBinding.searchButton: MaterialButton
    get() = thirdButton

val FragmentRecordBinding.locationButton: MaterialButton
    get() = ninthButton

/** The container the search sheet sits in (narrowed to the pane width in two-pane layouts). */
val FragmentRecordBinding.sheetContainer: View
    get() = frameLayout

/** The premium upsell panel over the map's bottom edge. */
val FragmentRecordBinding.premiumUpsellContainer: ViewGroup
    get() = layout

/**
 * The end button shown while paused (the record layout's secondButton, id 2131362355), beside the
 * active recording panel; the panel's own actionButton is its menu.
 */
val LayoutActiveRecordingViewBinding.stopButton: MaterialButton
    get() = (root.parent as View).requireViewById(R.id.featureStatusLabel)
