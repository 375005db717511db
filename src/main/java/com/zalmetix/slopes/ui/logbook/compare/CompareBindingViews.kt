package com.zalmetix.slopes.ui.logbook.compare

import android.view.View
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.card.MaterialCardView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsGraphView
import com.zalmetix.slopes.ui.widget.StatLabel
import com.google.android.material.textview.MaterialTextView
import android.widget.ImageView

/*
 * The compare screens' names for the views their bindings hold. The screen's two pagers are the
 * binding's two ViewPager2s (by id order: bottom, then top) and its list the binding's recycler;
 * the cards and the back button are looked up by id.
 */
val FragmentCompareRunsBinding.topPager: ViewPager2 get() = swapViewPager
val FragmentCompareRunsBinding.bottomPager: ViewPager2 get() = viewPager
val FragmentCompareRunsBinding.recycler: EpoxyRecyclerView get() = stringRecycler
val FragmentCompareRunsBinding.topCard: View get() = root.requireViewById<View>(R.id.compareTopCard)
val FragmentCompareRunsBinding.bottomCard: View get() = root.requireViewById<View>(R.id.compareBottomCard)
val FragmentCompareRunsBinding.backButton: View get() = root.requireViewById<View>(R.id.backButton)

/*
 * A map page: two live stats (speed, altitude) and four static ones (vertical, distance, top and
 * average speed); the stats card holds the playback chart, and the card's corner button stops
 * playback. The one-letter names are the state handlers' (the binding's fields in order).
 */
val FragmentCompareRunMapBinding.livePrimaryStat: StatLabel get() = firstStatLabel
val FragmentCompareRunMapBinding.liveSecondaryStat: StatLabel get() = fourthStatLabel
val FragmentCompareRunMapBinding.statTopLeft: StatLabel get() = sixthStatLabel
val FragmentCompareRunMapBinding.statTopRight: StatLabel get() = thirdStatLabel
val FragmentCompareRunMapBinding.statBottomLeft: StatLabel get() = fifthStatLabel
val FragmentCompareRunMapBinding.statBottomRight: StatLabel get() = secondStatLabel
val FragmentCompareRunMapBinding.playbackPanel: MaterialCardView get() = statsCard
val FragmentCompareRunMapBinding.stopButton: ImageButton get() = backButton
val FragmentCompareRunMapBinding.b: StatLabel get() = firstStatLabel
val FragmentCompareRunMapBinding.c: StatLabel get() = secondStatLabel
val FragmentCompareRunMapBinding.e: StatLabel get() = thirdStatLabel
val FragmentCompareRunMapBinding.k: ImageView get() = locationIcon
val FragmentCompareRunMapBinding.l: MaterialTextView get() = titleText
val FragmentCompareRunMapBinding.m: StatLabel get() = fourthStatLabel
val FragmentCompareRunMapBinding.o: MaterialTextView get() = subtitleText
val FragmentCompareRunMapBinding.p: TimelineStatsGraphView get() = statsGraph
val FragmentCompareRunMapBinding.q: StatLabel get() = fifthStatLabel
val FragmentCompareRunMapBinding.r: StatLabel get() = sixthStatLabel
