// Names the screens give the data layer's classes in this package.
package com.zalmetix.slopes.data

typealias SeasonStore = app.activity.SeasonManager

typealias RecordingCellModel = app.activity2.RecordingCellModel

typealias TerrainData = app.activity2.TerrainData
