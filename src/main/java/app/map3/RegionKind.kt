package app.map3

/** The kind of a region polygon (country, US state, Canadian province): [Region] under the name the region readers use. */
typealias RegionKind = Region
