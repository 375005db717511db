package com.zalmetix.slopes.vo

/** The map styles the app offers, kept with the map code. */
typealias MapStyle = com.zalmetix.slopes.ui.map.mapper.MapStyle
