package app.map.data

import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentRunsLiftsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding

// This package's map share cards read their bindings' views under the names below; the bindings keep
// the layouts' own names (the stat order is the one app.map.share's cards and SlopesStateHandler fill).

val FragmentRunsLiftsShareCardBinding.imageView get() = cardImage
val FragmentRunsLiftsShareCardBinding.trackedWithGarminView get() = trackedWithGarmin
val FragmentRunsLiftsShareCardBinding.losSummaryLabel get() = imageStackView
val FragmentRunsLiftsShareCardBinding.daysStatLabel get() = lastStat
val FragmentRunsLiftsShareCardBinding.runsStatLabel get() = thirdStat
val FragmentRunsLiftsShareCardBinding.totalDurationStatLabel get() = secondStat
val FragmentRunsLiftsShareCardBinding.totalDistanceStatLabel get() = firstStat

val FragmentTransparentRunsLiftsShareCardBinding.totalTripsLabel get() = statLabel
val FragmentTransparentRunsLiftsShareCardBinding.totalVertLabel get() = secondStatLabel
val FragmentTransparentRunsLiftsShareCardBinding.totalDistanceLabel get() = footerStatLabel

val FragmentResortsShareCardBinding.cardSeven get() = cardView
val FragmentResortsShareCardBinding.imageSeven get() = cardImage
val FragmentResortsShareCardBinding.garminBadge get() = trackedWithGarmin
