package com.zalmetix.slopes.databinding

import com.zalmetix.slopes.ui.widget.PillIconTextButton

// The resort page's action row (ResortButtonActionsItem) names its three buttons by what they do,
// in the order of the row: explore the map, the paper trail maps, the offline map.
val ItemResortButtonActionsBinding.explore: PillIconTextButton get() = firstButton
val ItemResortButtonActionsBinding.paperMap: PillIconTextButton get() = secondButton
val ItemResortButtonActionsBinding.offlineMaps: PillIconTextButton get() = thirdButton
