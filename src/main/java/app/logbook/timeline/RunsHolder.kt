package app.logbook.timeline

import app.highlights.MapRegions

/** The timeline screen's controller inputs (nine providers), as ProvidingInjector kind 2 builds them. */
class RunsHolder(@JvmField val regions: MapRegions)
