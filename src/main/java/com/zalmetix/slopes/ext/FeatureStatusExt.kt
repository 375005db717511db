package com.zalmetix.slopes.ext

import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus

// How a live status of a lift, trail or gate is shown (the map's status label): a colour, an icon
// and a title. Open, groomed and partly open states are green, closed ones red, scheduled yellow,
// on hold orange; an unknown status has none of the three, so the label shows its placeholders.

fun FeatureStatus.getColor(): Int? = when (this) {
    is FeatureStatus.Open, is FeatureStatus.OpenCorrected, is FeatureStatus.Partial,
    is FeatureStatus.PartialCorrected, FeatureStatus.Groomed -> R.color.feature_status_green
    FeatureStatus.Closed, FeatureStatus.ClosedCorrected -> R.color.feature_status_red
    is FeatureStatus.Scheduled -> R.color.feature_status_yellow
    FeatureStatus.Hold -> R.color.feature_status_orange
    FeatureStatus.Unknown -> null
}

fun FeatureStatus.getIconRes(): Int? = when (this) {
    is FeatureStatus.Open, is FeatureStatus.OpenCorrected, is FeatureStatus.Partial,
    is FeatureStatus.PartialCorrected, FeatureStatus.Groomed -> R.drawable.ic_check_emphasized_24dp
    FeatureStatus.Closed, FeatureStatus.ClosedCorrected -> R.drawable.ic_close_emphasized_24dp
    is FeatureStatus.Scheduled -> R.drawable.ic_schedule_emphasized_24dp
    FeatureStatus.Hold -> R.drawable.ic_hourglass_emphasized_24dp
    FeatureStatus.Unknown -> null
}

fun FeatureStatus.getTitleRes(): Int? = when (this) {
    is FeatureStatus.Open, is FeatureStatus.OpenCorrected -> R.string.feature_status_open
    is FeatureStatus.Partial, is FeatureStatus.PartialCorrected -> R.string.feature_status_partial
    FeatureStatus.Groomed -> R.string.feature_status_groomed
    FeatureStatus.Closed, FeatureStatus.ClosedCorrected -> R.string.feature_status_closed
    is FeatureStatus.Scheduled -> R.string.feature_status_scheduled
    FeatureStatus.Hold -> R.string.feature_status_hold
    FeatureStatus.Unknown -> null
}
