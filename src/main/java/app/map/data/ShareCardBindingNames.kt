package app.map.data

import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentRunsLiftsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding

// This package's map share cards read their bindings' views under the names below; the bindings keep
// the layouts' own names (the stat order is the one app.map.share's cards and SlopesStateHandler fill); SlopesStateHandler
// kinds 12 and 13 read the resorts card's footer and six logo slots under theirs.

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
val FragmentResortsShareCardBinding.footerText get() = nameText
val FragmentResortsShareCardBinding.logoOneCardView get() = imageOneCard
val FragmentResortsShareCardBinding.logoOneImageView get() = imageOne
val FragmentResortsShareCardBinding.logoTwoCardView get() = imageTwoCard
val FragmentResortsShareCardBinding.logoTwoImageView get() = imageTwo
val FragmentResortsShareCardBinding.logoThreeCardView get() = imageThreeCard
val FragmentResortsShareCardBinding.logoThreeImageView get() = imageThree
val FragmentResortsShareCardBinding.logoFourCardView get() = imageFourCard
val FragmentResortsShareCardBinding.logoFourImageView get() = imageFour
val FragmentResortsShareCardBinding.logoFiveCardView get() = imageFiveCard
val FragmentResortsShareCardBinding.logoFiveImageView get() = imageFive
val FragmentResortsShareCardBinding.logoSixCardView get() = imageSixCard
val FragmentResortsShareCardBinding.logoSixImageView get() = imageSix
