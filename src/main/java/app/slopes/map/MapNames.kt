package app.slopes.map

/** The region kinds (country, US state, Canadian province) of app.map3. */
typealias RegionKind = app.map3.Region

/** How much of the map a screen's sheet covers at peek, as app.map3's MapSpec has it. */
typealias PaddingRatio = app.map3.ZoomRatio
