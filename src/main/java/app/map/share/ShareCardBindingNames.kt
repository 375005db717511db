/*
 * Gives the views of the runs-and-lifts, transparent runs-and-lifts and resorts share card
 * bindings a second set of names as extension getters. Each getter returns the binding's own view
 * on every read, so nothing is stored and the bindings stay the only owners of the views.
 */
package app.map.share

import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentRunsLiftsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding

// The map share cards read their bindings' views under the names below; the bindings keep the
// layout's own names (SlopesStateHandler fills the same views: runs, vertical, distance).

val FragmentRunsLiftsShareCardBinding.imageView get() = cardImage
val FragmentRunsLiftsShareCardBinding.trackedWithGarminView get() = trackedWithGarmin
val FragmentRunsLiftsShareCardBinding.firstStatLabel get() = firstStat
val FragmentRunsLiftsShareCardBinding.secondStatLabel get() = secondStat
val FragmentRunsLiftsShareCardBinding.thirdStatLabel get() = thirdStat
/**
 * The fourth label is the layout's lastStat view; the resorts card maps its fourth label the same
 * way.
 */
val FragmentRunsLiftsShareCardBinding.fourthStatLabel get() = lastStat

val FragmentTransparentRunsLiftsShareCardBinding.card get() = cardView
val FragmentTransparentRunsLiftsShareCardBinding.container get() = contentLayout
val FragmentTransparentRunsLiftsShareCardBinding.garminView get() = trackedWithGarminView
/**
 * These stat names do not follow the layout's names: secondStat is statLabel, thirdStat is
 * secondStatLabel and firstStat is the footer's label.
 */
val FragmentTransparentRunsLiftsShareCardBinding.secondStat get() = statLabel
val FragmentTransparentRunsLiftsShareCardBinding.thirdStat get() = secondStatLabel
val FragmentTransparentRunsLiftsShareCardBinding.firstStat get() = footerStatLabel
val FragmentTransparentRunsLiftsShareCardBinding.textView get() = titleText

val FragmentResortsShareCardBinding.seventhCard get() = cardView
val FragmentResortsShareCardBinding.seventhImage get() = cardImage
val FragmentResortsShareCardBinding.garminView get() = trackedWithGarmin
val FragmentResortsShareCardBinding.firstStatLabel get() = firstStat
val FragmentResortsShareCardBinding.secondStatLabel get() = secondStat
val FragmentResortsShareCardBinding.thirdStatLabel get() = thirdStat
val FragmentResortsShareCardBinding.fourthStatLabel get() = lastStat
/**
 * The resorts card has two texts: textView is the name and secondTextView is the title.
 */
val FragmentResortsShareCardBinding.textView get() = nameText
val FragmentResortsShareCardBinding.secondTextView get() = titleText
