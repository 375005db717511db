package com.zalmetix.slopes.ui.resorts

import android.widget.LinearLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.zalmetix.slopes.databinding.ItemHowItRidesBinding
import com.zalmetix.slopes.databinding.ViewWeatherSectionHeaderBinding

// The how-it-rides row's views under the names HowItRidesItem reads. The binding's text container
// (firstTextContainer) is the thin-cover notice, with its first text inside it; the second text is
// the verdict.

/** The section header. */
val ItemHowItRidesBinding.header: ViewWeatherSectionHeaderBinding get() = weatherHeader

/** The verdict line. */
val ItemHowItRidesBinding.verdict: MaterialTextView get() = secondText

/** The thin-cover notice's container. */
val ItemHowItRidesBinding.thinCoverContainer: LinearLayout get() = layout

/** The thin-cover notice's text. */
val ItemHowItRidesBinding.thinCoverView: MaterialTextView get() = firstText

/** The header's title. */
val ViewWeatherSectionHeaderBinding.titleText: MaterialTextView get() = sectionTitleText

/** The header's loading spinner. */
val ViewWeatherSectionHeaderBinding.progressIndicator: CircularProgressIndicator get() = progress
